package com.peltezo.vidalhealth.Slidinglayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the edge it sticks to. State 0 is closed (moved off that edge except
 * for the offset distance), 1 is the preview (the preview offset distance shows; a negative
 * distance disables it) and 2 is opened.
 */
public class SlidingLayer extends FrameLayout {

    public static final int STICK_TO_RIGHT = -1;
    public static final int STICK_TO_LEFT = -2;
    public static final int STICK_TO_TOP = -3;
    public static final int STICK_TO_BOTTOM = -4;

    public static final int STATE_CLOSED = 0;
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_OPENED = 2;

    /** Told when the layer changes state. */
    public interface OnScrollListener {
        default void onOpened() {
        }

        default void onClosed() {
        }

        default void onPreviewShowed() {
        }
    }

    public int currentState = STATE_CLOSED;
    public int stickTo = STICK_TO_RIGHT;
    public int offsetDistance = 0;
    public int previewOffsetDistance = -1;
    public int shadowSize = 0;
    public Drawable shadowDrawable;
    public OnScrollListener onScrollListener;

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickTo(int stickTo) {
        this.stickTo = stickTo;
        applyState(false);
    }

    public void setOffsetDistance(int offsetDistance) {
        this.offsetDistance = offsetDistance;
        applyState(false);
    }

    public void setPreviewOffsetDistance(int previewOffsetDistance) {
        this.previewOffsetDistance = previewOffsetDistance;
        if (currentState == STATE_PREVIEW && previewOffsetDistance < 0) {
            setLayerState(STATE_CLOSED, false, true);
        }
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public boolean isOpened() {
        return currentState == STATE_OPENED;
    }

    /**
     * Moves the layer to the state. A preview with a negative preview distance is refused. Nothing
     * happens when the state is unchanged unless force is set.
     */
    public void setLayerState(int state, boolean smoothAnimation, boolean force) {
        if (state == STATE_PREVIEW && previewOffsetDistance < 0) {
            return;
        }
        if (state == currentState && !force) {
            return;
        }
        currentState = state;
        applyState(smoothAnimation);
        if (onScrollListener != null) {
            if (state == STATE_OPENED) {
                onScrollListener.onOpened();
            } else if (state == STATE_PREVIEW) {
                onScrollListener.onPreviewShowed();
            } else {
                onScrollListener.onClosed();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyState(false);
    }

    /** Places the layer for the current state: fully shown, or shown by the visible distance. */
    private void applyState(boolean smoothAnimation) {
        boolean horizontal = stickTo == STICK_TO_RIGHT || stickTo == STICK_TO_LEFT;
        int size = horizontal ? getWidth() : getHeight();
        int shown = currentState == STATE_OPENED ? size
                : currentState == STATE_PREVIEW ? previewOffsetDistance : offsetDistance;
        float hidden = Math.max(0, size - shown);
        if (stickTo == STICK_TO_LEFT || stickTo == STICK_TO_TOP) {
            hidden = -hidden;
        }
        if (smoothAnimation && isLaidOut()) {
            if (horizontal) {
                animate().translationX(hidden).translationY(0);
            } else {
                animate().translationY(hidden).translationX(0);
            }
        } else {
            setTranslationX(horizontal ? hidden : 0);
            setTranslationY(horizontal ? 0 : hidden);
        }
    }
}
