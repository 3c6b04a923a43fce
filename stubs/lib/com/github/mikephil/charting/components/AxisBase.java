/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected final List<LimitLine> limitLines = new ArrayList<>();
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected boolean gridDashed;
    protected boolean limitLinesBehindData;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Only sets a flag and ignores the lengths and phase, which MPAndroidChart turns into a dash
     * effect for the grid lines.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashed = true;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        limitLinesBehindData = behind;
    }
}
