/*
 * A WebView that forwards each scroll-position change to one optional listener. The listener sits
 * in a public field set through setOnScrollChangedCallback. The overridden onScrollChanged first
 * lets WebView do its own handling, then passes only the new horizontal and vertical offsets to
 * the listener.
 */
package com.peltezo.vidalhealth.VcOne.Fragments.appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    public ObservableWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.getClass().getName();
    }



    public OnScrollChangedCallback onScrollChangedCallback;
    public OnScrollChangedCallback getOnScrollChangedCallback() {

        return onScrollChangedCallback;
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, scrolling still works and the offsets are simply dropped.
        if(onScrollChangedCallback != null) onScrollChangedCallback.onScrolled(l, t);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        public void onScrolled(int l, int t);
    }
}
