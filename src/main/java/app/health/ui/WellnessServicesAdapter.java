/*
 * Shows service rows in a RecyclerView and turns a tap on a row's title or icon into an activity
 * launch chosen by the row's key. onCreateViewHolder inflates list_wellness_services into a
 * ServiceViewHolder. onBindViewHolder casts the element at that position to WellnessItem, sets the
 * title, loads the icon URL with Picasso, and attaches two click listeners. The two listeners'
 * switches map the same 22 keys to the same intents. The Activity given to the constructor serves
 * as both the Intent context and the launcher for every case.
 */
package app.health.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;

import java.util.List;

public class WellnessServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored by reference, so the count and the rows follow whatever the
     * caller later puts in it. Every element must be a WellnessItem, or onBindViewHolder fails
     * with a ClassCastException.
     */
    public final List<Object> items;
    /**
     * Serves as the context for each Intent and as the object that starts it, so it must be set
     * before any row is tapped.
     */
    public Activity activity;

    /**
     * items must not be null, because its size is read immediately below.
     */
    public WellnessServicesAdapter(List<Object> items, String[] TEMPTITLES, Activity activity) {
        this.items = items;
        this.activity = activity;

        System.out.println("sservv  sizee recy " + items.size());

    }

    @Override
    public int getItemCount() {
        // The count is the current size of the shared list, read on each call.
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // The cast holds because onCreateViewHolder only ever builds ServiceViewHolder instances.
        ServiceViewHolder vh = (ServiceViewHolder) viewHolder;

        // item is captured by both anonymous listeners below, so each listener keeps the element
        // bound at this moment. A later rebind of the same holder replaces both listeners with
        // ones for the new element.
        WellnessItem item = (WellnessItem) items.get(index);
        System.out.println("sservv recyler "+item.title);
        vh.title.setText(item.title);
        // Picasso cancels any earlier request aimed at the same ImageView when this one starts, so
        // a recycled icon does not receive a stale image.
        RequestCreator imgReq = Picasso.get().load(item.iconUrl);
        // placeholder and error configure the same RequestCreator in place, so their return values
        // need not be kept. Both use ic_cards_placeholder, so a failed load looks the same as one
        // still in progress.
        imgReq.placeholder(R.drawable.ic_cards_placeholder);
        imgReq.error(R.drawable.ic_cards_placeholder);



        // A null callback means nothing is notified when the load finishes or fails.
        imgReq.into(vh.icon, null);


        // Tapping the title and tapping the icon lead to the same screen, because both switches
        // list identical keys with identical intents.
        vh.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key must not be null, because switching on a null String throws
                // NullPointerException. A key that matches no case does nothing; an unknown "foo",
                // for example, leaves the user on this screen.
                switch (item.key) {
                    // e_card and its retail_e_card twin both open ZeenaEcardActivity with no
                    // extras and no flags.
                    case "e_card":
                        Intent intent = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    // discount_card and retail_discount_card both open WilsonEcardActivity with no
                    // extras or flags.
                    case "discount_card":
                        Intent intent2 = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent2);
                        break;
                    // The from extra is "ekincare", the same word that EkincareSpinnerListener
                    // compares the activity's from field against, ignoring case, before it enables
                    // submit.
                    case "opd":
                        Intent intent3 = new Intent(activity, EkincareActivity.class);
                        intent3.putExtra("from", "ekincare");
                        activity.startActivity(intent3);
                        break;
                    // fmo and smo reach the same AskDoctorActivity and differ only in the from
                    // extra, ask_doctor versus second_opinion. That extra is therefore the only
                    // thing that tells the two launches apart.
                    case "fmo":
                        Intent intent4 = new Intent(activity, AskDoctorActivity.class);
                        intent4.putExtra("from", "ask_doctor");
                        // With FLAG_ACTIVITY_CLEAR_TOP, if the target already sits in the task,
                        // the activities above it are closed instead of a second copy being
                        // stacked. The cases without this flag get no such clearing.
                        intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent4);
                        break;
                    case "smo":
                        Intent intent5 = new Intent(activity, AskDoctorActivity.class);
                        intent5.putExtra("from", "second_opinion");
                        intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent5);
                        break;
                    // HraWebActivity is reached from pharmacy, health_blogs, femme_connect and
                    // specialist_quick_consultation, plus their retail twins where present. The
                    // from extra is the only difference between those intents. pharmacy sends the
                    // same order_medicines_home value as the first slide in SliderClickListener.
                    case "pharmacy":
                        Intent intent6 = new Intent(activity, HraWebActivity.class);
                        intent6.putExtra("from", "order_medicines_home");
                        intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent6);
                        break;
                    // Apart from its retail twin, health_checks is the only key that opens
                    // CorporateHealthCheckActivity.
                    case "health_checks":
                        Intent intent7 = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent7.putExtra("from", "");
                        intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent7);
                        break;
                    case "health_blogs":
                        Intent intent8 = new Intent(activity, HraWebActivity.class);
                        intent8.putExtra("from", "vidal_blogs");
                        intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent8);
                        break;
                    // health_tools opens HealthToolDashBoard with no extras or flags, so each tap
                    // launches it under its default launch behaviour.
                    case "health_tools":
                        Intent intent9 = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent9);
                        break;
                    // quick_consultation and retail_quick_consultation both open
                    // OnlineConsultationCategoryActivity with only the clear-top flag.
                    case "quick_consultation":
                        Intent intent10 = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent10.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent10);
                        break;
                    case "femme_connect":
                        Intent intent11 = new Intent(activity, HraWebActivity.class);
                        intent11.putExtra("from", "femme_connect");
                        intent11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent11);
                        break;
                        // The from value here is gp_quick_consultation, not the key's own text, so
                        // searching the code for the key will not reveal what HraWebActivity
                        // receives.
                        case "specialist_quick_consultation":
                        Intent intent16 = new Intent(activity, HraWebActivity.class);
                        intent16.putExtra("from", "gp_quick_consultation");
                        intent16.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent16);
                        break;
                    // From here on, each retail_ case repeats the intent of the unprefixed key
                    // with the same suffix. Keeping the two prefixes alike therefore means editing
                    // both spots in both switches.
                    case "retail_quick_consultation":
                        Intent intent12 = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent12.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent12);
                        break;
                    case "retail_e_card":
                        Intent intent13 = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent13);
                        break;
                    case "retail_discount_card":
                        Intent intent14 = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent14);
                        break;
                    case "retail_opd":
                        Intent intent15 = new Intent(activity, EkincareActivity.class);
                        intent15.putExtra("from", "ekincare");
                        activity.startActivity(intent15);
                        break;
                    case "retail_fmo":
                        Intent intent24 = new Intent(activity, AskDoctorActivity.class);
                        intent24.putExtra("from", "ask_doctor");
                        intent24.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent24);
                        break;
                    case "retail_smo":
                        Intent intent25 = new Intent(activity, AskDoctorActivity.class);
                        intent25.putExtra("from", "second_opinion");
                        intent25.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent25);
                        break;
                    case "retail_pharmacy":
                        Intent intent26 = new Intent(activity, HraWebActivity.class);
                        intent26.putExtra("from", "order_medicines_home");
                        intent26.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent26);
                        break;
                    case "retail_health_checks":
                        Intent intent27 = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent27.putExtra("from", "");
                        intent27.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent27);
                        break;
                    case "retail_health_blogs":
                        Intent intent28 = new Intent(activity, HraWebActivity.class);
                        intent28.putExtra("from", "vidal_blogs");
                        intent28.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent28);
                        break;
                    case "retail_health_tools":
                        Intent intent29 = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent29);
                        break;
                }
            }
        });

        // Uses the same key-to-intent mapping as the title listener; the only addition is writing
        // the key to standard output before dispatch.
        vh.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("sservv recyler 222 "+item.key);

                // The same null and unmatched-key rules apply as in the title switch: a null key
                // throws, and an unknown key does nothing.
                switch (item.key) {
                    case "e_card":
                        Intent intent = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    case "discount_card":
                        Intent intent2 = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent2);
                        break;
                    case "opd":
                        Intent intent3 = new Intent(activity, EkincareActivity.class);
                        intent3.putExtra("from", "ekincare");
                        activity.startActivity(intent3);
                        break;
                    case "fmo":
                        Intent intent4 = new Intent(activity, AskDoctorActivity.class);
                        intent4.putExtra("from", "ask_doctor");
                        intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent4);
                        break;
                    case "smo":
                        Intent intent5 = new Intent(activity, AskDoctorActivity.class);
                        intent5.putExtra("from", "second_opinion");
                        intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent5);
                        break;
                    case "pharmacy":
                        Intent intent6 = new Intent(activity, HraWebActivity.class);
                        intent6.putExtra("from", "order_medicines_home");
                        intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent6);
                        break;
                    case "health_checks":
                        Intent intent7 = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent7.putExtra("from", "");
                        intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent7);
                        break;
                    case "health_blogs":
                        Intent intent8 = new Intent(activity, HraWebActivity.class);
                        intent8.putExtra("from", "vidal_blogs");
                        intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent8);
                        break;
                    case "health_tools":
                        Intent intent9 = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent9);
                        break;
                    case "quick_consultation":
                        Intent intent10 = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent10.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent10);
                        break;
                    case "femme_connect":
                        Intent intent11 = new Intent(activity, HraWebActivity.class);
                        intent11.putExtra("from", "femme_connect");
                        intent11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent11);
                        break;
                    // All cases of a switch share one scope, so each local needs a distinct name
                    // within this switch. That is why intent1 here and intent16 in the title
                    // switch hold the same intent.
                    case "specialist_quick_consultation":
                        Intent intent1 = new Intent(activity, HraWebActivity.class);
                        intent1.putExtra("from", "gp_quick_consultation");
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent1);
                        break;
                    case "retail_quick_consultation":
                        Intent intent12 = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent12.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent12);
                        break;
                    case "retail_e_card":
                        Intent intent13 = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent13);
                        break;
                    case "retail_discount_card":
                        Intent intent14 = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent14);
                        break;
                    case "retail_opd":
                        Intent intent15 = new Intent(activity, EkincareActivity.class);
                        intent15.putExtra("from", "ekincare");
                        activity.startActivity(intent15);
                        break;
                    // retail_fmo and retail_smo mirror fmo and smo, with the same
                    // AskDoctorActivity, the same from values and the same clear-top flag.
                    case "retail_fmo":
                        Intent intent22 = new Intent(activity, AskDoctorActivity.class);
                        intent22.putExtra("from", "ask_doctor");
                        intent22.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent22);
                        break;
                    case "retail_smo":
                        Intent intent23 = new Intent(activity, AskDoctorActivity.class);
                        intent23.putExtra("from", "second_opinion");
                        intent23.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent23);
                        break;
                    case "retail_pharmacy":
                        Intent intent24 = new Intent(activity, HraWebActivity.class);
                        intent24.putExtra("from", "order_medicines_home");
                        intent24.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent24);
                        break;
                    case "retail_health_checks":
                        Intent intent25 = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent25.putExtra("from", "");
                        intent25.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent25);
                        break;
                    case "retail_health_blogs":
                        Intent intent26 = new Intent(activity, HraWebActivity.class);
                        intent26.putExtra("from", "vidal_blogs");
                        intent26.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent26);
                        break;
                    // The last case: retail_health_tools, like health_tools, launches
                    // HealthToolDashBoard without extras or flags.
                    case "retail_health_tools":
                        Intent intent27 = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent27);
                        break;
                }
            }
        });

    }

    /**
     * RecyclerView calls this once per new holder and then reuses the holder across many binds, so
     * per-item state belongs in onBindViewHolder, not here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to RecyclerView itself. RecyclerView's attach
        // would fail if the view already had a parent.
        View serviceCardRow =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wellness_services,
                        parent, false);

        return new ServiceViewHolder(serviceCardRow);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter instance.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageButton icon;

        /**
         * Looks up the two views once per holder, so binds only set their contents.
         */
        public ServiceViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.serviceText);

            // serviceIcon must be an ImageButton in list_wellness_services, or this cast throws
            // ClassCastException.
            icon = (ImageButton) itemView.findViewById(R.id.serviceIcon);

        }

    }

}
