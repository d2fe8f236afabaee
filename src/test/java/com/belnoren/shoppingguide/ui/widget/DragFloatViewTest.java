/*
 * Checks the today tab's floating ad end to end: a drag moves it by the finger's offset, a drag
 * far past the edges leaves it at its parent's far corner, and a drag of zero length counts as a
 * tap that starts a VIEW intent for its link on the server.
 */
package com.belnoren.shoppingguide.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;

/**
 * The today tab's floating ad (index 0): a drag moves it within its parent, a tap opens its link.
 */
public class DragFloatViewTest extends AppTestBase {

    @Test
    public void theIndexAdMovesWhenDraggedAndOpensItsLinkWhenTapped() {
        DdqActivity activity = startApp();
        final View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        View parent = (View) ad.getParent();
        View screen = activity.getWindow().getDecorView();
        waitFor("the ad", () -> ad.isShown() && ad.getWidth() > 0);
        int[] at = new int[2];
        // Each drag starts 10 pixels inside the ad's top-left corner in window coordinates, while
        // getX and getY are relative to the parent and are compared within 1 pixel.
        ad.getLocationInWindow(at);
        float x = ad.getX();
        float y = ad.getY();
        drag(screen, at[0] + 10, at[1] + 10, -150, -200, true);
        assertEquals(x - 150, ad.getX(), 1);
        assertEquals(y - 200, ad.getY(), 1);
        assertNull("a drag opens nothing", shadowOf(activity).getNextStartedActivity());

        ad.getLocationInWindow(at);
        drag(screen, at[0] + 10, at[1] + 10, 5000, 5000, true);
        // A drag of 5000 pixels stops at parent size minus ad size on each axis, for example 1080
        // - 200 = 880 for a 200-pixel-wide ad in a 1080-pixel parent.
        assertEquals("kept inside its parent", parent.getWidth() - ad.getWidth(), ad.getX(), 1);
        assertEquals(parent.getHeight() - ad.getHeight(), ad.getY(), 1);

        ad.getLocationInWindow(at);
        drag(screen, at[0] + 10, at[1] + 10, 0, 0, true);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "ad.html", open.getDataString());
    }
}
