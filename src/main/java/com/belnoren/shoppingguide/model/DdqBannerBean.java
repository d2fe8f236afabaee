/*
 * One banner of a rush-list answer, its picture and url filled by Gson.
 */
package com.belnoren.shoppingguide.model;

public class DdqBannerBean {

    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
