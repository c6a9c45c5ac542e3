package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert-dialog builder under its shrunk name; it hands each call
 * on to the platform's AlertDialog.Builder.
 */
public class p {

    private final AlertDialog.Builder builder;

    public p(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Cancelable. */
    public p a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Title. */
    public p a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    /** Message. */
    public p a(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Positive button. */
    public p a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public p b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Neutral button. */
    public p c(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNeutralButton(text, listener);
        return this;
    }

    /** Create. */
    public d a() {
        return new d(builder.create());
    }
}
