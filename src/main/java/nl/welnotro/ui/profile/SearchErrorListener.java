package nl.welnotro.ui.profile;

import com.valraro.framework.core.dialog.AlertDialogHelper;

import nl.welnotro.log.Logger;
import nl.welnotro.net.request.RequestSettings;
import nl.welnotro.ui.views.CustomProgressDialog;

/**
 * On failure, logs the error and hides the progress dialog before showing the alert that apiClient
 * builds from the error.
 */
class SearchErrorListener implements com.a.a.w {

    final SearchCriteriaFragment fragment;

    SearchErrorListener(final SearchCriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final com.a.a.ac error) {
        Logger.logError("SearchCriteriaFragment", "Error response");
        CustomProgressDialog.hideProgress();
        final RequestSettings errorData = fragment.apiClient.getErrorAlert(error);
        AlertDialogHelper.showAlert(errorData.baseUrl, errorData.path, errorData.token, fragment.getActivity());
    }

}
