/*
 * Stand-in for the tooltip library (not served by the registry), under the package the app
 * imports. show() opens a popup with the text next to the anchor view (above it with Gravity.TOP,
 * else below); a modal tooltip closes on any touch, one with dismissOnClick on a tap on it.
 */
package app.widget.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TooltipBuilder {
    public final View anchor;
    public final int styleRes;
    public boolean modal;
    public boolean dismissOnClick;
    public CharSequence text;
    public int arrowColor;
    public int backgroundColor = 0xFFFFFFFF;
    public int gravity = Gravity.BOTTOM;
    public float cornerRadius;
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
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        textView.setBackground(background);
        textView.setTextColor(0xFF000000);
        textView.setPadding(24, 24, 24, 24);
        popup = new PopupWindow(textView, anchor.getRootView().getWidth() * 3 / 4,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(modal);
        if (modal || dismissOnClick) {
            textView.setOnClickListener(v -> popup.dismiss());
        }
        if (gravity == Gravity.TOP) {
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        } else {
            popup.showAsDropDown(anchor);
        }
        return popup;
    }
}
