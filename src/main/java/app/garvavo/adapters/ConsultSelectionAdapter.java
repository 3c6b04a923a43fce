/*
 * Lists user profiles from a JSON array for choosing who a consult is for. The last element uses a
 * separate layout that shows only its full_name. Each earlier element shows a name, adds a "(you)"
 * suffix for the default profile, and gets a live icon and a shaded background when its
 * user_slug_id equals SpecialistUtils.deviceId. A name missing from the JSON is looked up by slug
 * id in the database helper fetched in the constructor.
 */
package app.garvavo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.call.session.SpecialistUtils;
import app.database.LocalDbHelper;
import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.PatientModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultSelectionAdapter extends BaseAdapter
{
    public JSONArray users = null;
    public Context context = null;
    public LayoutInflater inflater = null;

    /**
     * Fetched once from SpecialistUtils.getDatabase and used only to fill in names that are not in
     * the JSON.
     */
    public LocalDbHelper patientRepository;

    public ConsultSelectionAdapter(JSONArray pOrigin, Context pContext)
    {
        users = pOrigin;
        context = pContext;
        patientRepository = SpecialistUtils.getDatabase(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return users.length();

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {

        // Both branches return true, so every row is clickable.
        if (position == users.length() - 1) {
            return true;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = convertView;

        JSONObject objectItem;
        // The final element is always the "others" row, whatever its contents.
        if (position == users.length() - 1) {
            view = inflater.inflate(R.layout.consult_selection_others_row, parent, false);
            TextView name = (LatoRegularText) view.findViewById(R.id.addLbl);

            try {

                objectItem = (JSONObject) users.get(position);
                name.setText(objectItem.optString("full_name"));

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            view = inflater.inflate(R.layout.consult_selection_second_row, parent, false);
            TextView name = (LatoRegularText) view.findViewById(R.id.nameAndAddLbl);
            ImageView profileIcon = (ImageView) view.findViewById(R.id.selectedProfileIcn);
            LinearLayout listParent = (LinearLayout) view.findViewById(R.id.list_parent);
            try {

                // user_slug_id is required; if it is missing, getString throws, the row keeps its
                // layout defaults and the exception is logged through CommonUtils.
                objectItem = (JSONObject) users.get(position);String deviceId = objectItem.getString("user_slug_id");
                String fullName = objectItem.optString("full_name");
                // Falls back to the stored patient only when fullName fails
                // CommonMethods.isValidString; if the stored display name is also invalid,
                // fullName stays as it was.
                if(!CommonMethods.isValidString(fullName)) {
                    PatientModel patientModel = patientRepository.getPatient(deviceId);
                    if (patientRepository != null && CommonMethods.isValidString(patientModel.getDisplayName())) {
                        fullName = patientModel.getDisplayName();
                    }
                }
                // default_profile is required; getBoolean throws when it is absent or not a
                // boolean.
                if(Boolean.valueOf(objectItem.getBoolean("default_profile")))
                {
                    name.setText(fullName+" (you)");
                }
                else
                {
                    name.setText(fullName);
                }

                // Each row is inflated fresh, so the shaded background set here cannot carry over
                // to other rows.
                if (deviceId.equals(SpecialistUtils.deviceId)) {
                    listParent.setBackgroundColor(App.appContext.getResources().getColor(R.color.listview_disabledbg));
                    profileIcon.setImageResource(R.drawable.consult_selection_live);
                } else {
                    profileIcon.setImageResource(R.drawable.consult_selection_blank);
                }
            } catch (JSONException e) {
                CommonUtils.logJsonException("", e);
            }
        }
        return view;
    }
}
