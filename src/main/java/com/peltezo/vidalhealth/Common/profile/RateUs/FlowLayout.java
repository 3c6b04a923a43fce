/*
 * Places children left to right and wraps to a new row when the next child would pass the right
 * padding edge. onMeasure measures each visible child, simulates the wrapping to find the content
 * height and stores a row pitch in lineHeight; onLayout then positions children with the same wrap
 * rule, stepping every row down by that stored pitch. onLayout therefore relies on a measure pass
 * having run first, and every child must carry FlowLayoutParams.
 */
package com.peltezo.vidalhealth.Common.profile.RateUs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * Row pitch written at the end of onMeasure and read by onLayout: the largest child height
     * plus verticalSpacing over all visible children, so short rows get the same pitch as the
     * tallest.
     */
    public int lineHeight=0;

    /**
     * Per-child gaps: horizontalSpacing is added after a child on its row, verticalSpacing is
     * added to the child's height when the row pitch is computed.
     */
    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        public int horizontalSpacing;
        public int verticalSpacing;

        /**
         * @param horizontalSpacing Pixels between items, horizontally
         * @param verticalSpacing Pixels between items, vertically
         */
        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without layout params, such as a view inflated with a null
        // root, giving it 1 pixel gaps both ways.
        return new FlowLayoutParams(1, 1);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Right bound for wrapping; with l 0, r 300 and right padding 10 it is 290, the same bound
        // onMeasure uses as widthSize plus left padding.
        final int width = r - l - getPaddingRight();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                final FlowLayoutParams lp =
                        (FlowLayoutParams) child.getLayoutParams();
                // With left padding 10, child widths 120 and spacing 1, children start at x 10 and
                // 131, and a third would end at 372, past 290, so it moves to a new row.
                if (xPos + childw > width) {
                    xPos = getPaddingLeft();
                    yPos += lineHeight;
                }
                child.layout(xPos, yPos, xPos + childw, yPos + childh);
                xPos += childw + lp.horizontalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width after padding; each child is measured AT_MOST this width, so none is wider
        // than a row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) -
                getPaddingLeft() -
                getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) -
                getPaddingTop() -
                getPaddingBottom();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int lineHeight = 0;

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int childHeightMeasureSpec;
        // Only an AT_MOST parent limit is passed down; for EXACTLY and UNSPECIFIED the children
        // are measured UNSPECIFIED and choose their own height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                final FlowLayoutParams lp =
                        (FlowLayoutParams) child.getLayoutParams();
                child.measure(
                        MeasureSpec.makeMeasureSpec(
                                widthSize, MeasureSpec.AT_MOST),
                        childHeightMeasureSpec);
                final int childw = child.getMeasuredWidth();
                // This running maximum is not reset on wrap, so each ypos step uses the tallest
                // child seen so far, not the height of the row just ended.
                lineHeight = Math.max(lineHeight,
                        child.getMeasuredHeight() + lp.verticalSpacing);

                if (xpos + childw > widthSize + getPaddingLeft()) {
                    xpos = getPaddingLeft();
                    ypos += lineHeight;
                }

                xpos += childw + lp.horizontalSpacing;
            }
        }

        this.lineHeight = lineHeight;

        // UNSPECIFIED takes the content height. AT_MOST takes it only when smaller than the limit.
        // EXACTLY keeps the spec size. E.g. paddingTop 10, two rows of 68 and paddingBottom 10
        // give 10 + 68 + 68 + 10 = 156.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = ypos + lineHeight + getPaddingBottom();

        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (ypos + lineHeight + getPaddingBottom() < height) {
                height = ypos + lineHeight + getPaddingBottom();
            }
        }
        // Width always fills the spec size, whatever the children need.
        setMeasuredDimension(width, height);
    }
}
