/*
 * Lets the user remove their account, sending along the text from a description field. The remove
 * button's RemoveAccountClickListener passes that text to deleteAccount, which shows a blocking
 * progress and calls ApiClient.removeAccount with a tag. RemoveAccountSuccessCallback or
 * RemoveAccountErrorCallback then hides the progress and shows the result. After a confirmed
 * success, the session is cleared and the login screen opens.
 */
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

public class RemoveAccountFragment extends Fragment {

    ApiClient requestManager;
    /**
     * Package-visible so RemoveAccountDialogClickListener can clear it once the removal is
     * confirmed.
     */
    PreferenceStore session;
    private Button removeButton;
    /**
     * Package-visible because RemoveAccountClickListener reads its text when the button is tapped.
     */
    EditText descriptionEditText;

    public RemoveAccountFragment() {

    }

    public static RemoveAccountFragment newInstance() {

        return new RemoveAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        this.requestManager = KnuzApp.getRequestManager();
        this.session = KnuzApp.getPreferences();
    }

    @Override
    public void onPause(){

        super.onPause();
        if(this.requestManager!=null){

            // Cancels a pending removal when the screen leaves the foreground; the tag must match
            // the one in deleteAccount.
            this.requestManager.cancelRequests("DeleteUserAccount_request");
        }
    }

    @Override
    public void onResume(){

        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater){

        menu.clear();
        inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        View rootView = inflater.inflate(R.layout.fragment_remove_account, container, false);
        this.initViews(rootView);
        return rootView;
    }

    private void initViews(final View rootView){

        this.removeButton = (Button) rootView.findViewById(R.id.remove_profile_btn_remove);
        this.descriptionEditText = (EditText) rootView.findViewById(R.id.remove_account_edittext_remove_desc);
        // The listener is attached only after descriptionEditText is set, so a tap always finds
        // the field.
        this.removeButton.setOnClickListener(new RemoveAccountClickListener(this));
    }

    void deleteAccount(final String description){

        RemoveAccountSuccessCallback successCallback = new RemoveAccountSuccessCallback(this);
        RemoveAccountErrorCallback errorCallback = new RemoveAccountErrorCallback(this);

        CustomProgressDialog.showProgress(this.getActivity(), false,
                this.getString(R.string.remove_account_progressbar_message));
        // The description is sent as typed, with no trimming and no check for an empty value.
        requestManager.removeAccount("DeleteUserAccount_request", successCallback, errorCallback, description);
    }

}
