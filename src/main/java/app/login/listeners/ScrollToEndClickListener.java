/*
 * Scrolls the terms web view down by its scaled content height minus one pixel.
 */
package app.login.listeners;

import android.view.View;
import android.webkit.WebView;

import com.peltezo.vidalhealth.Common.LoginRegister.RegisterTermsActivity;

public class ScrollToEndClickListener implements View.OnClickListener {
    public final RegisterTermsActivity activity;

    public ScrollToEndClickListener(RegisterTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WebView terms = activity.webView;
        // Example: a content height of 2000 at scale 1.5 gives floor(3000) minus 1, a relative
        // scroll of 2999 pixels from the current position.
        terms.scrollBy(0, (int) Math.floor(terms
                .getContentHeight() * terms.getScale()) - 1);
    }
}
