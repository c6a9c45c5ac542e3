package android.support.v4.h;

import android.view.View;

/**
 * Stand-in for the support library's view helpers under their shrunk names, handing on to the
 * platform's View.
 */
public class ao {

    /** Translation Y. */
    public static void b(View view, float value) {
        view.setTranslationY(value);
    }

    /** Request insets. */
    public static void g(View view) {
        view.requestApplyInsets();
    }
}
