// Stand-in for com.rd.draw.data.Indicator of PageIndicatorView (com.romandanylyk), which the
// registry does not serve: the sizes and settings of a page indicator, with the getters that the
// app's offset helpers read.
package com.rd.draw.data;

import com.rd.animation.type.AnimationType;

public class Indicator {
    private int radius;
    private int padding;
    private int paddingLeft;
    private int paddingTop;
    private int stroke;
    private int count;
    private Orientation orientation = Orientation.HORIZONTAL;
    private AnimationType animationType = AnimationType.NONE;

    public int getRadius() { return radius; }
    public int getPadding() { return padding; }
    public int getPaddingLeft() { return paddingLeft; }
    public int getPaddingTop() { return paddingTop; }
    public int getStroke() { return stroke; }
    public int getCount() { return count; }
    public Orientation getOrientation() { return orientation; }
    public AnimationType getAnimationType() { return animationType; }
}
