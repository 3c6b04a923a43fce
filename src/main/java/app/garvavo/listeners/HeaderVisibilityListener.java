package app.garvavo.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.peltezo.vidalhealth.R;
import com.peltezo.vidalhealth.VcGarvavo.Activity.ConsultationGarvavo;

/**
 * Listener for header block visibility on layout changes
 */
public class HeaderVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ConsultationGarvavo garvavo;
    public final View view;

    public HeaderVisibilityListener(ConsultationGarvavo garvavo, View view) {
        this.garvavo = garvavo;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // a height difference above 150 px means the soft keyboard is shown
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        // This uses the same raw 150 px test as the scroll listener. The header block is hidden
        // while the keyboard is up and shown again on the next layout without it.
        if (heightDiff > 150) {
            garvavo.findViewById(R.id.specialistHeaderBlock).setVisibility(View.GONE);
        } else {
            garvavo.findViewById(R.id.specialistHeaderBlock).setVisibility(View.VISIBLE);
        }
    }
}
