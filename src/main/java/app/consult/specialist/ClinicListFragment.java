/*
 * Shows one tab of a clinic's consultation screen as a list of specialists for phone, video or
 * text consults, with the tab chosen by the position passed in the fragment arguments. The same
 * JSON string is parsed twice: with Gson in onCreate into a specialist wrapper, and as a
 * JSONObject in onCreateView for titles and consultation rules. onCreateView sorts the specialists
 * by the tab's channel, decides whether a talk-now section appears, and hands the lists to the
 * inner adapter. The adapter draws header rows, an optional talk-now row and one row per
 * specialist. Clicks either start a talk-now consultation through startConsultation or open a
 * specialist's detail screen, and both paths update the shared active consultation.
 * consultationRules is assigned only in onCreateView, so startConsultation and the adapter depend
 * on that method having run first.
 */
package app.consult.specialist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.views.BorderedCircleImageView;
import com.peltezo.vidalhealth.Common.views.LatoBoldText;
import com.peltezo.vidalhealth.Common.views.LatoRegularText;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcOne.Models.DbModels.SpecialistModel;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ClinicGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Activity.SpecialistGarvavo;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModelCreateConsultation;
import com.peltezo.vidalhealth.VcGarvavo.Models.ConsultationInstance.ConsultationModel_Payment;
import com.peltezo.vidalhealth.VcGarvavo.Models.SpecialistWrapper;

import app.call.session.ConsultationFlow;
import app.call.session.SpecialistUtils;
import app.text.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicListFragment extends Fragment {

    public static final String TAG = ClinicListFragment.class.getSimpleName();
    public String className = getClass().getName();
    /**
     * Raw JSON from the "datum" argument. onCreate reads it into specialistWrapper and
     * onCreateView reads it again into responseJson.
     */
    public String specialistJson;
    /**
     * Host activity, set in onAttach and passed to the adapter as its context.
     */
    public ClinicGarvavo clinic;
    public ListView listView;
    /**
     * Tab index from the arguments: 1 selects phone (call flags and audio rates), 2 selects video,
     * and any other value takes the text path. 3 is the text value the adapter tests for.
     */
    public int position;

    /**
     * Filled in onCreateView from the phone or video title keys. They stay empty on the text tab.
     */
    public String talkNowTitle = "";
    public String talkNowSubTitle = "";
    /**
     * One line per distinct specialist type, built in onCreateView from the consultation rules.
     */
    public String videoSummary = "";
    public String audioSummary = "";
    public String textSummary = "";
    /**
     * Entries carry specialist_type, specialist_type_permalink, talk_now and a rule object whose
     * audio, video and text sub-objects hold rate and duration. It is null until onCreateView
     * assigns it.
     */
    public JSONArray consultationRules;
    public JSONObject responseJson;
    /**
     * Width is 70% of the screen, centered. For example, a 1080 px wide screen gives 756 px.
     */
    public LinearLayout.LayoutParams layoutParams;

    /**
     * Gson model of specialistJson. Its specialist_list drives the per-tab filtering in
     * onCreateView.
     */
    public SpecialistWrapper specialistWrapper;

    /**
     * Packs the tab position and the JSON under "position" and "datum" as fragment arguments,
     * which Android restores when it recreates the fragment. onCreate reads these keys back, so
     * the fragment should be built through this method.
     */
    public static ClinicListFragment newInstance(final int position, String string) {

        Bundle bundle = new Bundle();
        bundle.putString("datum", string);
        bundle.putInt("position", position);

        ClinicListFragment clinicListFragment = new ClinicListFragment();
        clinicListFragment.setArguments(bundle);
        return clinicListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a ClinicGarvavo, or this cast throws ClassCastException.
        clinic = (ClinicGarvavo) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resets the shared static specialist list on every create. The adapter constructor and
        // the talk-now click handlers later replace it with the talk-now list.
        SpecialistUtils.specialists = new ArrayList<SpecialistModel>();
        // Math.round on a double returns a long, so the value goes through a string to become an
        // int. For example, 1080 * 0.70 = 756.0 rounds to 756.
        int layWidth = Integer.parseInt("" + (Math.round(CommonMethods.getScreenWidth() * 0.70)));
        layoutParams = new LinearLayout.LayoutParams(layWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, and this line
        // would then throw NullPointerException.
        position = getArguments().getInt("position");
        specialistJson = getArguments().getString("datum");
        // Gson fills SpecialistWrapper from JSON keys that match its field names, including the
        // specialist_list read later.
        specialistWrapper = new Gson().fromJson(specialistJson, SpecialistWrapper.class);
    }

    /**
     * Finds the first rule whose specialist_type equals the given type and sets a new payment from
     * its audio rate (tab 1) or video rate (tab 2). Any other tab leaves the new payment without
     * an amount. It then marks the stored consultation as talk-now, sets its type by tab, attaches
     * an empty specialist, saves it and starts the consultation flow. If no rule matches, payment,
     * type and permalink keep their stored values.
     */
    public void startConsultation(final String specialist_type, final String specialist_type_permalink) {

        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();
        try {
            consultationRules.toString();
            for (int i = 0; i < consultationRules.length(); i++) {
                if (specialist_type.equals(consultationRules.getJSONObject(i).optString("specialist_type"))) {
                    JSONObject rules = consultationRules.getJSONObject(i).getJSONObject("rule");

                    // A fresh payment object replaces any payment left from an earlier
                    // consultation.
                    consultation.payment = new ConsultationModel_Payment();
                    if (position == 1) {
                        consultation.payment.payment_amount = rules.getJSONObject("audio").optString("rate");
                    } else if (position == 2) {
                        consultation.payment.payment_amount = rules.getJSONObject("video").optString("rate");
                    }
                    consultation.specialist_type = specialist_type;
                    consultation.specialist_type_permalink = specialist_type_permalink;
                    // The first matching rule wins when several rules share a specialist type.
                    break;
                }
            }

            consultation.consultation_talknow = true;
            if (position == 1) {
                consultation.consultation_type = getString(R.string.consult_type_phone);
            } else if (position == 2) {
                consultation.consultation_type = getString(R.string.consult_type_video);
            }

            // Talk-now is not tied to a chosen specialist, so an empty model is stored.
            consultation.specialist = new SpecialistModel();
            AppUtils.saveActiveConsultation(consultation);
            ConsultationFlow.navigateFromActivity(getActivity(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the list, reads titles and rules from the JSON, sorts the tab's specialists,
     * decides whether talk-now is offered, and installs the adapter. The talk-now scan below reads
     * consultationRules outside the try block, so it depends on the parse succeeding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_all_clinics, container, false);

        // Android drops touches on this view while another window covers it.
        root.setFilterTouchesWhenObscured(true);
        LinearLayout empty = root.findViewById(R.id.lay_empty_data);
        listView = root.findViewById(android.R.id.list);

        // online holds talk_now specialists for the phone and video tabs. offline holds every
        // specialist offered on the tab's channel, online ones included. other is never filled
        // here, and total is other followed by offline.
        List<SpecialistModel> onlineSpecialist = new ArrayList<>();
        List<SpecialistModel> otherSpecialist = new ArrayList<>();
        List<SpecialistModel> offlineSpecialist = new ArrayList<>();
        List<SpecialistModel> totalSpecialist = new ArrayList<>();

        try {
            responseJson = new JSONObject(specialistJson);

            // The text tab matches neither branch and keeps empty titles.
            if (position == 1) {
                talkNowTitle = responseJson.optString("talk_now_phone_title");
                talkNowSubTitle = responseJson.optString("talk_now_phone_sub_title");
            } else if (position == 2) {
                talkNowTitle = responseJson.optString("talk_now_video_title");
                talkNowSubTitle = responseJson.optString("talk_now_video_sub_title");
            }

            // getJSONArray throws when the key is missing or is not an array. The catch then skips
            // the summaries and consultationRules stays null.
            consultationRules = responseJson.getJSONArray("consultation_rules");
            ArrayList<String> al = new ArrayList<>();

            // The first rule starts each summary, and later rules append a new line only for a
            // type not yet in al, so repeated types keep their first rates. Example: rules General
            // (video 300 for 15) then Skin (video 500 for 10) give "General consults are ₹ 300 for
            // 15 mins\nSkin consults are ₹ 500 for 10 mins". A rule missing its video, audio or
            // text object throws and stops the loop, keeping the lines built so far.
            for (int i = 0; i < consultationRules.length(); i++) {

                // This line runs for every entry, duplicates included, so any entry without a rule
                // object ends the loop.
                JSONObject rules = consultationRules.getJSONObject(i).getJSONObject("rule");

                if (i == 0) {
                    al.add(consultationRules.getJSONObject(i).optString("specialist_type"));
                    String specialistType = consultationRules.getJSONObject(i).optString("specialist_type");


                    videoSummary = consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("video").optString("rate") + " for " + rules.getJSONObject("video").optString("duration") + " mins";
                    audioSummary = consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("audio").optString("rate") + " for " + rules.getJSONObject("audio").optString("duration") + " mins";
                    textSummary = consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("text").optString("rate");

                } else {
                    if (!al.contains(consultationRules.getJSONObject(i).optString("specialist_type"))) {
                        al.add(consultationRules.getJSONObject(i).optString("specialist_type"));
                        videoSummary += "\n" + consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("video").optString("rate") + " for " + rules.getJSONObject("video").optString("duration") + " mins";
                        audioSummary += "\n" + consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("audio").optString("rate") + " for " + rules.getJSONObject("audio").optString("duration") + " mins";
                        textSummary += "\n" + consultationRules.getJSONObject(i).optString("specialist_type") + " consults are ₹ " + rules.getJSONObject("text").optString("rate");

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Tab 1 keeps specialists with is_call, tab 2 keeps those with is_video, and any other tab
        // keeps those with is_text. On tabs 1 and 2 a talk_now specialist lands in both online and
        // offline. The text tab never fills online.
        for (int i = 0; i < specialistWrapper.specialist_list.size(); i++) {
            if (position == 1) {
                if (specialistWrapper.specialist_list.get(i).is_call) {
                    if (specialistWrapper.specialist_list.get(i).talk_now) {
                        onlineSpecialist.add(specialistWrapper.specialist_list.get(i));
                    }
                    offlineSpecialist.add(specialistWrapper.specialist_list.get(i));
                }
            } else if (position == 2) {
                if (specialistWrapper.specialist_list.get(i).is_video) {
                    if (specialistWrapper.specialist_list.get(i).talk_now) {
                        onlineSpecialist.add(specialistWrapper.specialist_list.get(i));
                    }
                    offlineSpecialist.add(specialistWrapper.specialist_list.get(i));
                }
            } else {
                if (specialistWrapper.specialist_list.get(i).is_text) {
                    offlineSpecialist.add(specialistWrapper.specialist_list.get(i));
                }
            }
        }

        // other is empty at this point, so total holds the offline specialists in wrapper order.
        totalSpecialist.addAll(otherSpecialist);
        totalSpecialist.addAll(offlineSpecialist);
        // hasSpecial starts as "any online specialist". hasOnline means the tab lists any
        // specialist at all, since offline includes online ones.
        Boolean hasSpecial = false;
        Boolean hasOnline = false;

        try {
            if (onlineSpecialist.size() > 0)
                hasSpecial = true;
            if (offlineSpecialist.size() > 0 || otherSpecialist.size() > 0)
                hasOnline = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Talk now is offered only if a talk-now rule has a matching online specialist
        int onLiner = 0;
        // Only rules with talk_now true are scanned. For each one, the online specialists are
        // checked for the same type, and the first match breaks both loops with onLiner at 1.
        // Example: rules [General talk_now false, Skin talk_now true] with one online Skin
        // specialist: g=0 is skipped, g=1 matches at k=0, and the scan stops. onLiner is reset per
        // rule, so it ends at 0 when no rule matches.
        for (int g = 0; g < consultationRules.length(); g++) {
            int limit = onlineSpecialist.size();
            onLiner = 0;
            try {
                if (consultationRules.getJSONObject(g).optBoolean("talk_now")) {
                    for (int k = 0; k < limit; k++) {
                        if (onlineSpecialist.get(k).specialist_type.equals(consultationRules.getJSONObject(g).optString("specialist_type"))) {
                            onLiner++;
                        }
                        if (onLiner >= 1) {
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                // An entry that is not a JSON object is logged, and the scan moves on to the next
                // rule.
                CommonUtils.logJsonException("ex :", e);
            }
            if (onLiner >= 1) {
                break;
            }
        }
        String onlineState = hasSpecial + "===" + onlineSpecialist.size();

        // The rule match overrides the earlier hasSpecial, so online specialists whose type has no
        // talk-now rule do not enable talk-now. Without a match the online list is emptied before
        // it reaches the adapter and the shared static list.
        if (onLiner >= 1) {
            hasSpecial = true;
        } else {
            hasSpecial = false;
            onlineSpecialist = new ArrayList<>();
        }

        String talkNowState = hasSpecial + "===" + onlineSpecialist.size();
        listView.setAdapter(new SpecialistAdapter(clinic, talkNowTitle, talkNowSubTitle, onlineSpecialist, hasSpecial, hasOnline, totalSpecialist));

        return root;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Row layout: row 0 is a header, row 1 is the talk-now row when talkNow is set, and row 2 is a
     * second header when talkNow and hasOnline are both set. The remaining rows map to specialists
     * shifted by headerCount. As an inner class it reads the fragment's position,
     * consultationRules and helpers directly.
     */
    public class SpecialistAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Context context;
        public List<SpecialistModel> talkNowSpecialists;
        public List<SpecialistModel> specialists;
        public Boolean talkNow = false;
        public Boolean hasOnline = false;
        // Rows shown above the first specialist row
        public int headerCount = 0;

        /**
         * The caller's hasSpecial (talk-now available) becomes talkNow, and the caller's hasOnline
         * (list not empty) becomes hasOnline.
         */
        public SpecialistAdapter(Context context, String talkNowTitle, String talkNowSubTitle, List<SpecialistModel> talkNowSpecialists, Boolean talkNow,
                                 Boolean hasOnline, List<SpecialistModel> specialists) {
            this.context = context;
            this.talkNowSpecialists = new ArrayList<>();
            this.talkNow = talkNow;
            this.hasOnline = hasOnline;
            this.specialists = specialists;
            this.talkNowSpecialists = talkNowSpecialists;
            // Publishes the talk-now list to the shared static field as soon as the adapter is
            // built.
            SpecialistUtils.specialists = talkNowSpecialists;

            // As called from onCreateView, talkNow implies hasOnline, because every online
            // specialist is also in the offline list. So headerCount is 3 (header, talk-now row,
            // second header) or 1.
            if (talkNow && hasOnline) {
                headerCount = 3;
            } else {
                headerCount = 1;
            }

        }

        /**
         * Row count for the tab, which must match the row layout getView assumes.
         */
        @Override
        public int getCount() {
            // Specialist rows plus the header rows shown for this tab
            int incrementer = specialists.size();
            // Outside the text tab this adds 2 for talk-now and 1 for any specialists. Example:
            // phone tab with 4 specialists and talk-now gives 4+2+1 = 7 rows, without talk-now 4+1
            // = 5, and an empty tab 0. The text tab always adds one header row, so 4 text
            // specialists give 5.
            if (position != 3) {
                if (this.talkNow) {
                    if (position != 3)
                        incrementer++;
                    incrementer++;
                }
                if (this.hasOnline) {
                    if (position != 3) {
                        incrementer++;
                    } else {
                        incrementer++;
                    }
                }
            } else {
                incrementer++;
            }

            return incrementer;
        }

        /**
         * Rows are built from their index in getView, so item objects and ids are not used.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds a fresh row for each index, since rowView is not reused. The index selects the
         * header, talk-now row, second header or a specialist row, following the count from
         * getCount.
         */
        @Override
        public View getView(final int i, View rowView, ViewGroup parent) {
            // Uses the fragment's getContext(), not the adapter's context field.
            inflater = LayoutInflater.from(getContext());
            View view = null;
            // Row 0 is the talk-now header when talk-now is offered, otherwise the offline header.
            // The text tab always uses the offline header with its own title.
            if (i == 0) {

                if (position != 3) {
                    if (this.talkNow) {
                        view = inflater.inflate(R.layout.list_header, null);
                    } else {
                        view = inflater.inflate(R.layout.list_header_offline, null);
                    }
                } else {
                    view = inflater.inflate(R.layout.list_header_offline, null);
                    LatoBoldText title = view.findViewById(R.id.header_off);
                    title.setText("Consult via Text");
                }
            } else if (talkNow && i == 1) {

                view = inflater.inflate(R.layout.list_specialist_online_talknow, null);
                view.setFilterTouchesWhenObscured(true);

                TextView talkNowHeading = (LatoRegularText) view.findViewById(R.id.talknow_heading);

                LinearLayout talkNowHeadLay = (LinearLayout) view.findViewById(R.id.talknow_head_lay);
                // The heading bar starts hidden. In the multi-rule case it appears when the
                // blinking icon is tapped.
                talkNowHeadLay.setVisibility(View.GONE);

                ImageView talkNowHead = (ImageView) view.findViewById(R.id.talknow_head);

                // Blinking icon: the on frame shows for 100 ms and the off frame for 500 ms,
                // looping without end from the moment it is set.
                AnimationDrawable tmpDrawable = new AnimationDrawable();
                tmpDrawable.addFrame(getResources().getDrawable(R.drawable.instanton), 100);
                tmpDrawable.addFrame(getResources().getDrawable(R.drawable.instantoff), 500);
                tmpDrawable.setOneShot(false);
                talkNowHead.setImageDrawable(tmpDrawable);
                tmpDrawable.start();

                RelativeLayout talkNowHome = (RelativeLayout) view.findViewById(R.id.talknow_home);
                LinearLayout onlineClinicListall = (LinearLayout) view.findViewById(R.id.onlinecliniclist_parentlv);

                //set all listeners
                if (consultationRules.length() > 1) {
                    talkNowHeading.setText("Talk now : Select Speciality");
                    onlineClinicListall.setVisibility(View.GONE);

                    for (int i1 = 0; i1 < consultationRules.length(); i1++) {

                        String specialist_type = "";
                        String specialist_type_permalink = "";

                        try {
                            specialist_type = consultationRules.getJSONObject(i1).optString("specialist_type");
                            specialist_type_permalink = consultationRules.getJSONObject(i1).optString("specialist_type_permalink");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        boolean talk_now = false;
                        try {
                            // getBoolean throws when talk_now is missing or not a boolean. The
                            // catch leaves talk_now false, so that rule gets no row.
                            talk_now = consultationRules.getJSONObject(i1).getBoolean("talk_now");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Scans the adapter's full specialist list for a talk_now specialist of
                        // this type who is offered on the current tab's channel.
                        Boolean isSpecialistAvailable = false;
                        try {

                            for (int k = 0; k < specialists.size(); k++) {
                                SpecialistModel talkNowSpe = specialists.get(k);

                                if (talkNowSpe.talk_now && talkNowSpe.specialist_type.equals(specialist_type)) {
                                    if (position == 1) {
                                        if (talkNowSpe.is_call) {
                                            isSpecialistAvailable = true;
                                        }
                                    } else if (position == 2) {
                                        if (talkNowSpe.is_video) {
                                            isSpecialistAvailable = true;
                                        }
                                    } else if (position == 3) {
                                        if (talkNowSpe.is_text) {
                                            isSpecialistAvailable = true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CommonUtils.logAndPrintException("e=>", e);
                        }
                        if (talk_now) {
                            if (isSpecialistAvailable) {

                                LinearLayout ll = new LinearLayout(getActivity());
                                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                ll.setOrientation(LinearLayout.HORIZONTAL);
                                // The weight sum of 6 is split 4:2 between the type label and the
                                // price.
                                ll.setWeightSum(6);

                                // Final copies let each row's listener keep its own rule's type
                                // and permalink.
                                final String permalink = specialist_type_permalink;
                                final String type = specialist_type;

                                TextView hd = new LatoRegularText(getActivity());
                                TextView price = new LatoRegularText(getActivity());

                                LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4.0f);
                                LinearLayout.LayoutParams secParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);

                                hd.setLayoutParams(firstParams);
                                hd.setPadding(CommonMethods.dipToPx(20), CommonMethods.dipToPx(10), 0, CommonMethods.dipToPx(10));
                                hd.setTextSize(16);

                                price.setLayoutParams(secParams);
                                price.setPadding(CommonMethods.dipToPx(20), CommonMethods.dipToPx(10), 0, CommonMethods.dipToPx(10));
                                hd.setTextSize(16);

                                try {
                                    JSONObject rules = consultationRules.getJSONObject(i1).getJSONObject("rule");
                                    hd.setText(specialist_type);
                                    // The price shows the audio rate on tab 1 and the video rate
                                    // on any other tab.
                                    if (position == 1) {
                                        price.setText("₹ " + rules.getJSONObject("audio").optString("rate"));
                                    } else {
                                        price.setText("₹ " + rules.getJSONObject("video").optString("rate"));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                ll.addView(hd);
                                ll.addView(price);

                                ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Publishes the talk-now list to the shared static field,
                                        // then starts a consultation for this row's rule.
                                        SpecialistUtils.specialists = talkNowSpecialists;

                                        if (talkNowSpecialists.size() > 1) {

                                        }

                                        if (talkNowSpecialists.size() > 1) {

                                        }

                                        startConsultation(type, permalink);
                                    }
                                });

                                onlineClinicListall.addView(ll);
                            }
                        }
                    }

                    final RelativeLayout homeLayout = talkNowHome;
                    final LinearLayout headerLayout = talkNowHeadLay;
                    final LinearLayout listLayout = onlineClinicListall;

                    // Tapping the icon hides the home layout, shows the heading bar and toggles
                    // the rule list: a visible list becomes GONE and a hidden one becomes VISIBLE
                    // when its animation to translationY 0 ends.
                    talkNowHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            homeLayout.setVisibility(View.GONE);
                            // This holds here, because the listener is only set inside the
                            // more-than-one-rule branch.
                            if (consultationRules.length() > 1) {
                                headerLayout.setVisibility(View.VISIBLE);
                                if (listLayout.getVisibility() == View.VISIBLE) {
                                    listLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            listLayout.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    listLayout.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            listLayout.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    // With a single rule, the heading shows the first rule's type and rate, for
                    // example "General : ₹ 300", and tapping the icon starts that consultation
                    // directly.
                    final String permalink;
                    final String type;
                    //set display and all

                    try {
                        if (position == 1) {
                            talkNowHeading.setText(consultationRules.getJSONObject(0).optString("specialist_type") + " : ₹ " + consultationRules.getJSONObject(0).getJSONObject("rule").getJSONObject("audio").optString("rate"));
                        } else {
                            talkNowHeading.setText(consultationRules.getJSONObject(0).optString("specialist_type") + " : ₹ " + consultationRules.getJSONObject(0).getJSONObject("rule").getJSONObject("video").optString("rate"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String specialist_type_permalink = "";
                    String specialist_type = "";
                    try {
                        specialist_type_permalink = consultationRules.getJSONObject(0).optString("specialist_type_permalink");
                        specialist_type = consultationRules.getJSONObject(0).optString("specialist_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    permalink = specialist_type_permalink;
                    type = specialist_type;

                    talkNowHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SpecialistUtils.specialists = talkNowSpecialists;

                            if (talkNowSpecialists.size() > 1) {

                            }

                            startConsultation(type, permalink);

                            // The preference is chosen from the host activity's static pager page,
                            // not from this fragment's position: page 0 maps to phone, page 1 to
                            // video, and any other page to text.
                            if (ClinicGarvavo.viewPager.getCurrentItem() == 0) {
                                AppUtils.savePreference("ConsultationTypeTalkNow", getString(R.string.consult_type_phone));
                            } else if (ClinicGarvavo.viewPager.getCurrentItem() == 1) {
                                AppUtils.savePreference("ConsultationTypeTalkNow", getString(R.string.consult_type_video));
                            } else {
                                AppUtils.savePreference("ConsultationTypeTalkNow", getString(R.string.consult_type_text));
                            }
                        }
                    });
                }
            } else if (talkNow && hasOnline && i == 2) {
                view = inflater.inflate(R.layout.list_header_offline, null);
            } else {
                // Specialist rows skip the header rows. Example: with headerCount 3, row 5 shows
                // specialists[2].
                final SpecialistModel specialist = specialists.get(i - headerCount);
                view = inflater.inflate(R.layout.item_list_new_specialist, null);
                TextView docName = (LatoBoldText) view.findViewById(R.id.doc_name);
                TextView docExp = (LatoRegularText) view.findViewById(R.id.doc_qualification);
                TextView docSpl = (LatoRegularText) view.findViewById(R.id.doc_description);

                LinearLayout specialist_cell = view.findViewById(R.id.specialist_cell);

                BorderedCircleImageView profilePic = (BorderedCircleImageView) view.findViewById(R.id.docProfilePic);
                ImageView consultBtn = (ImageView) view.findViewById(R.id.consultBtn);

                ImageView isOnline = (ImageView) view.findViewById(R.id.online_img);

                // Each tab sets its own channel icon, tinted the same color, and the online
                // indicator is hidden in all three branches.
                if (position == 1) {
                    consultBtn.setImageDrawable(getResources().getDrawable(R.drawable.phone));
                    consultBtn.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
                    isOnline.setBackgroundResource(R.drawable.offline_circli);
                    isOnline.setVisibility(View.GONE);
                } else if (position == 2) {
                    consultBtn.setImageDrawable(getResources().getDrawable(R.drawable.video_button));
                    consultBtn.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
                    isOnline.setBackgroundResource(R.drawable.offline_circli);
                    isOnline.setVisibility(View.GONE);
                } else {
                    consultBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_icon));
                    consultBtn.setColorFilter(getResources().getColor(R.color.light_blue_video), PorterDuff.Mode.SRC_ATOP);
                    isOnline.setVisibility(View.GONE);
                }


                String imgUrl;
                try {
                    // The image address is the thumbnail path appended to a fixed base. If
                    // building it throws, an empty string is passed on instead.
                    imgUrl = "https://clinic.example:7744/" + specialist.profile_pic_thumbnail;
                } catch (Exception e) {
                    e.printStackTrace();
                    imgUrl = "";
                }

                // The picture is resized to 270 by 270 and center-cropped into the circular view,
                // with the avatar drawable passed along with the address.
                CommonUtils.createImageRequest(imgUrl, R.drawable.avatar)
                        .resize(270, 270)
                        .centerCrop()
                        .into(profilePic);

                // Doctors show the name from getFullName(), and others show the raw full_name
                // field.
                if (specialist.is_doctor) {
                    docName.setText(specialist.getFullName());
                } else {
                    docName.setText(specialist.full_name);
                }
                docExp.setText(specialist.qualifications);
                docSpl.setText(specialist.specialist_type);

                if (!specialist.talk_now) {
                    isOnline.setVisibility(View.GONE);
                }

                // Tapping a specialist sets the stored consultation's type by tab, saves it, and
                // opens the specialist screen with the specialist's user_slug_id under
                // "specialist_slug".
                specialist_cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SpecialistModel spLayout = specialist;
                        String tag = TAG;

                        String specname = spLayout.full_name;

                        for (int k = 0; k < consultationRules.length(); k++) {
                            try {
                                String subspec = consultationRules.getJSONObject(k).optString("specialist_type");
                                if (spLayout.specialist_type.equals(subspec)) {
                                    JSONObject spRules = consultationRules.getJSONObject(k).getJSONObject("rule");
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Only consultation_type changes here. Every other field of the stored
                        // consultation, such as payment or the talk-now flag, keeps its current
                        // value.
                        ConsultationModelCreateConsultation consultation = AppUtils.getActiveConsultation();

                        if (position == 1)
                            consultation.consultation_type = getString(R.string.consult_type_phone);
                        else if (position == 2)
                            consultation.consultation_type = getString(R.string.consult_type_video);
                        else
                            consultation.consultation_type = getString(R.string.consult_type_text);

                        AppUtils.saveActiveConsultation(consultation);

                        Intent intent = new Intent(getActivity(), SpecialistGarvavo.class);
                        intent.putExtra("specialist_slug", spLayout.user_slug_id);
                        // getActivity() is null once the fragment is detached, so this call needs
                        // the fragment to still be attached when the tap arrives.
                        getActivity().startActivity(intent);

                    }
                });

            }
            return view;
        }
    }
}
