/*
 * Lists wellness services in a RecyclerView and sends a tap to the matching screen.
 * onCreateViewHolder inflates list_wellness_adapter into a WellnessViewHolder. onBindViewHolder
 * casts each entry to WellnessItem, sets the title, loads the icon URL with Picasso and attaches
 * two click listeners, one on the title and one on the icon. Each listener switches on the item's
 * key to build an Intent and starts it from the stored activity. Both switches map the same keys
 * to the same targets, so a new key must be added to both, and a key that matches no case does
 * nothing.
 */
package app.health.ui;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.CommonUtils;

import com.peltezo.vidalhealth.Common.Activity.AskDoctorActivity;
import com.peltezo.vidalhealth.Common.Activity.HraWebActivity;
import com.peltezo.vidalhealth.Common.CorporateCorner.CorporateHealthCheckActivity;
import com.peltezo.vidalhealth.Common.TorveNia.HealthToolDashBoard;
import com.peltezo.vidalhealth.Common.Home.HomeActivity;
import com.peltezo.vidalhealth.Common.HomeScreen.EkincareActivity;
import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.TPA.Activities.WilsonEcardActivity;
import com.peltezo.vidalhealth.TPA.Activities.ZeenaEcardActivity;
import com.peltezo.vidalhealth.VcGarvavo.Activity.OnlineConsultationCategoryActivity;

import java.util.List;

public class WellnessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as List<Object>, but every entry is cast to WellnessItem at bind time, so any other
     * type throws ClassCastException when that row is bound. The list is held, not copied, so
     * callers must notify the adapter after changing it.
     */
    public final List<Object> items;
    /**
     * Serves as the Context for every Intent and as the caller of startActivity, so it must still
     * be a live activity when a row is tapped.
     */
    public Activity activity;


    /**
     * Logging the count dereferences items at once, so a null list fails here with
     * NullPointerException instead of later in getItemCount.
     */
    public WellnessAdapter(List<Object> items, String[] from, Activity activity) {
        this.items = items;
        this.activity = activity;
        System.out.println("sservv  sizee recy " + items.size());


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from list_wellness_adapter; WellnessViewHolder then looks up its
        // serviceText and serviceIcon views.
        View view = CommonUtils.inflateView(parent, R.layout.list_wellness_adapter, parent, false);

        return new WellnessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WellnessViewHolder holders = (WellnessViewHolder) holder;
        // Declared final so the two anonymous listeners below can capture this row's item and read
        // its key when tapped.
        final WellnessItem item = (WellnessItem) items.get(position);
        System.out.println("sservv recyler " + item.title);

        holders.title.setText(item.title);

        // Load the Icon URLs

        RequestCreator imageRequest = Picasso.get().load(item.iconUrl);
        // Placeholder and error drawables are the same card image, so the icon slot shows it while
        // loading and keeps it if the URL fails to load.
        imageRequest.placeholder(R.drawable.ic_cards_placeholder);
        imageRequest.error(R.drawable.ic_cards_placeholder);
        // Passing a null callback means success or failure of the icon load is not reported back
        // to the adapter.
        imageRequest.into(holders.icon, null);

        // This will provide the callbacks for the Icons and their Name
        holders.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A String switch compares with equals, so a null key throws NullPointerException
                // on tap; matching is case-sensitive, and an unknown key launches nothing.
                switch (item.key) {
                    case "health_checks":
                    case "retail_health_checks": {

                        // Health checks open the corporate health check screen with an empty from
                        // extra, for both the plain and retail_ keys.
                        Intent intent = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent.putExtra("from", "");
                        Activity homeActivity = HomeActivity.activeInstance;
                        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance
                        // of the target in the task, rather than piling another copy on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);


                        break;
                    }

                    case "health_tools":
                    case "retail_health_tools": {
                        // Unlike most branches, health tools sets neither a from extra nor
                        // CLEAR_TOP.
                        Intent intent = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent);

                        break;
                    }

                    case "health_blogs":
                    case "retail_health_blogs": {
                        // Blogs, femme_connect, both pharmacy keys and
                        // specialist_quick_consultation all open HraWebActivity and differ only in
                        // the from extra: vidal_blogs, femme_connect, order_medicines_home,
                        // order_medicines and gp_quick_consultation.
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "vidal_blogs");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "discount_card":
                    case "retail_discount_card": {
                        // Discount card and e-card open two different ecard activities, and
                        // neither passes extras or flags.
                        Intent intent = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    }

                    case "e_card":
                    case "retail_e_card": {
                        Intent intent = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    }


                    case "fmo":
                    case "retail_fmo": {
                        // fmo and smo both open AskDoctorActivity; only the from extra differs,
                        // ask_doctor here and second_opinion for smo.
                        Intent intent = new Intent(activity, AskDoctorActivity.class);
                        intent.putExtra("from", "ask_doctor");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "smo":
                    case "retail_smo": {
                        Intent intent = new Intent(activity, AskDoctorActivity.class);
                        intent.putExtra("from", "second_opinion");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "opd":
                    case "retail_opd": {

                        // OPD opens EkincareActivity with no extras or flags for both the plain
                        // and retail_ keys.
                        Intent intent = new Intent(activity, EkincareActivity.class);
                        activity.startActivity(intent);
                        break;

                    }

                    // femme_connect has no retail_ twin here, so a retail_femme_connect key would
                    // fall through and do nothing.
                    case "femme_connect": {

                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "femme_connect");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    // pharmacy and retail_pharmacy are split into separate cases because they pass
                    // different from values, unlike the shared labels elsewhere.
                    case "pharmacy": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "order_medicines_home");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "retail_pharmacy": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "order_medicines");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }


                    case "quick_consultation":
                    case "retail_quick_consultation": {
                        // Quick consultation opens the consultation category screen with CLEAR_TOP
                        // and no extra, while the specialist key below goes to the web activity.
                        Intent intent = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "specialist_quick_consultation": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "gp_quick_consultation");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                }
            }
        });
        // Mirrors the title listener case for case, so a tap on the icon and a tap on the title
        // reach the same screen; it also logs the key first.
        holders.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("sservv recyler 222 " + item.key);
                // The same null and unknown-key behaviour as the title switch applies; the
                // specialist and quick consultation cases sit in the other order, which does not
                // matter because case labels are distinct.
                switch (item.key) {
                    case "health_checks":
                    case "retail_health_checks": {

                        // Same health check launch as the title listener; any change here needs
                        // the matching change there.
                        Intent intent = new Intent(activity, CorporateHealthCheckActivity.class);
                        intent.putExtra("from", "");
                        Activity homeActivity = HomeActivity.activeInstance;
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);


                        break;
                    }

                    case "health_tools":
                    case "retail_health_tools": {
                        Intent intent = new Intent(activity, HealthToolDashBoard.class);
                        activity.startActivity(intent);

                        break;
                    }

                    case "health_blogs":
                    case "retail_health_blogs": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "vidal_blogs");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "discount_card":
                    case "retail_discount_card": {
                        // Same ecard and card targets as the title listener, again with no extras
                        // or flags.
                        Intent intent = new Intent(activity, WilsonEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    }

                    case "e_card":
                    case "retail_e_card": {
                        Intent intent = new Intent(activity, ZeenaEcardActivity.class);
                        activity.startActivity(intent);
                        break;
                    }


                    case "fmo":
                    case "retail_fmo": {
                        Intent intent = new Intent(activity, AskDoctorActivity.class);
                        intent.putExtra("from", "ask_doctor");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "smo":
                    case "retail_smo": {
                        Intent intent = new Intent(activity, AskDoctorActivity.class);
                        intent.putExtra("from", "second_opinion");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "opd":
                    case "retail_opd": {

                        // OPD launch repeats the title listener's branch exactly.
                        Intent intent = new Intent(activity, EkincareActivity.class);
                        activity.startActivity(intent);
                        break;

                    }

                    case "femme_connect": {

                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "femme_connect");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "pharmacy": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "order_medicines_home");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "retail_pharmacy": {
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "order_medicines");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }

                    case "specialist_quick_consultation": {
                        // The specialist key uses the gp_quick_consultation from value, matching
                        // the title listener's branch.
                        Intent intent = new Intent(activity, HraWebActivity.class);
                        intent.putExtra("from", "gp_quick_consultation");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                    case "quick_consultation":
                    case "retail_quick_consultation": {
                        Intent intent = new Intent(activity, OnlineConsultationCategoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        break;
                    }
                }
            }
        });


    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; if the layout
     * lacks either id, findViewById returns null and binding throws NullPointerException.
     */
    public class WellnessViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        /**
         * Because the icon is an ImageButton, Picasso draws into it and it takes its own clicks
         * apart from the title.
         */
        public ImageButton icon;

        public WellnessViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.serviceText);
            icon = view.findViewById(R.id.serviceIcon);

        }
    }
}
