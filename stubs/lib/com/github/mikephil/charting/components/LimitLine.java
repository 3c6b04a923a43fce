/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = 0xFFED5B5B;
    private float[] dash;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    /**
     * Stored as given; MPAndroidChart clamps the width to 0.2 to 12 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[] {lineLength, spaceLength, phase};
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}
