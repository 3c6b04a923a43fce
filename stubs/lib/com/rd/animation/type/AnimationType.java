// Stand-in for com.rd.animation.type.AnimationType of PageIndicatorView (com.romandanylyk), which
// the registry does not serve.
package com.rd.animation.type;

public enum AnimationType {NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN}
