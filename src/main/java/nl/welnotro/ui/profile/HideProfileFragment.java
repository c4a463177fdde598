/*
 * Lets the logged-in user switch their profile between hidden and visible. The stored account
 * status in PreferenceStore is the shared state: true means hidden, and updateLabels picks the
 * header and button texts from it. A tap on the button goes through HideProfileClickListener to
 * requestVisibilityChange, which sends 0 to show or 1 to hide. The success callback then flips the
 * stored status and calls updateLabels again.
 */
package nl.welnotro.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.net.api.ApiClient;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.ui.views.CustomProgressDialog;
import nl.welnotro.util.PreferenceStore;

/**
 * Page to hide or show logged in user's profile.
 */
public class HideProfileFragment extends Fragment {

  /**
   * Package-private because the click listener and the success callback read settings; both fields
   * are set in onCreate, before onCreateView uses them.
   */
  ApiClient apiClient;
  PreferenceStore settings;
  private TextView headerText;
  private Button toggleButton;

  public static HideProfileFragment newInstance() {
    HideProfileFragment fragment = new HideProfileFragment();
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    apiClient = KnuzApp.getRequestManager();
    settings = KnuzApp.getPreferences();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_hide_profile, container, false);

    headerText = (TextView) root.findViewById(R.id.hide_profile_txt_header);
    toggleButton = (Button) root.findViewById(R.id.hide_profile_btn_hide_show);

    toggleButton.setOnClickListener(new HideProfileClickListener(this));

    // Run once here so the texts match the stored status before any tap.
    updateLabels();

    return root;
  }

  final void requestVisibilityChange(final int status) {
    CustomProgressDialog.showProgress(getActivity(), false,
        getString(R.string.userprofile_hide_profile_progressbar_message));
    Response.Listener<EmptyResponse> success = new HideProfileSuccessCallback(this);
    Response.ErrorListener error = new HideProfileErrorCallback(this);

    // The tag must stay equal to the one onPause cancels.
    apiClient.hideProfile("HideUserProfile_request", success, error, status);
  }

  final void updateLabels() {
    if (settings.getAccountStatus()) {
      headerText.setText(
          Html.fromHtml(getString(R.string.userprofile_hide_profile_textview_hidden_label)));
      toggleButton.setText(getString(R.string.userprofile_hide_profile_button_hidden_label));
    } else {
      headerText.setText(
          Html.fromHtml(getString(R.string.userprofile_hide_profile_textview_visible_label)));
      toggleButton.setText(getString(R.string.userprofile_hide_profile_button_visible_label));
    }
  }

  @Override public void onPause() {
    super.onPause();
    if (apiClient != null) {
      apiClient.cancelRequests("HideUserProfile_request");
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();
    inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }
}
