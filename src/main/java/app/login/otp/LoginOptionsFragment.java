/*
 * First login step: three option rows let the user choose to log in by mobile, email or mpi. Each
 * row's listener calls selectLoginType with a fixed type. That method writes login_type into the
 * ScreenLogin params and shows step 2, where LoginClickListener later reads login_type to pick the
 * username.
 */
package app.login.otp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.Activity.ScreenLogin;
import com.peltezo.vidalhealth.R;

public class LoginOptionsFragment extends Fragment {
    public View emailLayout;
    public String tag = getClass().getName();
    public View mobileLayout;
    public View mpiLayout;
    public View rootView;

    /**
     * The host activity must be ScreenLogin, because both calls cast getActivity() to it.
     */
    public void selectLoginType(String loginType) {
        ((ScreenLogin) getActivity()).params.put("login_type", loginType);
        ((ScreenLogin) getActivity()).showStep(2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_loginoptions, viewGroup, false);
        this.rootView = inflate;
        this.mobileLayout = inflate.findViewById(R.id.mobile_ly);
        this.emailLayout = this.rootView.findViewById(R.id.email_ly);
        this.mpiLayout = this.rootView.findViewById(R.id.mpi_ly);
        // setFilterTouchesWhenObscured makes each row ignore touches that arrive while another
        // window covers it.
        this.mobileLayout.setFilterTouchesWhenObscured(true);
        this.emailLayout.setFilterTouchesWhenObscured(true);
        this.mpiLayout.setFilterTouchesWhenObscured(true);
        this.mobileLayout.setOnClickListener(new MobileOptionClickListener(this));
        this.emailLayout.setOnClickListener(new EmailOptionClickListener(this));
        this.mpiLayout.setOnClickListener(new MpiOptionClickListener(this));
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
