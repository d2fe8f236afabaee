package com.belnoren.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ApiService;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

/**
 * Starts the API stand-in on a loopback port, points the app's api.base.url setting at it and starts
 * DdqActivity as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static ApiStubServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiStubServer.start(0);
        // Set before any test starts the app, so the app's requests already go to the server.
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected DdqActivity startApp() {
        // setup() runs the activity through create, start, resume and visible; idle() then runs
        // whatever those steps posted.
        DdqActivity activity = Robolectric.buildActivity(DdqActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The app's own client to the stand-in, for asking it what a page should show. */
    protected static ApiService api() {
        return ApiClient.create("http://mapi.example/");
    }

    /** Signed query parameters, as the app sends them, from key/value pairs. */
    protected static Map<String, String> query(Context context, String... keyValues) {
        // Needs an even number of arguments, key then value. Only the values are encoded, and the
        // whole map is then signed.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], ParamUtils.encode(keyValues[i + 1]));
        }
        return ParamUtils.sign(params, context);
    }

    /** Opens a footer tab by tapping it. */
    protected void tapTab(DdqActivity activity, int index) {
        DdqActivity.getFooterLayout().getChildAt(index).performClick();
        idle();
    }

    protected static void idle() {
        // Runs only what is queued on the main looper now, not work that other threads finish
        // later; waitFor covers that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 500 rounds of 20 ms sleep give the ten seconds. The final check makes a timeout fail
        // with the name of what was awaited.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so nothing under it counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The activity's added fragment of the type. */
    protected static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // null when no added fragment has the type.
        return null;
    }

    /** The names of the goods that the stand-in's goods/list gives for the key, value pairs, asked as the app asks. */
    protected static List<String> goodsNames(String... keyValues) {
        // Puts r=goods/list in front of the given pairs, so callers pass only the filters.
        String[] pairs = new String[keyValues.length + 2];
        pairs[0] = "r";
        pairs[1] = "goods/list";
        System.arraycopy(keyValues, 0, pairs, 2, keyValues.length);
        List<String> names = new ArrayList<>();
        for (EveryRushGoodsBean goods : api().getGoodsList(query(null, pairs)).toBlocking().first().getData()) {
            names.add(goods.getName());
        }
        return names;
    }

    /** Drags a finger down over the view from near its top, as a pull to refresh. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts at y 20 and moves in steps of 80 to y 620. That is eight moves and 600 px, or 300
        // dp at xhdpi. Each event's time grows with its y.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 620; y += 80) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 620, 0));
        idle();
    }

    /** Moves a finger over the view from (x, y) by (dx, dy) in ten steps, lifting it when asked. */
    protected static void drag(View view, float x, float y, float dx, float dy, boolean lift) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal steps of a tenth of the distance, 10 ms apart, with the lift at 120 ms.
        // Without the lift the finger stays down, so a drag can be checked while it is still in
        // progress.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        if (lift) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        }
        idle();
    }
}
