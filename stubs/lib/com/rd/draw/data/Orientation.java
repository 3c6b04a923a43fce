// Stand-in for com.rd.draw.data.Orientation of PageIndicatorView (com.romandanylyk), which the
// registry does not serve.
package com.rd.draw.data;

public enum Orientation {HORIZONTAL, VERTICAL}
