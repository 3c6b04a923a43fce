package app.registration.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Ecouteur de clic pour le toggle de visibilite du mot de passe.
 * Bascule entre masque et clair en changeant le transformation
 * method de l'EditText.
 */
public class PasswordToggleClickListener implements View.OnClickListener {

    private final FullNamePasswordFragment fragment;

    public PasswordToggleClickListener(FullNamePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag flips on each click. True sets null (plain text), and false installs
        // PasswordTransformationMethod (masked).
        if (!fragment.passwordVisible) {
            fragment.passwordVisible = true;
            fragment.passwordField.setTransformationMethod(null);
        } else {
            fragment.passwordVisible = false;
            fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}
