/*
 * Gives the personal page's presenter its activity plus the cache size, version texts, version
 * layout and top logo views.
 */
package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The personal page as its presenter sees it.
 */
public interface PersonalView {

    Activity getHostActivity();

    TextView getCacheSizeView();

    TextView getVersionNameRemindView();

    TextView getVersionNameView();

    TextView getVersionNameNotificationView();

    LinearLayout getVersionNameLayout();

    ImageView getTopLogoView();
}
