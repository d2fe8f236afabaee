package com.belnoren.shoppingguide.model;

public class VersionBean {

    private String version_name;
    private String download_url;

    public String getVersion_name() {
        return version_name;
    }

    public String getDownload_url() {
        return download_url;
    }
}
