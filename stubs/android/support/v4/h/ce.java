package android.support.v4.h;

import android.view.View;

/**
 * Stand-in for the support library's view-animator listener adapter under its shrunk name: b is
 * called when an animation of the view ends, and does nothing unless overridden.
 */
public class ce {

    public void b(View view) {
    }
}
