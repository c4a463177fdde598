/*
 * Keeps the login button enabled only while both the email field and the password field hold at
 * least one character.
 */
package nl.welnotro.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher
{
    final LoginActivity activity;
    
    LoginTextWatcher(LoginActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void afterTextChanged(Editable editable)
    {
        boolean isUsernameBoxEmpty = activity.emailEditText.getText().toString()
                .length() <= 0;
        boolean isPasswordBoxEmpty = activity.passwordEditText.getText().toString()
                .length() <= 0;
        
        // Both fields are re-read on every change rather than using only the edited text, e.g.
        // email "a" with an empty password disables the button.
        activity.loginButton.setEnabled(!(isUsernameBoxEmpty || isPasswordBoxEmpty));
    }
}
