/*
 * Click handler on the last registration page that sends the user to LoginActivity and finishes
 * this page.
 */
package nl.welnotro.ui.activities;

import android.content.Intent;
import android.view.View;

class RegisterPage3LoginClickListener implements View.OnClickListener {
    final RegisterPage3Activity activity;

    RegisterPage3LoginClickListener(RegisterPage3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing LoginActivity in the task, so
        // back does not walk through the registration pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
