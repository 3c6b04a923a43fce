/*
 * Click handler for one improvement-area option on the rate-us screen, toggling it between
 * selected and unselected. Selecting restyles the option, adds its tag text to likeTags and
 * reveals the tell-us section. Deselecting restyles it back and removes the text.
 */
package app.rateus;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;

public class RateUsReasonToggleListener implements View.OnClickListener {

    private final TextView optionView;
    /**
     * Only element 0 is read or written. It holds this option's selected state across clicks.
     */
    private final boolean[] selectedFlags;
    private final RateUsActivity activity;

    public RateUsReasonToggleListener(RateUsActivity activity, TextView optionView, boolean[] selectedFlags) {
        this.activity = activity;
        this.optionView = optionView;
        this.selectedFlags = selectedFlags;
    }

    @Override
    public void onClick(View view) {
        // The view's tag is cast to int, so it must hold an Integer. It indexes improvementTags to
        // find the text for this option.
        int index = (int) optionView.getTag();
        System.out.println("aarrr 11ccc " + index+"  sss  "+selectedFlags[0]+" ss "+selectedFlags.length);
        if (selectedFlags[0]) {
            selectedFlags[0] = false;
            optionView.setBackgroundResource(R.drawable.dark_grey_rate_corner_box);
            optionView.setTextColor(Color.parseColor("#357C5A"));
            // Removal is by the tag's text, so the first equal string in likeTags is taken out.
            activity.likeTags.remove(activity.improvementTags.get(index));
        } else {
            selectedFlags[0] = true;
            optionView.setBackgroundResource(R.drawable.dark_teal_corner_box);
            optionView.setTextColor(Color.parseColor("#FFFFFF"));
            activity.tellUsLayout.setVisibility(View.VISIBLE);
            activity.moreCardView.setVisibility(View.VISIBLE);
            activity.likeCardView.setVisibility(View.GONE);

            activity.likeTags.add(activity.improvementTags.get(index));
        }
    }
}
