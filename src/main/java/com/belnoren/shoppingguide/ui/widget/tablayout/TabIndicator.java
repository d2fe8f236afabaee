package com.belnoren.shoppingguide.ui.widget.tablayout;

import java.io.Serializable;

/**
 * One tab: its id (a round's id where the tab is a round) and its title.
 */
public class TabIndicator implements Serializable {

    /**
     * Both fields are Strings, so serialization needs nothing beyond the class itself.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
