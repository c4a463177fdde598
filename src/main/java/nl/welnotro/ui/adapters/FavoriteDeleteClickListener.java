package nl.welnotro.ui.adapters;

import android.view.View;

import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.R;
import nl.welnotro.net.pojo.User;

/**
 * Click listener for favorite deletion.
 */
class FavoriteDeleteClickListener implements View.OnClickListener {

    final FavoritesAdapter adapter;
    final User user;
    final int position;

    FavoriteDeleteClickListener(final FavoritesAdapter adapter, final User user, final int index) {
        this.adapter = adapter;
        this.user = user;
        this.position = index;
    }

    /**
     * DeleteCancelledListener only clears the selection. DeleteConfirmedListener is the one that sends
     * the removal for the user and position captured when the row was bound.
     */
    @Override
    public void onClick(final View view) {
        DialogUtils.showConfirmDialog(adapter.context.getString(R.string.favorite_user_list_dialog_title),
                adapter.context.getString(R.string.favorite_user_list_dialog_message),
                adapter.context.getString(R.string.button_cancel),
                adapter.context.getString(R.string.list_view_favorite_button_delete),
                new DeleteCancelledListener(this),
                new DeleteConfirmedListener(this),
                adapter.context);
    }
}
