package android.support.v4.app;

/** Stand-in for the support library's Fragment: empty; it exists only because Glide 3.7 refers to it. */
public class Fragment {
}
