package nl.welnotro.ui.profile;

import android.view.View;

class HideProfileClickListener implements View.OnClickListener {

  final HideProfileFragment fragment;

  HideProfileClickListener(final HideProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    // The request is chosen from the stored status, not from the button text.
    if (fragment.settings.getAccountStatus()) {
      //show requested. user is currently hidden so this is a visible request
      fragment.requestVisibilityChange(0);
    } else {
      //hide requested. user is currently visible so this is a hide request
      fragment.requestVisibilityChange(1);
    }
  }
}
