/*
 * Binds a list of enrollment models to a spinner, drawing each row with a policy-type icon and
 * letter plus a display name or policy number. getDropDownView routes through getView with a flag
 * set, so only rows drawn outside the dropdown list write preferences. Each such draw overwrites
 * the login, home and ecard keys that other code reads, such as polseqid, which
 * OptOutConfirmListener sends with an opt-out request. getItem hands back the policy number string
 * rather than the model.
 */
package app.tpa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.claims.upload.EcardHelper;
import app.cashless.listeners.ClaimActionCallback;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.model.EnrollIdListModel;

import java.util.ArrayList;

/**
 * Spinner adapter for the user's enrollments. Drawing a row outside the dropdown list also stores
 * that row's template, policy and member values in the login, home and ecard preferences, so the
 * stored values are those of the row drawn last outside the dropdown list.
 */
public class EnrollIdSpinnerAdapter extends BaseAdapter {
	public Activity activity;
	public LayoutInflater inflater;
	/**
	 * Each constructor assigns the caller's list reference, so the adapter reads the same list the
	 * caller holds.
	 */
	public ArrayList<EnrollIdListModel> enrollIds = new ArrayList<EnrollIdListModel>();
	/**
	 * Reloaded from the SelectedClaimType login preference at the start of every getView call.
	 */
	public String selectedClaimType = "";
	/**
	 * True only while getDropDownView is inside its getView call; getView skips every preference
	 * write while it is set.
	 */
	private boolean drawingDropDown = false;

	public EnrollIdSpinnerAdapter(Activity activity,
			ArrayList<EnrollIdListModel> enrollIds, String selectedClaimType,
			ClaimActionCallback callback) {
		this.activity = activity;
		this.enrollIds = enrollIds;
		inflater = LayoutInflater.from(activity);
	}

	public EnrollIdSpinnerAdapter(Activity activity,
			ArrayList<EnrollIdListModel> enrollIds, String selectedClaimType,
			ClaimActionCallback callback, RelativeLayout layout, Spinner spinner) {
		this.activity = activity;
		this.enrollIds = enrollIds;
		inflater = LayoutInflater.from(activity);
	}

	public EnrollIdSpinnerAdapter(Activity activity,
			ArrayList<EnrollIdListModel> enrollIds, String selectedClaimType,
			ClaimActionCallback callback, RelativeLayout layout, Spinner spinner,
			int position, String text) {
		this.activity = activity;
		this.enrollIds = enrollIds;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return enrollIds.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the row's policy number string, not the EnrollIdListModel, so callers reading
		// the selected item get that string.
		return enrollIds.get(position).getPolicyNo();
	}

	@Override
	public long getItemId(int position) {

		// Ids are the positions themselves, e.g. the third row has id 2.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Set before delegating so getView draws the row without writing preferences. The finally
		// clears it even if getView throws, so later draws outside the dropdown still store their
		// row.
		drawingDropDown = true;
		try {
			return getView(position, convertView, parent);
		} finally {
			drawingDropDown = false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on each call and replaces the convertView argument, so no earlier
		// row view is reused.
		convertView = inflater.inflate(R.layout.simple_dropdown_item_one_line,
				null);

		selectedClaimType = EcardHelper.getLoginValue(activity,
				"login", "SelectedClaimType");

		TextView txt_policy_symbol = (TextView) convertView
				.findViewById(R.id.txt_policy_symbol);
		ImageView img_icon = (ImageView) convertView
				.findViewById(R.id.img_icon);
		EnrollIdListModel enrollIdModel = enrollIds.get(position);
		// Both branches store a non-empty template name under templateidselffund, so the selected
		// claim type does not change what is written. An empty or null name leaves the earlier
		// stored value in place.
		if (!drawingDropDown) {
		if (selectedClaimType != null && !selectedClaimType.equalsIgnoreCase("")
				&& selectedClaimType.equalsIgnoreCase("IndividualOPLogin")||selectedClaimType.equalsIgnoreCase("OPD")) {
			if (enrollIdModel.getTemplateName() != null && !enrollIdModel.getTemplateName().equalsIgnoreCase("")) {
				EcardHelper.putPrefString(activity, "login",
						"templateidselffund", enrollIdModel.getTemplateName());
			}
		} else {
			if (enrollIdModel.getTemplateName() != null && !enrollIdModel.getTemplateName().equalsIgnoreCase("")) {
				EcardHelper.putPrefString(activity, "login",
						"templateidselffund", enrollIdModel.getTemplateName());
			}
		}
		}

		// Each check compares the symbol ignoring case and sets the icon and letter. TPL, BPL and
		// DPL give T, B and D, while PPL, PIL, OTL and CRT all give P with their own drawable;
		// e.g. "pil" shows P with the pil icon. A symbol matching none of these leaves the
		// layout's defaults.
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("TPL")) {
			txt_policy_symbol.setText("T");
			img_icon.setBackgroundResource(R.drawable.tpl);
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("BPL")) {
			img_icon.setBackgroundResource(R.drawable.bpl);
			txt_policy_symbol.setText("B");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("DPL")) {
			img_icon.setBackgroundResource(R.drawable.dtl);
			txt_policy_symbol.setText("D");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("PPL")) {
			img_icon.setBackgroundResource(R.drawable.ppl);
			txt_policy_symbol.setText("P");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("PPL")) {
			img_icon.setBackgroundResource(R.drawable.ppl);
			txt_policy_symbol.setText("P");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("PIL")) {
			img_icon.setBackgroundResource(R.drawable.pil);
			txt_policy_symbol.setText("P");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("OTL")) {
			img_icon.setBackgroundResource(R.drawable.otl);
			txt_policy_symbol.setText("P");
		}
		if (enrollIdModel.getPolicyTypeSymbol().equalsIgnoreCase("CRT")) {
			img_icon.setBackgroundResource(R.drawable.crt);
			txt_policy_symbol.setText("P");
		}

		TextView txt_enroll_idd = (TextView) convertView
				.findViewById(R.id.txt_enroll_idd);

		// An empty display name falls back to the policy number. equalsIgnoreCase(null) is always
		// false, and a null display name throws on the first call and reaches the catch, so the
		// label keeps its inflated text.
		try {
			if (enrollIds.get(position).getDisplayname()
					.equalsIgnoreCase("")
					|| enrollIds.get(position).getDisplayname()
							.equalsIgnoreCase(null)) {
				txt_enroll_idd.setText(enrollIds.get(position).getPolicyNo());
			} else {
				txt_enroll_idd.setText(enrollIds.get(position).getDisplayname());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!drawingDropDown) {
		// Stores the row's ids for the rest of the app. The user id and policy group id are each
		// written twice, once under their own keys and once under the whatsAppConsent keys.
		EcardHelper.putPrefString(activity, "login", "userid",
				enrollIds.get(position).getUserid());
		EcardHelper.putPrefString(activity, "login", "policygrpseqid",
				enrollIds.get(position).getPolicyGrpSeqId());// policyGrpSeqId
		EcardHelper.putPrefString(activity, "login", "whatsAppConsentUserId", enrollIds.get(position).getUserid());
		EcardHelper.putPrefString(activity, "login", "whatsAppConsentPolicyGrpSeqId", enrollIds.get(position).getPolicyGrpSeqId());
		EcardHelper.putPrefString(activity, "login", "polseqid",
				enrollIds.get(position).getPolicySeqId());// polSeqId
		EcardHelper.putPrefString(activity, "home", "policyno",
				enrollIds.get(position).getPolicyNo());// policyNo
		EcardHelper.putPrefString(activity, "home", "policyicon",
				enrollIdModel.getPolicyTypeSymbol());
		// prodPlanSeqId is filled from getMemSeqId, the same value that memSeqId prefers below.
		EcardHelper.putPrefString(activity, "home", "prodPlanSeqId",
				enrollIdModel.getMemSeqId());
		EcardHelper.putPrefString(activity, "login", "groupname",
				enrollIdModel.getGroupName());
		String memSeqid = "";
		try {
			memSeqid = enrollIdModel.getMemSeqId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// memSeqId takes getMemSeqId when it is non-null and non-empty, and getMemberSeqId
		// otherwise; e.g. "" and "1042" store "1042".
		if (memSeqid != null && !memSeqid.equalsIgnoreCase("")) {
			EcardHelper.putPrefString(activity, "home", "memSeqId", memSeqid);
		} else {
			EcardHelper.putPrefString(activity, "home", "memSeqId",
					enrollIdModel.getMemberSeqId());
		}
		EcardHelper.putPrefString(activity, "home", "memberTypeId",
				enrollIdModel.getMemberTypeId());
		EcardHelper.putPrefString(activity, "home", "enrollid",
				enrollIdModel.getEnrollId());
		// The ecard keys keep the name, relationship, age and gender of the last row drawn outside
		// the dropdown.
		EcardHelper.putPrefString(activity, "ecard", "ecardname",
				enrollIds.get(position).getName());
		EcardHelper.putPrefString(activity, "ecard", "ecardrelationship",
				enrollIds.get(position).getRelationship());
		EcardHelper.putPrefString(activity, "ecard", "ecardage",
				enrollIds.get(position).getAge());
		EcardHelper.putPrefString(activity, "ecard",
				"ecardgender", enrollIds.get(position)
						.getGender());
		EcardHelper.putPrefString(activity, "home", "intiAccGenTypeID",
				enrollIdModel.getIntiAccGenTypeID());
		EcardHelper.putPrefString(activity, "home", "claimSub",
				enrollIdModel.getClaimSub());
		}

		return convertView;
	}
}
