/*
 * Wraps AlertDialog.Builder so a caller can show an alert or a two-button confirmation in one
 * call. Every public method ends in the private show, sometimes through another overload, and the
 * overloads differ only in argument order or in which texts and listeners they pass on. show
 * always sets the title, message and positive button, and adds the negative button only when its
 * text is non-null. The dialog is built and shown at once, and no reference to it is returned.
 */
package com.valraro.framework.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One-call alerts and confirmations. A button given no listener only closes the dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Passes no negative text, so the dialog has a single button, and no listener for it.
     */
    public static void showAlert(final String title, final String message, final String buttonText, final Context ctx) {
        show(title, message, null, buttonText, null, null, ctx);
    }

    /**
     * Only reorders the arguments, with the Context first, and delegates to the overload above.
     */
    public static void showAlert(final Context ctx, final String title, final String message, final String buttonText) {
        showAlert(title, message, buttonText, ctx);
    }

    /**
     * An alert without a title.
     */
    public static void showMessage(final Context ctx, final String message, final String buttonText) {
        show(null, message, null, buttonText, null, null, ctx);
    }

    /**
     * An alert whose button is the system's "OK".
     */
    public static void showAlert(final String title, final String message, final Context ctx) {
        // ctx is dereferenced here, before any dialog is built, so a null Context throws at this
        // line.
        showAlert(title, message, ctx.getString(android.R.string.ok), ctx);
    }

    /**
     * The positive button runs the listener. A null negativeText leaves out the second button,
     * which otherwise only closes the dialog.
     */
    public static void showConfirm(final String title, final String message, final String negativeText,
            final String positiveText, final DialogInterface.OnClickListener positive, final Context ctx) {
        // The negative listener is passed as null, so the second button, when present, runs no
        // code of the caller's.
        show(title, message, negativeText, positiveText, null, positive, ctx);
    }

    /**
     * Same as {@link #showConfirm(String, String, String, String, DialogInterface.OnClickListener, Context)}.
     */
    public static void showDialog(final String title, final String message, final String negativeText,
            final String positiveText, final DialogInterface.OnClickListener positive, final Context ctx) {
        showConfirm(title, message, negativeText, positiveText, positive, ctx);
    }

    /**
     * Each button runs its own listener: negative with negativeText, positive with positiveText.
     */
    public static void showConfirmDialog(final String title, final String message, final String negativeText,
            final String positiveText, final DialogInterface.OnClickListener negative,
            final DialogInterface.OnClickListener positive, final Context ctx) {
        // Both listeners go through unchanged; a null negativeText still drops the negative button
        // even when a negative listener is given.
        show(title, message, negativeText, positiveText, negative, positive, ctx);
    }

    private static void show(final String title, final String message, final String negativeText,
            final String positiveText, final DialogInterface.OnClickListener negative,
            final DialogInterface.OnClickListener positive, final Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive);
        // The text, not the listener, decides whether the second button exists: a text of "Nee"
        // with a null listener still adds the button.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        // show both creates and displays the dialog, so it needs a Context that can host a dialog
        // window.
        builder.show();
    }
}
