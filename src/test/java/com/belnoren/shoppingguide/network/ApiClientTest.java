/*
 * Checks the request signing in ParamUtils and the server's answers as seen through
 * api().getGoodsList. The sign must not depend on the order of the pairs but must change with any
 * value. A query changed after signing, or an unknown route, gets status 1. goods/list must apply
 * the nine, sort, type and page filters.
 */
package com.belnoren.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The signed requests and the stand-in's answers as the app's client sees them.
 */
public class ApiClientTest extends AppTestBase {

    private static ResponseEveryRush goods(String... keyValues) {
        // toBlocking().first() blocks until the single response arrives, so every call here is
        // synchronous.
        return api().getGoodsList(query(null, keyValues)).toBlocking().first();
    }

    @Test
    public void signDependsOnEveryPairButNotOnTheirOrder() {
        Map<String, String> one = new java.util.HashMap<>();
        one.put("r", "goods/list");
        one.put("page", "2");
        Map<String, String> other = new java.util.LinkedHashMap<>();
        other.put("page", "2");
        other.put("r", "goods/list");
        // A HashMap and a LinkedHashMap holding the same pairs can iterate in different orders;
        // equal signs show that order has no effect.
        assertEquals(ParamUtils.sign(one, null).get("sign"), ParamUtils.sign(other, null).get("sign"));
        // The sign left in one by the earlier call is removed, so page is the only pair that
        // differs from other.
        one.remove("sign");
        one.put("page", "3");
        assertNotEquals(other.get("sign"), ParamUtils.sign(one, null).get("sign"));
        // Form encoding: each UTF-8 byte becomes a percent escape and the space becomes '+'.
        assertEquals("%E4%B9%9D+9", ParamUtils.encode("九 9"));
    }

    @Test
    public void standInRefusesAWrongSignAndAnUnknownRoute() {
        Map<String, String> tampered = query(null, "r", "goods/list", "page", "1");
        // page is changed after signing, so the map keeps the sign of page 1.
        tampered.put("page", "2");
        assertEquals(1, api().getGoodsList(tampered).toBlocking().first().getStatus());
        assertEquals(1, goods("r", "no/such").getStatus());
    }

    @Test
    public void goodsListFiltersSortsAndPages() {
        List<EveryRushGoodsBean> nine = goods("r", "goods/list", "nine", "居家", "sort", "2").getData();
        // Ten is one full page. Sort 2 must give ascending prices, which last checks pair by pair
        // starting from 0.
        assertEquals(10, nine.size());
        double last = 0;
        for (EveryRushGoodsBean item : nine) {
            double price = Double.parseDouble(item.getSale_price());
            assertTrue(price <= 9.9 && price >= last);
            last = price;
        }
        List<EveryRushGoodsBean> page1 = goods("r", "goods/list", "type", "2").getData();
        List<EveryRushGoodsBean> page2 = goods("r", "goods/list", "type", "2", "page", "2").getData();
        assertEquals(10, page1.size());
        assertTrue(page2.size() > 0);
        // Different first ids show that page 2 is a different slice of the same type-2 listing.
        assertNotEquals(page1.get(0).getId(), page2.get(0).getId());
        for (EveryRushGoodsBean item : page2) {
            assertEquals("2", item.getActivity_type());
        }
    }
}
