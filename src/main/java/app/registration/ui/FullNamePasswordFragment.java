/*
 * Second registration form: collects the full name and, unless the user signed up through social
 * media, a password. onCreateView reads FULLNAME, MEDIATYPE and PASSWORD from the fragment
 * arguments, prefills the name and shows or hides the password field and its label. The public
 * fields are shared with two listeners: FullNameNextClickListener validates the name and password,
 * stores them in the host activity's params and shows step 4, while PasswordToggleClickListener
 * flips passwordVisible and the field's masking.
 */
package app.registration.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.EditTextLatoRegular;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;

public class FullNamePasswordFragment extends Fragment {
	public String tag = this.getClass().getName();
	public String fullName = "";
	public EditTextLatoRegular passwordField, fullNameField;
	public String mediaType = "";
	/**
	 * Password that comes with a social-media sign-up; the next listener uses it in place of the
	 * hidden field.
	 */
	public String password = "";
	public View rootView;
	public ImageView passwordToggle;
	public LatoBoldText passwordLabel;
	/**
	 * Starts false, matching a masked field; PasswordToggleClickListener flips it on each click.
	 */
	public boolean passwordVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View nextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_register_fullname_password, container, false);

		// Arguments are a precondition here, since getString is called on the bundle directly.
		Bundle bundle = getArguments();
		try {
			fullName = bundle.getString("FULLNAME");
			mediaType = bundle.getString("MEDIATYPE");
			password = bundle.getString("PASSWORD");
		} finally {
			fullName = bundle.getString("FULLNAME");
			mediaType = bundle.getString("MEDIATYPE");
			password = bundle.getString("PASSWORD");
		}
		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = rootView;

		passwordField = promptsView.findViewById(R.id.password_et);
		CommonMethods.setAsciiFilter(passwordField);
		fullNameField = promptsView.findViewById(R.id.full_name_et);
		CommonMethods.setAsciiFilter(fullNameField);
		passwordLabel = promptsView.findViewById(R.id.tv_pass);
		passwordToggle = promptsView.findViewById(R.id.img_password);

		nextButton = promptsView.findViewById(R.id.button_arrow_ly);

		fullNameField.setText(fullName);

		// The comparison ignores case, and a null MEDIATYPE falls to the else branch, so the
		// password field stays visible for a normal sign-up.
		if (mediaType != null && mediaType.equalsIgnoreCase("SocialMedia")) {
			passwordField.setVisibility(View.GONE);
			passwordLabel.setVisibility(View.GONE);
		} else {
			passwordField.setVisibility(View.VISIBLE);
			passwordLabel.setVisibility(View.VISIBLE);
		}
		CommonMethods.focusAndShowKeyboard(fullNameField, getActivity());

		nextButton.setOnClickListener(new FullNameNextClickListener(this));

		passwordToggle.setOnClickListener(new PasswordToggleClickListener(this));

		return rootView;
	}

}
