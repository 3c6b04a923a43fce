/*
 * Adapter for the profile menu grid: each row shows an option name and icon from its model, and a
 * tap on the row acts according to the row's position. Depending on the position, a tap opens
 * another screen, loads the documents panel on the sliding profile screen, or opens a web page in
 * an external viewer. The server name stored at login decides which document endpoint and which
 * FAQ page are used. Because each action is keyed only by position, the meaning of every option
 * depends on the order of items in the list.
 */
package app.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.LoginRegister.ResetPasswordActivity;
import com.peltezo.vidalhealth.Common.model.ProfileGridModel;
import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.Common.profile.SlidingProfileActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EscalationMtraixActivity;
import com.peltezo.vidalhealth.TPA.WhatsppConsent.QuickLinksWhatsAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileGridAdapter extends ArrayAdapter<ProfileGridModel> {


	/**
	 * The documents option acts only when this context is a SlidingProfileActivity; with any other
	 * host, that tap does nothing.
	 */
	public Context context;
	/**
	 * Handed to the reset-password screen as its fullname extra.
	 */
	public String fullName;



	public ProfileGridAdapter(Context context, ArrayList<ProfileGridModel> dataModelArrayList, String fullName) {

		// Resource id 0 is passed because getView always inflates and binds its own row layout.
		super(context, 0, dataModelArrayList);
		this.context = context;
		this.fullName = fullName;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View listItemView = convertView;
		// A recycled row is reused as it is and only a missing row is inflated; every call rebinds
		// the text, icon and click listener, so no data from the row's earlier item remains.
		if (listItemView == null) {
			listItemView = LayoutInflater.from(getContext()).inflate(R.layout.slider_profile_grid_row, parent, false);
		}

		ProfileGridModel dataModal = getItem(position);

		LinearLayout lnrOption = listItemView.findViewById(R.id.lnrOption);
		TextView idOptionName = listItemView.findViewById(R.id.idOptionName);
		final ImageView idIVOption = listItemView.findViewById(R.id.idIVOption);

		idOptionName.setText(dataModal.getProfile_option_name());

		idIVOption.setImageResource(dataModal.getImgid());


		// A new listener replaces the recycled row's old one on each bind, so the captured
		// position always matches the item now shown.
		lnrOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (position == 0) {
					idIVOption.getLayoutParams().width = 10;
					idIVOption.getLayoutParams().height = 15;

				} else if (position == 1) {
					//documents
					if(context instanceof SlidingProfileActivity) {

						SlidingProfileActivity slidingProfileActivity = (SlidingProfileActivity) context;
						// The bottom panel is made visible and the documents list replaced with an
						// empty one before any fetch is attempted.
						slidingProfileActivity.bottomLayout.setVisibility(View.VISIBLE);

						slidingProfileActivity.documents = new ArrayList<>();

						LinearLayoutManager linearLayoutManager
								= CommonUtils.createLinearLayoutManager(slidingProfileActivity.documentsRecyclerView, true, 1, false);
						slidingProfileActivity.documentsRecyclerView.setLayoutManager(linearLayoutManager);


						// The server name read from the stored login values picks the endpoint:
						// the two self-funded names are matched ignoring case, and any other value
						// falls through to the default endpoint.
						String server_name = EcardHelper.getLoginValue(slidingProfileActivity, "login", "server_name");
						EcardHelper.getLoginValue(slidingProfileActivity, "login", "grpid");
						EcardHelper.getLoginValue(slidingProfileActivity, "login", "sfGroupId");

						// Only this variant adds a groupID parameter; all three branches send
						// policySeqId taken from the activity's documentPolicySeqNum.
						if (server_name.equalsIgnoreCase("Selffund-Oracle")) {
							slidingProfileActivity.params = new HashMap<>();
							slidingProfileActivity.params.put("groupID", EcardHelper.getLoginValue(slidingProfileActivity, "login", "grpid"));
							slidingProfileActivity.params.put("policySeqId", slidingProfileActivity.documentPolicySeqNum);

							// The network check runs before the task is created, so an offline tap
							// only shows a dialog and leaves the panel open with its empty list.
							if (CommonMethods.isNetworkConnected(slidingProfileActivity)) {
								slidingProfileActivity.new DocumentsFetchTask(slidingProfileActivity, "https://selffund-oracle.provider.example:9443/mobilerest/mobileapp/filelinkPath", slidingProfileActivity.params, "filelinkpath").execute();
							} else {
								EcardHelper.showOkDialog(slidingProfileActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

							}

						} else if (server_name.equalsIgnoreCase("Selffund-Postgre")) {
							slidingProfileActivity.params = new HashMap<>();

							slidingProfileActivity.params.put("policySeqId", slidingProfileActivity.documentPolicySeqNum);
							if (CommonMethods.isNetworkConnected(slidingProfileActivity)) {
								slidingProfileActivity.new DocumentsFetchTask(slidingProfileActivity, "https://selffund.provider.example:8443/rest/mobile/filelinkPathOP", slidingProfileActivity.params, "filelinkpath").execute();
							}
							else{
								EcardHelper.showOkDialog(slidingProfileActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

							}

						} else {
							slidingProfileActivity.params = new HashMap<>();
							slidingProfileActivity.params.put("policySeqId", slidingProfileActivity.documentPolicySeqNum);

							if (CommonMethods.isNetworkConnected(slidingProfileActivity)) {
								slidingProfileActivity.new DocumentsFetchTask(slidingProfileActivity, "https://mobile.tpa-provider.example/mobilerest/mobileapp/filelinkPath", slidingProfileActivity.params, "filelinkpath").execute();
							}
							else{
								EcardHelper.showOkDialog(slidingProfileActivity, "No Internet Connection Detected", "Please make sure that your Wi-Fi or mobile data are turned on, and try again!");

							}
						}
					}




				} else if (position == 2) {
					Intent intent = new Intent(view.getContext(), EscalationMtraixActivity.class);
					view.getContext().startActivity(intent);

				} else if (position == 3) {

					Intent intent = new Intent(view.getContext(), RateUsActivity.class);
					// The embedded newline splits the title text over two lines.
					intent.putExtra("title", "How was your experience\n with our App?");
					intent.putExtra("serviceName", "all");
					view.getContext().startActivity(intent);



				} else if (position == 4) {

					// The cast requires the row's context to be an Activity. Both self-funded
					// names open the same FAQ document, and a name other than the three listed
					// opens nothing.
					String server_name  = EcardHelper.getLoginValue((Activity) view.getContext(), "login", "server_name");

					if (server_name.equalsIgnoreCase("Selffund-Oracle"))
					{
						//InsuranceFAQPage Link
						openUrl(ProfileGridAdapter.this, "https://www.provider.example/wp-content/uploads/2023/02/FAQs_Self-fund.pdf", view);
					}else if (server_name.equalsIgnoreCase("Selffund-Postgre"))
					{
						//InsuranceFAQPage Link
						openUrl(ProfileGridAdapter.this, "https://www.provider.example/wp-content/uploads/2023/02/FAQs_Self-fund.pdf", view);

					}else if (server_name.equalsIgnoreCase("Domestic"))
					{
						//InsuranceFAQPage Link
						openUrl(ProfileGridAdapter.this, "https://www.tpa-provider.example/tpa/insurance-faq.html", view);
					}


				} else if (position == 5) {
					//privacy policy
					openUrl(ProfileGridAdapter.this, "https://portal.provider.example:7744/hospital-app/content/legal/privacy/", view);

				} else if (position == 6) {
					//terms and conditions
					openUrl(ProfileGridAdapter.this, "https://portal.provider.example:7744/hospital-app/content/legal/terms/", view);

				} else if (position == 7) {
					//reset password
					Intent intent = new Intent(view.getContext(), ResetPasswordActivity.class);
					intent.putExtra("fullname", fullName);
					view.getContext().startActivity(intent);

				} else if (position ==8){
					// Position 8 is the last one handled; taps on any later position do nothing.
					Intent intent = new Intent(view.getContext(), QuickLinksWhatsAppActivity.class);
					view.getContext().startActivity(intent);
				}


			}
		});

		return listItemView;
	}



	/**
	 * Opens the URL with ACTION_VIEW so the system chooses an app to show it; any failure, such as
	 * no app being able to handle the link, is caught and only logged.
	 */
	public static void openUrl(ProfileGridAdapter profileGridAdapter, String url, View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			view.getContext().startActivity(intent);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
