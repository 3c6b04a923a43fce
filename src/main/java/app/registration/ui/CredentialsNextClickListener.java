package app.registration.ui;

import android.os.AsyncTask;
import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;
import com.peltezo.vidalhealth.Common.CommonMethods;

import app.core.validation.InputValidator;
import app.text.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cliquer ecouter du bouton "next" dans {@link RegisterCredentialsFragment}.
 * Valide les saisies mobile/email avant soumission.
 *
 * Comportement :
 *   - Lit mobile + email depuis les champs saisis
 *   - Valide via InputValidator (mobile + email)
 *   - Push mobile et email dans la map params
 *   - Construit le payload JSON {mobile, email}
 *   - Lance UserExistsTask uniquement si reseau present
 *   - Sinon : popup "No Internet Connection Detected"
 */
public class CredentialsNextClickListener implements View.OnClickListener {

    /**
     * Held so each click reads the fragment's current fields and reaches its host activity at that
     * moment.
     */
    private final RegisterCredentialsFragment fragment;

    public CredentialsNextClickListener(RegisterCredentialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed first, so surrounding spaces never reach validation, params or
        // the request.
        final String mobile = CommonUtils.trimmedText(fragment.mobileField);
        final String email = CommonUtils.trimmedText(fragment.emailField);

        // Mobile is checked before email; if either fails, nothing is stored in params and no
        // request is sent.
        if (!InputValidator.validateMobile(fragment.getActivity(), mobile)) {
            return;
        }
        if (!InputValidator.validateEmail(fragment.getActivity(), email)) {
            return;
        }
        ((ScreenRegistation) fragment.getActivity()).params.put("email", CommonUtils.trimmedText(fragment.emailField));
        ((ScreenRegistation) fragment.getActivity()).params.put("mobile", CommonUtils.trimmedText(fragment.mobileField));

        // The payload is built from the params just written, so it carries the same trimmed values
        // later steps read.
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", ((ScreenRegistation) fragment.getActivity()).params.get("mobile"));
            obj.put("email", ((ScreenRegistation) fragment.getActivity()).params.get("email"));
        } catch (JSONException e) {

        }

        // Params are already filled at this point, so they keep the values even when offline.
        if (CommonMethods.isNetworkConnected(fragment.getActivity())) {
            // The thread pool executor keeps this request from waiting behind other AsyncTasks on
            // the default serial executor.
            fragment.new UserExistsTask(fragment.getActivity(),
                        "https://api.registration.example:7744//api/hospital-app/register/user_exists/v1/",
                        obj)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            CommonMethods.showAlertDialog(fragment.getActivity(),
                    "No Internet Connection Detected",
                    "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
        }
    }
}
