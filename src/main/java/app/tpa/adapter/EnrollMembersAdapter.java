/*
 * Shows one row per enrolled member with initials, name, age, relationship and a gender letter.
 * Edit, top-up and opt-out controls appear only for rows whose flags allow them, and only for
 * logins other than the sfOracleEmp and SFORA types. Tapping a row saves the member as JSON in the
 * login preferences and may open the single eCard screen; edit and top-up pass a one-member list
 * to their screens. Opt-out goes through OptOutClickListener and OptOutConfirmListener, which fill
 * optOutParams and start DeleteMemberTask; a SUCCESS reply removes the member from members and
 * refreshes the list.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.EnrollActivityTPA;
import com.peltezo.vidalhealth.TPA.Activities.SingleEcardActivity;
import com.peltezo.vidalhealth.TPA.EnrollModule.EnrollTopUpActivity;
import com.peltezo.vidalhealth.TPA.model.EnrollemberModel;
import com.peltezo.vidalhealth.TPA.model.TopUpModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.call.net.ApiClient;
import app.claims.upload.EcardHelper;
import app.text.CommonUtils;

/**
 * Adapter for enrolled members and their eCards
 */
public class EnrollMembersAdapter extends BaseAdapter {
	

	public static final int DEFAULT_INDEX = 0;
	/**
	 * Filled by OptOutConfirmListener just before it starts DeleteMemberTask; each confirmation
	 * replaces the previous map.
	 */
	public HashMap<String, String> optOutParams;
	public LayoutInflater inflater;
	public Activity activity;
	public ArrayList<EnrollemberModel> members;
	/**
	 * Read once in the constructor from the SfOracleEmp login value, so a later change to that
	 * preference shows only in a new adapter.
	 */
	public String empLoginType = "";
	/**
	 * Rebuilt with a single entry on each top-up or edit tap and sent as the membersList extra.
	 */
	public ArrayList<TopUpModel> topUpMembers;

	public EnrollMembersAdapter(Activity activity,
			ArrayList<EnrollemberModel> members) {
		this.activity = activity;
		this.members = members;
		empLoginType = EcardHelper.getLoginValue(activity, "login", "SfOracleEmp");
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return  position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Rows are recycled through the holder stored as the view tag, so every field set below
		// must be set again on each call.
		MemberViewHolder holder = null;
		if (convertView == null) {			
			convertView = inflater.inflate(R.layout.tpa_adapter_enroll_members, null);
			holder = new MemberViewHolder();;
			holder.symbol = (TextView) convertView.findViewById(R.id.txt_symbol);
			holder.name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.age = (TextView) convertView.findViewById(R.id.txt_age);
			holder.relationship = (TextView) convertView.findViewById(R.id.txt_relationship);
			holder.gender = (TextView) convertView.findViewById(R.id.txt_gender);
			holder.topUpButton = (TextView)convertView.findViewById(R.id.txt_top_up);
			holder.optOutButton = (TextView)convertView.findViewById(R.id.txt_opt_out);
			holder.editIcon = (ImageView)convertView.findViewById(R.id.img_edit);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		
		final EnrollemberModel member = members.get(position);
		holder.symbol.setText(EcardHelper.getInitials(member.getName()));
		holder.name.setText(member.getName());
		holder.age.setText(member.getAge());
		holder.relationship.setText(member.getRelationship());
		String gen = "O";
		if(member.getGender().equalsIgnoreCase("Male")){
			gen = "M";
		}else if(member.getGender().equalsIgnoreCase("Female")){
			gen = "F";
		}else{
			gen = "O";
		}///////// Male = M Female = F Other=O
		holder.gender.setText(gen);
		// All three controls are hidden first because a recycled row may still show them for
		// another member. They are then shown only where the flags below allow.
		holder.editIcon.setVisibility(View.GONE);
		holder.topUpButton.setVisibility(View.GONE);
		holder.optOutButton.setVisibility(View.GONE);
		// Compared ignoring case, so SFORA, sfora and SFOracleEmp all keep the controls hidden.
		if(!empLoginType.equalsIgnoreCase("sfOracleEmp") && !empLoginType.equalsIgnoreCase("SFORA")) {
			if (member.getIsEdit().equalsIgnoreCase("Y")) {
				holder.editIcon.setVisibility(View.VISIBLE);
			}
			if (member.getIsTopUpAvailable() != null && member.getIsTopUpAvailable().equalsIgnoreCase("Y")) {
				holder.topUpButton.setVisibility(View.VISIBLE);
			}
			// Opt-out needs both AllowDeleteYN equal to Y and AllowDeleteDependtYN equal to DDP; Y
			// paired with any other code keeps it hidden.
			if (member.getAllowDeleteYN().equalsIgnoreCase("Y") && member.getAllowDeleteDependtYN().equalsIgnoreCase("DDP")) {
				holder.optOutButton.setVisibility(View.VISIBLE);
			}
		}
		// Listeners are set on every bind so they capture this call's member and position rather
		// than those from the row's earlier use.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String benifitYN = EcardHelper.getLoginValue(activity, "login","benifitYN");
				
				Gson gson = new Gson();
                String data = gson.toJson(member);
                // The member JSON is saved on every tap, even when the screen below is not opened.
                EcardHelper.putPrefString(activity, "login","single_ecard_seq_id",data);
				// The eCard screen opens only when benifitYN is not Y and the login type is not
				// SFORA. Unlike the check above, sfOracleEmp does not block it.
				if (!benifitYN.equals("Y") && !(empLoginType.equalsIgnoreCase("SFORA"))) {
					Intent iSingle = new Intent(activity,
							SingleEcardActivity.class);
					iSingle.putExtra("pos", position);
					activity.startActivity(iSingle);
				}
			}
		});

		holder.optOutButton.setOnClickListener(new OptOutClickListener(this, member, position));

		holder.topUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topUpMembers = new ArrayList<TopUpModel>();
				TopUpModel topUpModel = new TopUpModel(null, null, null, null, null, null, member.getEnrollId(), member.getName(),
						member.getSymbol(),member.getRelationship(),member.getAge(),member.getGender(),false, null, null, null, null);
				topUpMembers.add(topUpModel);
				Intent intent  = new Intent(activity, EnrollTopUpActivity.class);
				intent.putExtra("membersList", topUpMembers);
				activity.startActivity(intent);
			}
		});

		holder.editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				topUpMembers = new ArrayList<TopUpModel>();
				// Commas are stripped from relationship and age, e.g. "34," becomes "34". The
				// member sequence id, date of birth and balance sum insured are also passed to the
				// edit screen.
				TopUpModel topUpModel = new TopUpModel(null, null, null, null, null, null, member.getEnrollId(), member.getName(),
						member.getSymbol(),member.getRelationship().replace(",", ""),member.getAge().replace(",", ""),
						member.getGender(),false, null, null, member.getMemberSeqID(), member.getDateOfBirth(),member.getBalanceSumInsured());
				topUpMembers.add(topUpModel);
				Intent intent  = new Intent(activity, EnrollActivityTPA.class);
				intent.putExtra("membersList", topUpMembers);
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	public static class MemberViewHolder {
		public TextView symbol, name, age, relationship, gender;
		public TextView topUpButton;
		public TextView optOutButton;
		public ImageView editIcon;
	}

	/**
	 * A non-static inner class, so onPostExecute can remove from members and call
	 * notifyDataSetChanged on this adapter. memberPosition is the position captured when the
	 * opt-out listener was bound.
	 */
	public class DeleteMemberTask extends AsyncTask<Void, Void, String> {
		public String url;
		public Activity context;
		public String response = null;
		public ProgressDialog progressDialog;
		public HashMap<String, String> params;
		public int memberPosition;


		public DeleteMemberTask(Activity activity, String url,
							HashMap<String, String> params, int memberPosition) {
			this.url = url;
			this.context = activity;
			this.params = params;
			progressDialog = new ProgressDialog(this.context,
					R.style.MyTheme);
			this.memberPosition = memberPosition;
		}

		@Override
		public String doInBackground(Void... arg0) {

			// Runs off the main thread and posts params as a form to url; the reply is passed to
			// onPostExecute.
			response = CommonUtils.concatTwoStrings(ApiClient.postForm(context,
					url, params), "");
			return response;
		}

		@Override
		public void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			final int position = memberPosition;
			// A null or empty reply skips parsing, and only the dialog is closed. A reply without
			// status shows nothing. A missing StatusMessage throws JSONException, which is caught
			// below, so no dialog appears.
			if(result != null && !result.equals("")) {
				try {
					JSONObject optOutData = new JSONObject(result);
					if(optOutData.has("status")){
						String status = optOutData.getString("status");
						String message = optOutData.getString("StatusMessage");
						if(status.equalsIgnoreCase("SUCCESS")) {
							// Removes the member found at the captured position, then refreshes
							// the list and shows the server message.
							EnrollemberModel selectedMember = members.get(position);
							members.remove(selectedMember);
							notifyDataSetChanged();
							EcardHelper.showOkDialog(activity, "",message);
						}else{
							EcardHelper.showOkDialog(activity, "",message);
						}
				}
					}catch(JSONException e){
						e.printStackTrace();

				}
			}

			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot close it before onPostExecute dismisses it.
			progressDialog.setMessage("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	
}
