/*
 * Passes a tap on the remove button to RemoveAccountFragment.deleteAccount, together with the text
 * currently in the description field.
 */
package nl.welnotro.ui.profile;

import android.view.View;

class RemoveAccountClickListener implements View.OnClickListener{

    final RemoveAccountFragment fragment;
    RemoveAccountClickListener(final RemoveAccountFragment fragment){

        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {

        this.fragment.deleteAccount(this.fragment.descriptionEditText.getText().toString());
    }
}
