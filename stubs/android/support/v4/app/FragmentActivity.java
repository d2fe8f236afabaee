package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: empty; it exists only because Glide 3.7 refers to it (and
 * passes it where an Activity goes, hence the superclass).
 */
public class FragmentActivity extends Activity {
}
