/*
 * Draws an audio meter as circles centred on the view's top-right corner, so only their lower-left
 * quarters show. A fixed 250-pixel background disc and an optional icon bitmap sit under a
 * gradient disc whose radius is 250 times level. setMeterValue turns a linear amplitude into a
 * 0..1 level and asks for a redraw. onSizeChanged rebuilds the level gradient for the new size.
 */
package com.peltezo.vidalhealth.Common.OpenTok.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.peltezo.vidalhealth.R;

public class AudioLevelView extends View {

    public float level = 0.0f;
    public Paint backgroundPaint;
    public Paint levelPaint;
    public Rect bounds;

    public Bitmap overlayIcons;

    public AudioLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.black_grey));

        levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        levelPaint.setStyle(Paint.Style.FILL);
        levelPaint.setColor(getResources().getColor(R.color.init_gradient));

        this.bounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The centre is at (width, 0), so a 250-pixel radius shows as a quarter circle in the
        // top-right corner.
        canvas.drawCircle(getWidth(),0,250,backgroundPaint);
        if(overlayIcons!=null)canvas.drawBitmap(overlayIcons,getWidth()-overlayIcons.getWidth()-30,overlayIcons.getHeight()*0.3f,backgroundPaint);
        // The level disc is drawn last, so it covers the icon as it grows.
        canvas.drawCircle(getWidth(),0,250*level,levelPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.left = (int)(0 + (w * .1));
        bounds.top = (int)(0 + (h * .1));
        bounds.right = (int)(w * .9);
        bounds.bottom = (int)(h * .9);
        // The gradient is centred on the view with radius h/2, using integer division, and is
        // rebuilt on every resize.
        levelPaint.setShader(new RadialGradient(w / 2, h / 2, h / 2, getResources().getColor(R.color.color0_gradient),getResources().getColor(R.color.color1_gradient), Shader.TileMode.CLAMP));
    }

    public void setMeterValue(float meterValue) {
        double dbMin = -40;
        // Maps -40..0 dB onto 0..1. For example, 0.1 gives -20 dB and a level of (−20+40)/40 =
        // 0.5. An input of 0 gives negative infinity and a level of 0. Inputs above 1 give a level
        // above 1.
        double db = 20 * Math.log10(meterValue);
        if (db > dbMin) {
            level = ((float)db - (float)dbMin) / (float)-dbMin;
        } else {
            level = 0;
        }

        invalidate();
    }

    public void setIcons(Bitmap overlayIcons) {
        this.overlayIcons = overlayIcons;
    }
}
