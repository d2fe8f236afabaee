/*
 * One category of the index/tabs answer, its cid and title filled by Gson.
 */
package com.belnoren.shoppingguide.model;

public class CategoryBean {

    private String cid;
    private String title;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }
}
