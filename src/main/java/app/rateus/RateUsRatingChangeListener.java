/*
 * Reacts to rating bar changes on the rate-us screen. It stores the rating on the activity and
 * enables submit only for a rating above zero. It also switches which feedback sections show:
 * above 3 shows thank-you and like, 1 to 3 shows improvement tags, and zero hides all.
 */
package app.rateus;

import android.view.View;
import android.widget.RatingBar;

import com.peltezo.vidalhealth.Common.profile.RateUs.RateUsActivity;
import com.peltezo.vidalhealth.R;

public class RateUsRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final RateUsActivity activity;

    public RateUsRatingChangeListener(RateUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The value is taken from the bar rather than the rating parameter. The activity's rating
        // field is what RateUsSubmitListener later sends as given_rating.
        activity.rating = ratingBar.getRating();

        // Example: a rating of 0 disables submit and greys it. Any positive value, even half a
        // star, enables it with the teal background.
        if (activity.rating > 0) {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setBackgroundResource(R.drawable.dark_teal_corner_box);
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.drawable.dark_grey_corner_box);
        }
        if (activity.rating > 3) {
            activity.thankYouText.setVisibility(View.VISIBLE);
            activity.likeCardView.setVisibility(View.VISIBLE);
            activity.moreCardView.setVisibility(View.GONE);
            activity.tellUsLayout.setVisibility(View.VISIBLE);
            activity.improveLayout.setVisibility(View.GONE);
            // The improvement tags are hidden now, so any picked at a lower rating are dropped.
            activity.likeTags.clear();
            RateUsActivity.populateImproveTags(activity);
        } else if (activity.rating > 0 && activity.rating < 4) {
            activity.improveLayout.setVisibility(View.VISIBLE);
            activity.thankYouText.setVisibility(View.GONE);
            // The tell-us section stays visible here only if some improvement tag is already
            // picked. This matches what RateUsReasonToggleListener shows when a tag is selected.
            if (activity.likeTags.size() > 0) {
                activity.tellUsLayout.setVisibility(View.VISIBLE);
                activity.moreCardView.setVisibility(View.VISIBLE);
                activity.likeCardView.setVisibility(View.GONE);
            } else {
                activity.tellUsLayout.setVisibility(View.GONE);
            }
        } else {
            // Reached for a rating of zero, and it hides every feedback section.
            activity.improveLayout.setVisibility(View.GONE);
            activity.thankYouText.setVisibility(View.GONE);
            activity.tellUsLayout.setVisibility(View.GONE);
            activity.moreCardView.setVisibility(View.GONE);
            activity.likeCardView.setVisibility(View.GONE);
        }
    }
}
