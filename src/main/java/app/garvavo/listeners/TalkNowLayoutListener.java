/*
 * On each layout pass, compares rootView's height with its root view's height. A gap above 150 px
 * scrolls the talk-now screen to the bottom and hides bodyLayout, and a smaller gap scrolls to the
 * top and shows it. While the static isTalkNow flag is set, it shows cartoonDoctorLayout and loads
 * the picture at CommonMethods.talkNowCartoon through Glide. Otherwise it hides that layout.
 */
package app.garvavo.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;

public class TalkNowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TalkNowReasonActivity talkNowActivity;
    public final View rootView;

    public TalkNowLayoutListener(TalkNowReasonActivity activity, View rootView) {
        this.talkNowActivity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // For example, 1920 − 1700 = 220 counts as a gap, while 1920 − 1850 = 70 does not.
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff > 150) {
            talkNowActivity.scrollParent.fullScroll(View.FOCUS_DOWN);
            talkNowActivity.bodyLayout.setVisibility(View.GONE);
        } else {
            talkNowActivity.scrollParent.fullScroll(View.FOCUS_UP);
            talkNowActivity.bodyLayout.setVisibility(View.VISIBLE);
        }

        // This runs on every layout pass, so while isTalkNow is true the doctor image load
        // is issued again each time.
        if (com.peltezo.vidalhealth.Common.CommonMethods.isTalkNow) {
            // Load the picture URL into the doctor image
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(talkNowActivity.context);
            String pictureUrl = com.peltezo.vidalhealth.Common.CommonMethods.talkNowCartoon;
            // as(Drawable.class) fixes the resource type before load, so into() receives a
            // Drawable for the ImageView.
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
            requestBuilder = requestBuilder.load(pictureUrl);
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on disk, so
            // the repeated loads from this listener can come from the cache.
            requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(talkNowActivity.cartoonDoctorImage);

            talkNowActivity.cartoonDoctorLayout.setVisibility(View.VISIBLE);
        } else {
            talkNowActivity.cartoonDoctorLayout.setVisibility(View.GONE);
        }
    }
}
