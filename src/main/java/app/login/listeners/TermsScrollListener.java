/*
 * Watches scrolling of the terms web view and, once the user nears the end, swaps the scroll
 * prompt layout for the end-of-terms layout.
 */
package app.login.listeners;

import android.view.View;
import android.webkit.WebView;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;
import com.peltezo.vidalhealth.VcOne.Fragments.appointment.ObservableWebView;

public class TermsScrollListener implements ObservableWebView.OnScrollChangedCallback {
    public final RegisterTermsActivity activity;

    public TermsScrollListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int scrollX, int scrollY) {
        WebView terms = activity.webView;
        float contentHeight = terms
                .getContentHeight();
        float scale = terms.getScale();
        int webViewContentHeight = (int) Math.floor(contentHeight * scale);
        int target = webViewContentHeight - 1;
        // Near the end means the distance left to the last pixel is at most the view height plus
        // 50. Example: target 2999, scrollY 2000 and height 950 give 999 <= 1000. The swap is
        // never reversed here.
        if ((target - terms.getScrollY()) <= terms.getHeight() + 50) {
            activity.onScrollLayout.setVisibility(View.GONE);
            activity.scrollEndLayout.setVisibility(View.VISIBLE);
        }
    }
}
