package app.garvavo.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.VcGarvavo.Activity.TalkNowReasonActivity;

/**
 * A root-to-view height difference above 150 px is treated as the soft keyboard being open. The
 * form then scrolls to the bottom and hides bodyLayout; otherwise it scrolls to the top and shows
 * it again.
 */
public class TalkNowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TalkNowReasonActivity talkNowActivity;
    public final View rootView;

    public TalkNowLayoutListener(TalkNowReasonActivity activity, View rootView) {
        this.talkNowActivity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff > 150) {
            talkNowActivity.scrollParent.fullScroll(View.FOCUS_DOWN);
            talkNowActivity.bodyLayout.setVisibility(View.GONE);
        } else {
            talkNowActivity.scrollParent.fullScroll(View.FOCUS_UP);
            talkNowActivity.bodyLayout.setVisibility(View.VISIBLE);
        }

        // This runs on every layout pass, so while getDownloadStatus is true the doctor image load
        // is issued again each time.
        if (com.peltezo.vidalhealth.Common.CommonMethods.getDownloadStatus) {
            // Load the picture URL into the doctor image
            c.c.a.h_2 requestManager = c.c.a.b_2.e(talkNowActivity.context);
            String pictureUrl = com.peltezo.vidalhealth.Common.CommonMethods.drugPictureUrl;
            c.c.a.g_2 requestBuilder = requestManager.i(Drawable.class);
            requestBuilder.G = pictureUrl;
            requestBuilder.J = true;
            ((c.c.a.g_2) requestBuilder.d(c.c.a.l.s.k_2.a)).v(talkNowActivity.cartoonDoctorImage);

            talkNowActivity.cartoonDoctorLayout.setVisibility(View.VISIBLE);
        } else {
            talkNowActivity.cartoonDoctorLayout.setVisibility(View.GONE);
        }
    }
}
