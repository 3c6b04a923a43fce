/*
 * Shows a consultation's health information as a list, or an empty state when there is none.
 * onCreate parses the JSON array passed in the arguments. onCreateView then chooses between the
 * list, backed by a HealthInfoAdapter, and a header prompt sized to the screen. For a Booked
 * consultation, tapping the empty message starts the new-consultation health info activity.
 */
package app.consult.specialist;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.garvavo.adapters.HealthInfoAdapter;
import app.text.CommonUtils;

public class HealthInfoFragment extends Fragment {

	public LatoRegularText emptyMessage;
	public ListView listView;
	public JSONArray healthInfo;
	public String healthInfoJson = "";
	public LatoRegularText headerText1, headerText2;
	public LinearLayout parentLayout;
	public static HealthInfoFragment instance;
	public String className = this.getClass().getName();
	public String status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		healthInfoJson = "";
		// Arguments are read from this fragment's own arguments, which the system restores on
		// recreation.
		healthInfoJson = getArguments().getString("health_info");
		String consultationSlug = getArguments().getString("consultation_slug");
		status = getArguments().getString("consultation_status");
		boolean isLocalData = getArguments().getBoolean("_isLocalData");
		// If parsing throws, healthInfo stays null and the view falls back to the empty state.
		try {
			healthInfo = null;
			healthInfo = new JSONArray(healthInfoJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.health_info_frag, container, false);
		Context context = getActivity();
		emptyMessage = rootView.findViewById(R.id.emptyMsg);
		headerText1 = rootView.findViewById(R.id.addheadetailstext1);
		headerText2 = rootView.findViewById(R.id.addheadetailstext2);
		listView = rootView.findViewById(R.id.healthInfoList);
		parentLayout = rootView.findViewById(R.id.addheadetailstext_parent);
		try {


			int count = 0;
			// A null healthInfo throws here and is caught, so count stays at 0 and the empty state
			// is shown.
			try {
				count = healthInfo.length();

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (count > 0) {
				parentLayout.setVisibility(View.GONE);
				emptyMessage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				HealthInfoAdapter healthInfoAdapter = new HealthInfoAdapter(healthInfo, getActivity());
				listView.setAdapter(healthInfoAdapter);
			} else {
				listView.setVisibility(View.GONE);
				emptyMessage.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams lp1 = parentLayout.getLayoutParams();
				// The header takes 80 percent of the screen width; for example, a width of 1080
				// gives 864.
				lp1.width = Double.valueOf(CommonMethods.getScreenWidth() * 0.8).intValue();
				parentLayout.setLayoutParams(lp1);
				parentLayout.setVisibility(View.VISIBLE);
				// Only a Booked consultation lets the user tap the empty message to add
				// information; any other status hides the prompt and shows a centred notice
				// instead. A null status throws here and is logged by the catch below.
				if (status.equalsIgnoreCase("Booked")) {
					emptyMessage.setOnClickListener(new StartHealthInfoClickListener(this));
				} else {
					emptyMessage.setVisibility(View.GONE);
					headerText1.setVisibility(View.GONE);
					headerText2.setText("You haven't added any Health information.");
					headerText2.setGravity(Gravity.CENTER);
				}
			}
		} catch (Exception ex) {
			CommonUtils.logAndPrintException("", ex);
		}
		// Touches are dropped while another window covers this view.
		rootView.setFilterTouchesWhenObscured(true);
		return rootView;
	}
}
