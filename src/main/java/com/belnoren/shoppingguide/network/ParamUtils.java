/*
 * Builds the query values for ApiService: callers encode each value, then pass the map through
 * sign, which adds the sign entry just before the request.
 */
package com.belnoren.shoppingguide.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class ParamUtils {

    public static String encode(String value) {
        try {
            // Form encoding: "goods/list" becomes "goods%2Flist" and a space becomes "+". UTF-8 is
            // always present, so the catch only wraps the checked exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds "sign": the lowercase hex MD5 of the key-sorted "k=v" pairs joined by "&", values as given.
     */
    public static Map<String, String> sign(Map<String, String> params, Context context) {
        StringBuilder text = new StringBuilder();
        // A TreeMap orders the keys, so {r=x, page=2} signs the text "page=2&r=x" whatever the
        // order of the caller's map.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // BigInteger(1, ...) keeps the digest positive and %032x pads with zeros, so the sign
            // is always 32 hex digits; the caller's own map gets the entry.
            params.put("sign", String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
