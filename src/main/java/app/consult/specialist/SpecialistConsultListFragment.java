/*
 * Lists the user's consultations from the JSON string returned by AppUtils.getConsultationList.
 * onAttach keeps the host activity and onCreateView inflates the layout. onViewCreated wires the
 * proceed button to HomeGarvavoActivity and fills the ListView through ConsultancyCardAdapter.
 * When SUCCESS is false or consultation_list is empty, it instead starts
 * CommonMethods.ClinicListTask and shows the empty-state wrapper. A row tap re-parses the stored
 * string and routes by the consultation's status.
 */
package app.consult.specialist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.HomeGarvavoActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.NewConsultationPaymentResponseGarvavo;

import app.call.session.SpecialistUtils;
import app.garvavo.adapters.ConsultancyCardAdapter;
import app.text.CommonUtils;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistConsultListFragment extends Fragment {
    public static final int INITIAL_POSITION = 0;
    public String tag = this.getClass().getName();
    public ListView specialistList;

    public Activity activity;
    public LatoBoldText proceedButton;
    /**
     * Holds the string that onViewCreated parsed. A row click re-parses it and uses the click
     * position as an index into consultation_list, the same array passed to
     * ConsultancyCardAdapter.
     */
    public String consultationJson = null;

    public LinearLayout noSpecialistWrapper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Save the Fragment's Activity on the field
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chat_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noSpecialistWrapper = view.findViewById(R.id.noSpecialistConsultancyWrapper);
        proceedButton = view.findViewById(R.id.bottom_btn_proceed);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),HomeGarvavoActivity.class));
            }
        });

        specialistList = view.findViewById(R.id.specialistConsultancyList);

        specialistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject garvavoJObj = new JSONObject(consultationJson);
                    JSONArray array = garvavoJObj.getJSONArray("consultation_list");
                    JSONObject obj = (JSONObject) array.get(position);
                    String idInfo = obj.optString("consultation_slug");
                    String statusInfo = obj.optString("consultation_status");
                    String consultTypeInfo = obj.optString("consultation_type");

                    // The status must equal "Incomplete" exactly. That case sets the shared
                    // SpecialistUtils counter and tag, opens the payment response screen with CID
                    // and STATUS "0", and finishes the current activity. Every other status opens
                    // ConsultationGarvavo with ID and leaves this screen in place.
                    if (statusInfo.equals("Incomplete")){
                        SpecialistUtils.counter = 1;
                        SpecialistUtils.currentTag = "myConsultationList";
                        Intent intent = new Intent(getActivity(), NewConsultationPaymentResponseGarvavo.class);
                        intent.putExtra("CID", idInfo);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("STATUS", "0");
                        startActivity(intent);
                        getActivity().finish();

                    } else {
                        Intent intent2 = new Intent(getActivity(), ConsultationGarvavo.class);
                        intent2.putExtra("ID", idInfo);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);

                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        getActivity();
        AppUtils.getConsultationList();
        getActivity();
        // The expected shape is an object with a boolean SUCCESS and a consultation_list.
        // getString returns the list's JSON text whether it is stored as an array or as a string,
        // and that text is then parsed as an array.
        String consultationString = AppUtils.getConsultationList();
        CommonUtils.printConcat("sssttt  11", consultationString, System.out);
        consultationJson = consultationString;
        try {
            JSONObject garvavoJObj = new JSONObject(consultationString);
            if (garvavoJObj.getBoolean("SUCCESS")){
                String consultArrayString = garvavoJObj.getString("consultation_list");
                JSONArray array = new JSONArray(consultArrayString);
                if (array.length() > 0){
                    specialistList.setVisibility(View.VISIBLE);
                    noSpecialistWrapper.setVisibility(View.GONE);
                    ConsultancyCardAdapter myListAdapter = new ConsultancyCardAdapter(array,activity);
                    specialistList.setAdapter(myListAdapter);

                } else {
                    // An empty list starts ClinicListTask with the activity and swaps the list for
                    // the empty-state wrapper, the same as when SUCCESS is false.
                    new CommonMethods.ClinicListTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    specialistList.setVisibility(View.GONE);
                    noSpecialistWrapper.setVisibility(View.VISIBLE);
                }
            } else {
                new CommonMethods.ClinicListTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                specialistList.setVisibility(View.GONE);
                noSpecialistWrapper.setVisibility(View.VISIBLE);
            }



        } catch (Exception e) {
            // A missing key or an unparsable string ends here. The message is printed, and the
            // list and empty wrapper keep their layout visibility.
            System.out.println(CommonUtils.newBuilderWithString("sssttt  exception  ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }
}
