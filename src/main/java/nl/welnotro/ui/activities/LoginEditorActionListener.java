/*
 * Editor action handler for the login screen. Returning false tells Android the action was not
 * consumed, so the default behaviour for that key still runs.
 */
package nl.welnotro.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener
{
    final LoginActivity activity;
    
    LoginEditorActionListener(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        return false;
    }
}
