/*
 * Stand-in for the tooltip library (not served by the registry), under the package the app
 * imports. show() opens a popup with the text next to the anchor view; a modal tooltip closes on
 * any touch.
 */
package app.widget.tooltip;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TooltipBuilder {
    public final View anchor;
    public final int styleRes;
    public boolean modal;
    public CharSequence text;
    public int arrowColor;
    public PopupWindow popup;

    public TooltipBuilder(View anchor, int styleRes) {
        this.anchor = anchor;
        this.styleRes = styleRes;
    }

    public TooltipBuilder arrowColor(int color) {
        arrowColor = color;
        return this;
    }

    public PopupWindow show() {
        TextView textView = new TextView(anchor.getContext());
        textView.setText(text);
        textView.setBackgroundColor(0xFFFFFFFF);
        textView.setTextColor(0xFF000000);
        textView.setPadding(24, 24, 24, 24);
        popup = new PopupWindow(textView, anchor.getRootView().getWidth() * 3 / 4,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(modal);
        if (modal) {
            textView.setOnClickListener(v -> popup.dismiss());
        }
        popup.showAsDropDown(anchor);
        return popup;
    }
}
