/*
 * Shows the confirmation screen after registration. Its proceed button asks the diagnostics
 * activity to move to the next step with the flag "false". On each view creation it also hides the
 * activity's static refresh-location layout. Any exception from that hiding step is printed and
 * ignored, so the fragment still returns its view.
 */
package app.diagnostics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Diagnostics.Activity.ScreenDiagnosticsActivity;
import com.peltezo.vidalhealth.R;

public class RegistrationCompleteFragment extends Fragment {
    public View rootView;
    public LinearLayout proceedLayout;
    public String className = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_registation_complete, container, false);
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());

        proceedLayout = rootView.findViewById(R.id.proceed_ly);

        // Goes through goToNextStep on the hosting ScreenDiagnosticsActivity, the same handoff the
        // other steps in this flow use with the flag "false".
        proceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ScreenDiagnosticsActivity) getActivity()).goToNextStep(RegistrationCompleteFragment.this, "false");
            }
        });
        // The static view may not be set. Catching here lets the screen still appear.
        try {
            ScreenDiagnosticsActivity.refreshLocationLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
