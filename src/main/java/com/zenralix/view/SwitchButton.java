/*
 * The checked state drives all drawing: onDraw paints the track in the on or off colour and a
 * white thumb at the matching end, sized by onMeasure. A click toggles through CompoundButton into
 * setChecked, whose override asks for the redraw.
 */
package com.zenralix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it
 * (CompoundButton keeps the checked state and calls its OnCheckedChangeListener).
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#f1c142");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setClickable(true);
        setFocusable(true);
        // With no button drawable and no background, onDraw is the only painting, so the whole
        // look lives there.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // No drawable changes with the state, so redraw here.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 x 30 dp. resolveSize keeps an exact parent size and, under an AT_MOST limit,
        // takes the smaller: at density 2 a 100 px width under an 80 px limit gives 80.
        int width = resolveSize(dp(50), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = dp(2);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;

        // Track
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Thumb: right end when on, left end when off.
        float thumbRadius = radius - pad;
        // At density 2 with a 60 px track, the radius is 30 and the thumb radius is 26, which
        // leaves a 4 px ring of track colour. The thumb centre sits 30 px in from the chosen end.
        float cx = isChecked() ? left + w - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
