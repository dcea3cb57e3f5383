// Stand-in for tomerrosenfeld's CustomAnalogClock, which no registry serves: draws the face and the
// hour and minute hands, each a drawable turned about the centre, at the time given.
package com.tomerrosenfeld.customanalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class CustomAnalogClock extends View {

    Drawable face, hourHand, minuteHand;
    final Calendar time = Calendar.getInstance();

    public CustomAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub ignores alpha and hourOnTop, which the library applies.
     */
    public void init(Context context, int faceId, int hourHandId, int minuteHandId, int alpha, boolean is24, boolean hourOnTop) {
        face = context.getResources().getDrawable(faceId);
        hourHand = context.getResources().getDrawable(hourHandId);
        minuteHand = context.getResources().getDrawable(minuteHandId);
        invalidate();
    }

    public void setTime(long millis) {
        time.setTimeInMillis(millis);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int minute = time.get(Calendar.MINUTE);
        drawTurned(canvas, face, 0);
        drawTurned(canvas, hourHand, (time.get(Calendar.HOUR) + minute / 60f) * 30);
        drawTurned(canvas, minuteHand, minute * 6);
    }

    void drawTurned(Canvas canvas, Drawable drawable, float degrees) {
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
