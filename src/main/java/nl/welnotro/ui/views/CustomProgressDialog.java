/*
 * Progress dialog with a message line, offered in two ways: static methods manage one shared
 * instance and a visible flag, while an object made with the public constructor holds its own
 * inner dialog for the instance methods. The private constructor builds the actual untitled dialog
 * with a transparent background from the progress layout, and the public one only creates that
 * inner dialog. The view helpers close the relevant dialog and then show or hide a given view.
 */
package nl.welnotro.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import nl.welnotro.R;
import nl.welnotro.log.Logger;
import nl.welnotro.util.AppFonts;

public class CustomProgressDialog extends Dialog {

    DialogInterface.OnDismissListener dismissListener;
    TextView messageView;
    /**
     * Follows only calls made through this class: set by showProgress and cleared by
     * dismissProgress and hideProgress.
     */
    private static boolean visible;
    /**
     * Instance of dialog
     */
    static CustomProgressDialog instance;
    private CustomProgressDialog localDialog;

    /**
     * Constructor
     *
     * @param context Context to show dialog in
     */
    private CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progressbar);
        messageView = (TextView) findViewById(R.id.progressbar_textview_message);
        messageView.setTypeface(AppFonts.getRegularFont());
        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    public CustomProgressDialog(Context context, Boolean cancelable){
        super(context);
        this.localDialog = new CustomProgressDialog(context);
    }

    /**
     * Notifies the dismiss listener when the dialog is closed with the back key.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels the dialog only when it is cancelable, but the listener is
        // called either way.
        super.onBackPressed();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    /**
     * Dismiss dialog
     */
    public static void dismissProgress() {
        // Unlike hideProgress, this calls dismiss even when the dialog is not showing and lets any
        // exception propagate. The instance reference is kept.
        if (instance != null) {
            instance.dismiss();
            visible = false;
        }
    }

    /**
     * Check if dialog is visible or not
     *
     * @return <code>true</code> if dialog is visible
     */
    public static boolean isProgressShowing() {
        return visible;
    }

    /**
     * Replaces any showing shared dialog with a new one and shows it.
     *
     * @param context Context to show dialog in
     * @param cancelable whether the dialog can be cancelled
     * @param message optional message to display
     */
    public static void showProgress(Context context, boolean cancelable, String message) {
        // Keeps only one shared dialog on screen. The old one is cancelled rather than dismissed,
        // so any cancel listener on it runs.
        if (instance != null && instance.isShowing()) {
            instance.cancel();
        }
        instance = new CustomProgressDialog(context);
        instance.setCancelable(cancelable);

        // A null or empty message leaves the message view as the layout set it.
        if(!TextUtils.isEmpty(message)) {
            instance.setMessage(message);
        }

        instance.show();
        visible = true;
    }

    public static void hideProgress(){
        Logger.logDebug("CustomProgressBar", "hide progressbar");
        if(instance != null && instance.isShowing()){
            // Any exception from dismiss is swallowed, so visible is still cleared.
            try {
                instance.dismiss();
            }catch (Exception e){
                // ignored
            }
            visible = false;
        }
    }

    private void setMessage(String message){
         messageView.setText(message);
    }

    public static void showView(View view){
        if(instance != null){
            instance.dismiss();
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view){
        if(instance != null){
            instance.dismiss();
        }
        view.setVisibility(View.GONE);
    }

    public void showLocalProgress(Context context, boolean cancelable, String message) {
        if (localDialog != null && localDialog.isShowing()) {
            localDialog.cancel();
        }

        // The same inner dialog is reused on every call, so a message set earlier stays when a
        // later call passes an empty one.
        localDialog.setCancelable(cancelable);

        if(!TextUtils.isEmpty(message)) {
            localDialog.setMessage(message);
        }

        localDialog.show();
    }

    public void showViewWithDialog(View view){
        if(localDialog != null){
            localDialog.dismiss();
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hideViewWithDialog(View view){
        if(localDialog != null){
            localDialog.dismiss();
        }
        view.setVisibility(View.GONE);
    }
}
