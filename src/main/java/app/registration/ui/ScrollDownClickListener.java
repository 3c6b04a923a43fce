package app.registration.ui;

import android.view.View;
import android.webkit.WebView;

/**
 * Cliquer ecouter pour le bouton "scroll vers le bas".
 *
 * Fait defiler le WebView de la hauteur du contenu mise a l'echelle, moins un pixel.
 */
public class ScrollDownClickListener implements View.OnClickListener {

    private final TermsFragment owner;

    public ScrollDownClickListener(TermsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final WebView webView = owner.webView;
        final float webviewHeight = webView.getContentHeight();
        // Content height is in CSS pixels, and getScale converts it to view pixels. For example,
        // height 2000 at scale 1.5 scrolls by 2999.
        final int remainingHeight = (int) Math.floor(owner.webView.getScale() * webviewHeight) - 1;
        webView.scrollBy(0, remainingHeight);
    }
}
