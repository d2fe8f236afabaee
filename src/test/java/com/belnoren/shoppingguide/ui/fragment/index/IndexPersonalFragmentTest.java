/*
 * Checks the footer tab at index 7. A 12595-byte file is written into the cache directory, and the
 * test expects the size to show, then clearing to reset it and delete the file. Each row's click
 * must start a view intent with its own code and a distinct URL, and share must open a chooser
 * around a send intent with the share text. The update check is run against two server versions:
 * one gives an already-newest toast, the other a reminder and a notification.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 我的: cache size and clearing, the rows' pages and share, and the update check's two answers.
 */
public class IndexPersonalFragmentTest extends AppTestBase {

    @Test
    public void personalPageShowsAndClearsTheCacheAndOpensEachRow() throws Exception {
        DdqActivity activity = startApp();
        File cached = new File(activity.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 12595 / 1024 is about 12.299, which shows as 12.3KB.
            out.write(new byte[12595]);
        }
        tapTab(activity, 7);
        TextView size = activity.findViewById(R.id.tv_personal_cache_size);
        assertEquals("12.3KB", size.getText().toString());
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_personal_version_name)).getText().toString());
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        // After clearing, the label reads 0.0B and the file is gone.
        assertEquals("0.0B", size.getText().toString());
        assertFalse(cached.exists());

        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder, R.id.linear_to_logistics,
                R.id.linear_to_after_sale};
        // The expected code extras, paired by index with the rows above.
        int[] codes = {20005, 20006, 20007, 20008, 30001, 30002, 30003, 30004};
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(codes[i], page.getIntExtra("code", 0));
            // Set.add returns false on a duplicate, so each row must open a different URL.
            assertTrue(urls.add(page.getDataString()));
        }

        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateCheckRemindsOfANewerVersionAndToastsOtherwise() {
        DdqActivity activity = startApp();
        tapTab(activity, 7);
        TextView remind = activity.findViewById(R.id.tv_personal_version_name_remind);
        TextView notification = activity.findViewById(R.id.tv_personal_version_name_notification);
        try {
            // The server reports 1.0.0, the same as the version label, so the app only toasts and
            // leaves the reminder empty.
            server.setVersion("1.0.0");
            activity.findViewById(R.id.linear_personal_update).performClick();
            waitFor("the newest toast", () -> ShadowToast.shownToastCount() == 1);
            assertEquals(activity.getString(R.string.already_newest), ShadowToast.getTextOfLatestToast());
            assertEquals("", remind.getText().toString());

            // 1.0.10 must count as newer and fill both the reminder and the notification with the
            // new_version text.
            server.setVersion("1.0.10");
            activity.findViewById(R.id.linear_personal_update).performClick();
            String text = activity.getString(R.string.new_version, "1.0.10");
            waitFor("the remind", () -> remind.isShown() && text.equals(remind.getText().toString()));
            assertTrue(notification.isShown());
            assertEquals(text, notification.getText().toString());
            // The toast count stays at 1, so the newer answer adds no toast.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            // Puts the server back to 1.0.1 even when an assertion fails.
            server.setVersion("1.0.1");
        }
    }
}
