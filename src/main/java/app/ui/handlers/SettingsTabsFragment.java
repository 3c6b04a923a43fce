/*
 * Shows a single-tab settings pager. With cached profile JSON it builds the tabs at once;
 * otherwise it fetches the profile in the background, or shows an offline alert. The fetch caches
 * the profile and referral code, then builds the tabs. After that, the "frag_position" argument
 * picks a page through selectTab, and TabSelectionListener routes later taps to the same method.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.call.net.ApiClient;
import app.call.session.SpecialistUtils;
import app.settings.logout.SettingsFragment;
import app.text.CommonUtils;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsTabsFragment extends Fragment {

	/**
	 * Static, so it holds the host of the last fragment that created its view. It is shared by
	 * every instance and read by TabSelectionListener.
	 */
	public static Activity activity;
	public TabPagerAdapter tabAdapter;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public View tabView;
	/**
	 * Set to the current page each time scrolling settles, that is, when the pixel offset is zero.
	 */
	public int lastPosition = -1;

	public String tag = getClass().getName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.account_activity_garvavo, container, false);
	}


	@Override
	public void onStop() {
		super.onStop();
		String tag = SpecialistUtils.deviceId;
	}

	@Override
	public void onViewCreated( View view,  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String tag;
		activity = getActivity();

		this.tabLayout = view.findViewById(R.id.sliding_tabs);
		this.viewPager = view.findViewById(R.id.viewpager);

		// Cached profile data lets the tabs be built without waiting for the network.
		if (!AppUtils.getAllProfileData().equals("")) {
			tag = SpecialistUtils.deviceId;
			setupTabs();
		} else {
			Boolean bool = true;
			tag = SpecialistUtils.deviceId;
			// Without a connection only the alert is shown; the tabs are not built in this pass.
			if (CommonMethods.isNetworkConnected(activity)) {

				// Passing true makes the task show a non-cancelable loading dialog until
				// onPostExecute.
				new ProfileFetchTask (
						getActivity(),
						"https://app.healthportal.example:7744/api/hospital-app/patient/profile/",
						bool
				).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				String str = "No Internet Connection Detected";
				String str2 = "Please make sure that your Wi-Fi or mobile data are turned on, and try again!";
				CommonMethods.showAlertDialog(activity, str, str2);
			}

		}

		// This throws and is logged when arguments are missing or the value is not a number. It
		// also throws when the tabs are not built yet, because tabView is still null then. In each
		// case the pager keeps its default page.
		try {
			selectTab(Integer.parseInt(getArguments().getString("frag_position")));
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Needs viewPager and tabLayout, which onViewCreated looks up first. The adapter gets exactly
	 * one page, so only tab 0 exists.
	 */
	public void setupTabs() {
		this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int i) {
			}

			public void onPageScrolled(int i, float f, int i2) {
				if (i2 == 0) {
					int currentItem = viewPager.getCurrentItem();
					if (currentItem == 0) {
						int previousPosition = lastPosition;
					}
					lastPosition = currentItem;
				}
			}

			public void onPageSelected(int i) {
			}
		});

		// The child fragment manager ties the settings page's lifecycle to this fragment.
		this.tabAdapter = new TabPagerAdapter( getChildFragmentManager());

		SettingsFragment settingsFragment = new SettingsFragment();
		this.tabAdapter.fragments.add(settingsFragment);

		this.viewPager.setAdapter(this.tabAdapter);
		// setupWithViewPager creates one tab per adapter page, which gives tab 0 for the custom
		// view below.
		this.tabLayout.setupWithViewPager(this.viewPager);

		this.tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tablayout_setting, null);
		try {
			TabLayout.Tab at = this.tabLayout.getTabAt(0);
			at.setCustomView(this.tabView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LatoBoldText latoBoldText = (LatoBoldText) this.tabView.findViewById(R.id.settingTxt);
		Activity activity = Constants.currentActivity;
		latoBoldText.setTypeface(null);

		this.tabLayout.setOnTabSelectedListener(new TabSelectionListener (
				this)
		);
	}

	/**
	 * Any nonzero value asks for page 1. With a single page, ViewPager clamps that to page 0, and
	 * both branches apply the same label color.
	 */
	public final void selectTab(int tab) {
		if (tab == 0) {
			this.viewPager.setCurrentItem(0);

			LatoBoldText latoBoldText = (LatoBoldText) this.tabView.findViewById(R.id.settingTxt);
			latoBoldText.setTextColor(getResources().getColor(R.color.colorPrimary));


		}
		else {

			this.viewPager.setCurrentItem(1);

			LatoBoldText latoBoldText = (LatoBoldText) this.tabView.findViewById(R.id.settingTxt);
			latoBoldText.setTextColor(getResources().getColor(R.color.colorPrimary));

		}
	}


	/**
	 * Page order is list order. Returning POSITION_NONE makes a data-set change rebuild every page
	 * instead of reusing old ones.
	 */
	public static class TabPagerAdapter extends FragmentStatePagerAdapter {


		public final List<Fragment> fragments = new ArrayList<>();

		public int getCount() {
			return this.fragments.size();
		}

		public Fragment getItem(int position) {
			return this.fragments.get(position);
		}

		public int getItemPosition( Object object) {
			return POSITION_NONE;
		}



		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
			new ArrayList<>();
		}
	}

	/**
	 * Inner, not static, because it calls the fragment's getActivity, isAdded and setupTabs.
	 */
	public class ProfileFetchTask extends AsyncTask<Void, Void, String> {
		public Boolean showProgress = true;
		public Activity hostActivity;
		public ProgressDialog progressDialog;


		public ProfileFetchTask( Activity activity,  String url,  Boolean showProgress) {
			this.hostActivity = activity;
			this.showProgress = showProgress;
			this.progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
		}

		@Override
		public String doInBackground(Void... voids) {
			JSONObject jSONObject = new JSONObject();
			// Posts an empty body. The two sentinel strings checked below mark error and offline
			// results.
			return ApiClient.postJsonNoLogout(getActivity(), "https://app.healthportal.example:7744//api/hospital-app/patient/profile/get_list/","");
		}

		@Override
		public void onPostExecute(String str) {
			super.onPostExecute(str);
			if (str != null) {
				// The error alert appears only when the user is registered, counter equals 3 and
				// showProgress is set; the dialog is shown through runOnUiThread.
				if (str.equals(" Oops!!! Something went wrong. Please try again later.")) {
					if (SpecialistUtils.isRegistered) {

						if (SpecialistUtils.counter == 3) {

							if (this.showProgress) {
								Activity activity = this.hostActivity;
								AlertDialog.Builder Builder = CommonUtils.buildAlertDialog(activity, "Error", android.R.drawable.ic_dialog_alert, " Oops!!! Something went wrong. Please try again later.");
								Builder.setPositiveButton((CharSequence) "OK", new DismissDialogListener (this));
								AlertDialog create = Builder.create();
								activity.runOnUiThread(new DialogShowRunnable (this, create));
							}
						}
					}
				}
				else if (str.equals("No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!")) {

					if (SpecialistUtils.isRegistered) {

						if (SpecialistUtils.counter == 3) {

							if (this.showProgress) {

								CommonMethods.openBadConnectivityScreen(this.hostActivity, "No Internet Connection Detected Please make sure that your Wi-Fi or mobile data are turned on, and try again!");
							}
						}
					}
				} else {
					try {

						// Runs only when the response differs from the cached copy and SUCCESS is
						// boolean true. The referral code is stored as invite code, "*", message;
						// for example, "AB12" and "Join now" become "AB12*Join now". Missing
						// invite data throws after the profile is already saved.
						if (!AppUtils.getAllProfileData().equals(str)) {
							JSONObject jSONObject = new JSONObject(str);
							if (jSONObject.getBoolean("SUCCESS")) {

								AppUtils.savePreference("allprofile_data", str);
								jSONObject.toString();
								jSONObject.getJSONObject("invite_code_and_message").toString();
								jSONObject.getJSONObject("invite_code_and_message").getString("invite_code");
								jSONObject.getJSONObject("invite_code_and_message").getString("message_to_display");
								StringBuilder sb = new StringBuilder();
								sb.append(jSONObject.getJSONObject("invite_code_and_message").getString("invite_code"));
								sb.append("*");
								sb.append(jSONObject.getJSONObject("invite_code_and_message").getString("message_to_display"));

								AppUtils.savePreference("patient_referralcode", sb.toString());

							}
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// A null response only shows a toast; the tab building below still runs.
				Toast.makeText(this.hostActivity, "No Data", Toast.LENGTH_LONG).show();
			}

			// When registered and counter is 3, tabs are built only if some profile data is
			// stored; otherwise they are always built. Once the screen is left (fragment no longer
			// added) none are built.
			if (SpecialistUtils.isRegistered && SpecialistUtils.counter == 3) {

				if (isAdded() && !AppUtils.getAllProfileData().equals("")) {
					setupTabs();
				}
			} else if (isAdded()) {
				setupTabs();
			}
			try {

				// The loading dialog is closed last, after any tab building; failures here are
				// only logged.
				if (this.showProgress) {
					ProgressDialog progressDialog = this.progressDialog;

					if (progressDialog != null && progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			if (this.showProgress) {
				this.progressDialog.setMessage("Loading");
				// Non-cancelable, so the user cannot back out of the loading dialog before
				// onPostExecute closes it.
				this.progressDialog.setCancelable(false);
				this.progressDialog.show();
			}
		}
	}
}
