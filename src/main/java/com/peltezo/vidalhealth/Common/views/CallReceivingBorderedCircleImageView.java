/*
 * Renders the set image as a circle with an optional border ring and fill behind it. Each image
 * setter turns its drawable into a bitmap, and updateShader rebuilds a clamped bitmap shader
 * scaled to cover the inner rect, along with the border and fill paints and the two radii. onDraw
 * then draws up to three concentric circles from that cached state. Size, width and overlay
 * changes rerun updateShader, while color changes only repaint. Calls made before the constructor
 * finishes are deferred through ready and pendingUpdate.
 */
package com.peltezo.vidalhealth.Common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.peltezo.vidalhealth.R;

/**
 * ImageView that draws its image clipped to a circle, with an optional border and fill color.
 */
public class CallReceivingBorderedCircleImageView extends ImageView {

    /**
     * This is the only accepted scale type: getScaleType reports it and setScaleType throws for
     * any other, because the shader matrix does its own scaling.
     */
    public static final ScaleType scaleType = ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public final RectF imageRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public int borderColor = R.color.calling_Screen_border_grey_color;
    /**
     * The border stroke width is in pixels. The constructor replaces it with the border_width
     * attribute when that is set, and a width of zero makes onDraw skip the border.
     */
    public int borderWidth = 3;
    public int fillColor = Color.TRANSPARENT;
    /**
     * This is the bitmap sampled by the shader; when it is null, onDraw draws nothing.
     */
    public Bitmap bitmap;
    public float imageRadius;
    public float borderRadius;
    /**
     * When true, the image covers the whole view under the border; when false, the image rect is
     * inset by borderWidth on every side.
     */
    public boolean borderOverlay;
    public BitmapShader shader;
    public int bitmapHeight;
    public int bitmapWidth;
    /**
     * Neither ready nor pendingUpdate has an initializer, so a value set by updateShader while the
     * ImageView super constructor runs survives. ready stays false until the end of this
     * constructor.
     */
    public boolean ready;
    public boolean pendingUpdate;
    public ColorFilter colorFilter;


    public CallReceivingBorderedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CallReceivingBorderedCircleImageView, 0, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CallReceivingBorderedCircleImageView_border_width, borderWidth);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            borderColor = a.getColor(R.styleable.CallReceivingBorderedCircleImageView_border_color, ContextCompat.getColor(context, R.color.calling_Screen_border_grey_color));
        } else {
            borderColor = a.getColor(R.styleable.CallReceivingBorderedCircleImageView_border_color, getResources().getColor(R.color.calling_Screen_border_grey_color));
        }
        borderOverlay = a.getBoolean(R.styleable.CallReceivingBorderedCircleImageView_border_overlay, false);
        fillColor = a.getColor(R.styleable.CallReceivingBorderedCircleImageView_fill_color, Color.TRANSPARENT);
        a.recycle();

        // This calls super directly because this class's own setScaleType only validates and never
        // forwards.
        super.setScaleType(scaleType);
        ready = true;

        // Runs any update that a setter requested during super construction, when the final rects
        // and paints were still null.
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is drawn onto a new bitmap of its
     * intrinsic size, and a ColorDrawable gets 2 by 2 because it reports no intrinsic size. Any
     * exception, such as from a nonpositive size, is printed and yields null.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);

            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }
    }

    @SuppressLint("ResourceAsColor")
    public final void updateShader() {

        // Defer the update until the constructor has finished
        if (!ready) {
            pendingUpdate = true;
            return;
        }

        // The view has not been laid out yet, and onSizeChanged will call this again. Only the
        // case where both sides are zero skips.
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        // Invalidates anyway so that a cleared image disappears, since onDraw returns early on a
        // null bitmap.
        if (bitmap == null) {
            invalidate();
            return;
        }

        // CLAMP repeats the edge pixels outside the bitmap instead of tiling it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());

        // The stroke is centered on this radius. For a 96 px view with width 3, (96 - 3) / 2 =
        // 46.5, so the stroke spans 45 to 48 and its outer edge touches the view edge.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

        imageRect.set(viewRect);

        if (!borderOverlay) {
            imageRect.inset(borderWidth, borderWidth);
        }

        // With the same numbers and no overlay, the inset rect is 90 px and imageRadius is 45,
        // meeting the inner edge of the stroke.
        imageRadius = Math.min(imageRect.height() / 2.0f, imageRect.width() / 2.0f);

        shaderMatrix.set(null);

        float dx;
        float dy;
        float scale;

        // Scale the bitmap to cover the image rect and center it
        if ((bitmapWidth * imageRect.height()) > (imageRect.width() * bitmapHeight)) {
            // Example: a 200x100 bitmap in a 90x90 rect gives 200*90 > 90*100, so scale = 90/100 =
            // 0.9 and dx = (90 - 180) * 0.5 = -45, cropping both sides equally.
            scale = imageRect.height() / (float) bitmapHeight;
            dx = (imageRect.width() - (bitmapWidth * scale)) * 0.5f;
            dy = 0;
        } else {
            scale = imageRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (imageRect.height() - (bitmapHeight * scale)) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);

        // The offset is cast to whole pixels and then shifted by the rect origin. For dx -45 and
        // left 3, this gives (int)(-44.5) + 3 = -41.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);

        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (bitmap == null) {
            return;
        }

        // Fill is drawn first so that it shows through transparent image pixels; 0 is
        // Color.TRANSPARENT.
        if (fillColor != 0) canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, fillPaint);

        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, imagePaint);

        // The border is drawn last, so with overlay on it covers the outer ring of the image.
        if (borderWidth != 0) canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Passing true throws; false is accepted but never forwarded to super.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @SuppressLint("ResourceAsColor")
    public void setBorderColor(int borderColor) {

        // Only the paint color changes, so no shader rebuild is needed; setFillColor works the
        // same way.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);

        invalidate();
    }

    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        // Both radii and the inset depend on the width, hence the full updateShader.
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The comparison is by reference, so an equal but distinct filter object is still applied.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(colorFilter);

        invalidate();
    }

    public void setFillColor(int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(this.fillColor);

        invalidate();
    }

    public void setFillColorResource(int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Super runs first so that ImageView keeps the drawable, then the bitmap is rebuilt for
        // the shader.
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Reads getDrawable only after super has loaded the resource.
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap, so the view draws nothing.
        bitmap = (uri != null) ? drawableToBitmap(getDrawable()) : null;
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != CallReceivingBorderedCircleImageView.scaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
