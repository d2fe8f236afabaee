/*
 * Data of the app/version call; PersonalPresenter compares version_name with the installed version
 * name.
 */
package com.belnoren.shoppingguide.model;

public class VersionBean {

    private String version_name;

    public String getVersion_name() {
        return version_name;
    }
}
