package app.registration.ui;

import android.view.View;

import com.peltezo.vidalhealth.Common.Activity.ScreenRegistation;

import app.core.validation.InputValidator;

/**
 * Ecouteur de clic pour le bouton "next" du {@link FullNamePasswordFragment}.
 *
 * Recupere le mot de passe selon le mode (social ou normal), valide
 * le nom et le mot de passe via {@link InputValidator}, puis
 * passe a l'etape 4 de registration si tout est valide.
 */
public class FullNameNextClickListener implements View.OnClickListener {

    /**
     * The fragment's fields and arguments are read on each click.
     */
    private final FullNamePasswordFragment fragment;

    public FullNameNextClickListener(FullNamePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Social sign-ups have no visible password field, so the password passed in arguments is
        // used instead.
        String password;
        if (fragment.mediaType != null && fragment.mediaType.equalsIgnoreCase("SocialMedia")) {
            password = fragment.password;
        } else {
            password = fragment.passwordField.getText().toString().trim();
        }
        final String fullName = fragment.fullNameField.getText().toString().trim();

        // The name is checked before the password. On any failure nothing is stored and the step
        // stays put.
        if (!InputValidator.validateNotEmpty(fragment.getActivity(), fullName, "full name")) {
            return;
        }
        if (!InputValidator.validatePassword(fragment.getActivity(), password)) {
            return;
        }
        ((ScreenRegistation) fragment.getActivity()).params.put("full_name", fullName);
        ((ScreenRegistation) fragment.getActivity()).params.put("password", password);
        ((ScreenRegistation) fragment.getActivity()).showStep(4);
    }
}
