/*
 * Data of the index/title call: a logo, a hot word, and a float picture with its url, all filled
 * by Gson and read through getters.
 */
package com.belnoren.shoppingguide.model;

public class IndexTitleBean {

    private String logo;
    private String hot_word;
    private String float_pic;
    private String float_url;

    public String getLogo() {
        return logo;
    }

    public String getHot_word() {
        return hot_word;
    }

    public String getFloat_pic() {
        return float_pic;
    }

    public String getFloat_url() {
        return float_url;
    }
}
