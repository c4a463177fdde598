package nl.welnotro.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

/**
 * Screen with two password fields. ChangePasswordClickListener validates them before
 * requestPasswordChange sends the new password.
 */
public class ChangePasswordFragment extends Fragment {
    /**
     * The same tag is used to send the request and to cancel it in onDestroy, so a change still
     * pending when the screen goes away is dropped.
     */
    private static final String TAG_CHANGE_PASSWORD = "ChangePassword_request";

    EditText passwordField;
    EditText repeatPasswordField;
    private Button submitButton;

    private PreferenceStore session;
    ApiClient apiClient;

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists. onDestroy still checks for null before
        // cancelling.
        apiClient = KnuzApp.getRequestManager();
        session = KnuzApp.getPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        passwordField = (EditText) view.findViewById(R.id.change_password_editText_password);
        repeatPasswordField = (EditText) view.findViewById(R.id.change_password_editText_repeat_password);
        submitButton = (Button) view.findViewById(R.id.change_password_button_request);
        submitButton.setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Shows the progress dialog before sending. The success and error listeners both dismiss it.
     */
    void requestPasswordChange(String password) {
        ChangePasswordSuccessListener success = new ChangePasswordSuccessListener(this);
        ChangePasswordErrorListener error = new ChangePasswordErrorListener(this);
        CustomProgressDialog.showProgress(getActivity(), false, getString(R.string.change_password_progressbar_message));

        apiClient.changePassword(TAG_CHANGE_PASSWORD, success, error, password);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag means neither listener runs for a change still pending when the
        // screen goes away. One pending while it only pauses still ends in a listener, which
        // hides the progress dialog.
        if (apiClient != null) {
            apiClient.cancelRequests(TAG_CHANGE_PASSWORD);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first replaces the items already in the menu with the overflow menu.
        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
