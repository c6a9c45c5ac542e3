package android.support.v7.a;

import android.app.AlertDialog;

/**
 * Stand-in for the support library's alert dialog under its shrunk name; it shows the platform's
 * AlertDialog that p built.
 */
public class d {

    private final AlertDialog dialog;

    d(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
