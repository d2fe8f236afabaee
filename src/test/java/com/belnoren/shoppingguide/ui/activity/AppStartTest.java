/*
 * Starts DdqActivity, waits until the first goods of the sort-3 listing appears, prints every text
 * on screen and writes a PNG of the decor view to target/screen-start.png. NATIVE graphics mode
 * makes Robolectric draw real pixels, so the saved picture shows rendered content.
 */
package com.belnoren.shoppingguide.ui.activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belnoren.shoppingguide.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: DdqActivity on the stand-in's data. Prints the texts on screen and saves a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startShowsTheNewestGoodsOnTheFirstPage() throws Exception {
        DdqActivity activity = startApp();
        // The expected first name comes straight from the server's sort-3 listing.
        final String firstName = goodsNames("sort", "3").get(0);
        final View screen = activity.getWindow().getDecorView();
        waitFor("the newest goods on screen", () -> texts(screen).contains(firstName));

        List<String> shown = texts(screen);
        System.out.println("On screen: " + String.join(" | ", shown));
        // The bitmap matches the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-start.png")) {
            // compress returns false on failure. PNG is lossless, so the quality value of 100 has
            // no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
