/*
 * Shows a menu of profile-editing rows and, when a row is tapped, swaps this menu for the matching
 * editing page inside the activity's main container. onCreateView inflates the layout, keeps a
 * reference to each row and registers this fragment as the one click listener for all of them.
 * onClick then maps the tapped view's id to a new fragment and commits a replace transaction that
 * goes on the back stack. The fragment must be attached to an activity when a row is tapped,
 * because the transaction comes from the activity's fragment manager.
 */
package nl.welnotro.ui.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nl.welnotro.R;
import nl.welnotro.log.Logger;

/**
 * Page to manage user's photos, basic profile, privacy and account settings
 */
public class EditUserMenuFragment extends Fragment implements View.OnClickListener {

  /**
   * Each row is a clickable LinearLayout; all of them are filled in onCreateView and routed to
   * onClick.
   */
  private LinearLayout basicInfoLayout, profileDetailsLayout, additionalInfoLayout, changePasswordLayout,
      hideProfileLayout, deleteProfileLayout, blockProfileLayout;
  private LinearLayout managePhotoLayout;

  private int selectedIndex = 0;

  public EditUserMenuFragment() {
    // Required empty public constructor
  }

  public static EditUserMenuFragment newInstance() {
    EditUserMenuFragment fragment = new EditUserMenuFragment();
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view =
        inflater.inflate(R.layout.fragment_user_profile_edit_menu, container, false);
    basicInfoLayout = (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_basic_info);
    blockProfileLayout = (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_block_profile);
    changePasswordLayout =
        (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_change_password);
    deleteProfileLayout =
        (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_delete_profile);
    additionalInfoLayout =
        (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_additional_info);
    hideProfileLayout = (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_hide_profile);
    managePhotoLayout = (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_manage_photo);
    profileDetailsLayout =
        (LinearLayout) view.findViewById(R.id.user_profile_edit_ll_profile_details);

    // Listeners are set only after every findViewById above, because bindClickListeners calls
    // setOnClickListener on each field and would fail on one that is still null.
    bindClickListeners();

    return view;
  }

  private void bindClickListeners() {
    basicInfoLayout.setOnClickListener(this);
    profileDetailsLayout.setOnClickListener(this);
    additionalInfoLayout.setOnClickListener(this);
    changePasswordLayout.setOnClickListener(this);
    deleteProfileLayout.setOnClickListener(this);
    hideProfileLayout.setOnClickListener(this);
    managePhotoLayout.setOnClickListener(this);
    blockProfileLayout.setOnClickListener(this);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first drops items already in the menu, so only the overflow items inflated next are
    // shown while this page is visible.
    menu.clear();
    inflater.inflate(R.menu.navigation_drawer_overflow_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public void onClick(View view) {
    // Starts as this fragment; the default branch leaves it so, and the replace below then puts
    // this same menu back into the container.
    Fragment toOpen = this;
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    switch (view.getId()) {
      case R.id.user_profile_edit_ll_manage_photo:
        toOpen = ManageUserPhotoFragment.newInstance(false);
        break;
      case R.id.user_profile_edit_ll_basic_info:
        // The basic-info, profile-details and additional-info rows all open the same editor
        // fragment and differ only in the int passed to newInstance: 2, 3 and 4.
        toOpen = EditUserBasicInfoFragment.newInstance(2);
        break;
      case R.id.user_profile_edit_ll_profile_details:
        toOpen = EditUserBasicInfoFragment.newInstance(3);
        break;
      case R.id.user_profile_edit_ll_additional_info:
        toOpen = EditUserBasicInfoFragment.newInstance(4);
        break;
      case R.id.user_profile_edit_ll_change_password:
        toOpen = ChangePasswordFragment.newInstance();
        break;
      case R.id.user_profile_edit_ll_hide_profile:
        toOpen = HideProfileFragment.newInstance();
        break;
      case R.id.user_profile_edit_ll_delete_profile:
        toOpen = RemoveAccountFragment.newInstance();
        break;
      case R.id.user_profile_edit_ll_block_profile:
        toOpen = BlockedUsersFragment.newInstance();
        break;
      default:
        Logger.logError("EditUserMainMenuFragment", "unhandled button press");
        break;
    }
    // replace() removes this menu from the container, and the transaction is committed with
    // addToBackStack.
    transaction.replace(R.id.activity_edit_user_main_container, toOpen);
    // With a null name, pressing back pops this transaction and brings the menu back into the
    // container.
    transaction.addToBackStack(null);
    transaction.commit();
  }

}
