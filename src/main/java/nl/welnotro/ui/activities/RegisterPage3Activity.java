/*
 * Shows the final registration screen with a login button and a contact text. When its state is
 * restored, it finishes the page 1 and page 2 activities through their static instance fields, so
 * going back does not return to those forms.
 */
package nl.welnotro.ui.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import nl.welnotro.R;

public class RegisterPage3Activity extends BaseActivity {

    Button loginButton;
    TextView contactUsText;

	private View.OnClickListener loginClickListener = new RegisterPage3LoginClickListener(this);

	@Override
	protected void initViews() {
	}

	@Override
	protected void loadData() {
		setContentView(R.layout.activity_register_page_3);
		
		this.loginButton = (Button) findViewById(R.id.register_button_login);
		this.contactUsText = (TextView) findViewById(R.id.register_textview_contact_us);
		
		// Login taps are handled by RegisterPage3LoginClickListener, which is created with this
		// activity.
		this.loginButton.setOnClickListener(loginClickListener);
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		
		this.setHeaderTitle(this.getString(R.string.register_page3_textview_header_title));
		// Makes links in the contact text respond to taps.
		this.contactUsText.setMovementMethod(LinkMovementMethod.getInstance());

        // Close the earlier registration pages
        if (RegisterPage1Activity.instance != null)
            RegisterPage1Activity.instance.finish();
        if (RegisterPage2Activity.instance != null)
            RegisterPage2Activity.instance.finish();
		
	}

}
