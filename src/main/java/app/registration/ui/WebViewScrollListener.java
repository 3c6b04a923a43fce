package app.registration.ui;

import android.view.View;

import com.peltezo.vidalhealth.VcOne.Fragments.appointment.ObservableWebView;

/**
 * Listener appele a chaque scroll du WebView.
 *
 * Lorsque l'utilisateur atteint la fin du contenu (a 50px pres) :
 *   - cache le scrollLayout
 *   - montre le scrollEndLayout
 */
public class WebViewScrollListener implements ObservableWebView.OnScrollChangedCallback {

    private final TermsFragment owner;

    public WebViewScrollListener(TermsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(int l, int t) {
        final float webviewHeight = owner.webView.getContentHeight();
        final int remainingHeight = (int) Math.floor(owner.webView.getScale() * webviewHeight) - 1;
        // Switches layouts once the remaining content fits in the view plus 50 px. For example,
        // content 3000 at scale 1, view 800 and scrollY 2200 give 799 ≤ 850.
        if (remainingHeight - owner.webView.getScrollY() <= (owner.webView.getHeight() + 50)) {
            // Nothing here switches back, so scrolling up again leaves the end layout shown.
            owner.scrollLayout.setVisibility(View.GONE);
            owner.scrollEndLayout.setVisibility(View.VISIBLE);
        }
    }
}
