/*
 * Stand-in for the tooltip library com.tooltip (not served by the registry), with only the
 * members the app calls. Builder.show() opens a popup with the text next to the anchor view;
 * with dismissOnClick a tap on it closes it, with cancelable a touch outside closes it.
 */
package com.tooltip;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    public final PopupWindow popup;
    public final TextView textView;

    private Tooltip(Builder builder) {
        textView = new TextView(builder.anchor.getContext());
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        if (builder.textSize > 0) {
            textView.setTextSize(builder.textSize);
        }
        int padding = (int) builder.padding;
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        textView.setBackground(background);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            textView.setOnClickListener(v -> popup.dismiss());
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        public final View anchor;
        public final int styleRes;
        public CharSequence text = "";
        public int backgroundColor = 0xFF404040;
        public int textColor = 0xFFFFFFFF;
        public int gravity = Gravity.BOTTOM;
        public float cornerRadius;
        public float padding = 16f;
        public float textSize;
        public boolean dismissOnClick;
        public boolean cancelable;

        public Builder(View anchor) {
            this(anchor, 0);
        }

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Builder setText(CharSequence text) { this.text = text; return this; }
        public Builder setBackgroundColor(int color) { this.backgroundColor = color; return this; }
        public Builder setTextColor(int color) { this.textColor = color; return this; }
        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }
        public Builder setCornerRadius(float radius) { this.cornerRadius = radius; return this; }
        public Builder setPadding(float padding) { this.padding = padding; return this; }
        public Builder setTextSize(float size) { this.textSize = size; return this; }
        public Builder setDismissOnClick(boolean dismiss) { this.dismissOnClick = dismiss; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            if (gravity == Gravity.TOP) {
                tooltip.popup.showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
            } else {
                tooltip.popup.showAsDropDown(anchor);
            }
            return tooltip;
        }
    }
}
