/*
 * Stand-in for the ruler picker view (ke.tang.ruler), which the registry does not serve. It shows
 * the current value and changes it by one step per horizontal drag of stepWidth pixels; every
 * change, also through setValue, is reported to the listener.
 */
package ke.tang.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import widget.ruler.picker.RulerValueListener;

public class RulerView extends View {
    private static final float STEP_WIDTH = 20f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int value;
    private String unit = "";
    private RulerValueListener listener;
    private float downX;
    private int downValue;

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRulerValueChangeListener(RulerValueListener listener) {
        this.listener = listener;
    }

    public void setValue(int value) {
        this.value = value;
        if (listener != null) {
            listener.onValueChanged(value, unit);
        }
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downValue = value;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            int newValue = Math.max(0, downValue + Math.round((downX - event.getX()) / STEP_WIDTH));
            if (newValue != value) {
                setValue(newValue);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the current value is drawn, as text at the centre in the default paint colour, with no
     * scale of tick marks as the library's ruler draws, so the number of steps dragged is not
     * shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(40f);
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
