package nl.welnotro.ui.adapters;

import com.a.a.ac;
import com.a.a.w;
import com.valraro.framework.core.dialog.DialogUtils;

import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * Error callback used when removing a favorite user failed.
 */
class FavoriteErrorCallback implements w {

    final FavoritesAdapter adapter;

    FavoriteErrorCallback(final FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Hides the progress first. The baseUrl, path and token of the returned settings fill the
     * alert's arguments in that order.
     */
    @Override
    public void a(final ac error) {
        CustomProgressDialog.hideProgress();
        RequestSettings requestInfo = adapter.apiClient.getErrorAlert(error);
        DialogUtils.showAlert(requestInfo.baseUrl, requestInfo.path, requestInfo.token, adapter.context);
    }
}
