/*
 * Draws an analog clock from face, hour, minute and second-hand drawables. The clock is sized to a
 * default square and scaled down when less space is available. updateTime positions the hour and
 * minute hands; it runs on attach and on the system time-tick, time-set and time-zone broadcasts.
 * A self-restarting countdown timer moves the second hand about once a second. Both paths set
 * flags that onDraw consumes, so drawable bounds are recomputed only when needed.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.NumbersCutomizedWatches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;
import com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.PhotoKingsSettingClasse.SettingsStore;

import java.util.TimeZone;

@RemoteViews.RemoteView
public class KingsAnalogClocks extends View {

    /**
     * setClockDrawables writes these on every call from any instance, so they reflect the latest
     * call across all clocks.
     */
    public static int hourResId;
    public static int minuteResId;
    public static int faceResId;
    public static int secondResId;
    /**
     * In this class the flag is read only inside setClockDrawables, so it must be set before that
     * call to tint the face; the constructor's call sees whatever value the flag holds at that
     * moment.
     */
    public static boolean useColorFilter;
    private final Handler handler = new Handler();
    /*
     * Updates the clock on time ticks, time changes and time zone changes.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the Time object with one in the zone named by the broadcast's time-zone
            // extra, then recomputes the angles.
            if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                KingsAnalogClocks.this.time = new Time(TimeZone.getTimeZone(intent.getStringExtra("time-zone")).getID());
            }
            KingsAnalogClocks.this.updateTime();
            KingsAnalogClocks.this.invalidate();
        }
    };
    public Drawable faceDrawable;
    Context context;
    /**
     * The timer runs for ten seconds with one-second ticks, and onFinish restarts it. This gives a
     * per-second update that continues until onDetachedFromWindow cancels it.
     */
    TickTimer tickTimer = new TickTimer(10000, 1000);
    SettingsStore settings;
    /**
     * TickTimer.onTick sets this flag and onDraw clears it, so the second hand's bounds are
     * recomputed once per tick.
     */
    boolean secondTicked = false;
    /**
     * Degrees clockwise from twelve: second 15 gives 15 × 6 = 90.
     */
    float secondAngle = 0.0f;
    private Drawable secondDrawable;
    private Drawable minuteDrawable;
    private Drawable hourDrawable;
    private Time time;
    /**
     * These are not degrees. hourAngle is the hour of day plus its fraction, and minuteAngle is
     * the minute plus its fraction; onDraw turns both into degrees.
     */
    private float hourAngle;
    private float minuteAngle;
    /* Whether the drawable bounds have to be recomputed on the next draw. */
    private boolean timeChanged;
    /* Whether the time receiver is registered. */
    private boolean attached;
    private int defaultWidth;
    private int defaultHeight;

    public KingsAnalogClocks(Context context) {
        this(context, null);
    }

    public KingsAnalogClocks(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KingsAnalogClocks(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // This must be assigned before setClockDrawables, which loads drawables and settings
        // through this field.
        this.context = context;

        setClockDrawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour, R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
        time = new Time();
        defaultWidth = context.getResources().getDimensionPixelSize(R.dimen._200sdp);
        defaultHeight = context.getResources().getDimensionPixelSize(R.dimen._200sdp);


    }


    private void updateTime() {
        this.time.setToNow();
        int hour = this.time.hour;

        // At 15:30:30, minuteAngle is 30 + 30/60 = 30.5 and hourAngle is 15 + 30.5/60 ≈ 15.508.
        this.minuteAngle = ((float) this.time.minute) + (((float) this.time.second) / 60.0f);
        this.hourAngle = ((float) hour) + (this.minuteAngle / 60.0f);
        this.timeChanged = true;
    }

    public void setClockDrawables(int faceId, int hourId, int minuteId, int secondId) {

        // A new SettingsStore is created on each call. Its clock colour tints only the face, by
        // multiplying its pixels.
        settings  = new SettingsStore(context);
        this.faceDrawable = ContextCompat.getDrawable(context, faceId);
        this.hourDrawable = ContextCompat.getDrawable(context, hourId);
        faceResId = faceId;
        hourResId = hourId;
        minuteResId = minuteId;
        secondResId = secondId;

            if (useColorFilter) {
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(settings.getClockColor(), PorterDuff.Mode.MULTIPLY);
                this.faceDrawable.setColorFilter(colorFilter);
            }

        this.minuteDrawable = ContextCompat.getDrawable(context, minuteId);
        this.secondDrawable = ContextCompat.getDrawable(context, secondId);


    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag prevents registering the receiver twice if attach is reported again without a
        // detach.
        if (!this.attached) {
            this.attached = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(this.timeReceiver, intentFilter, null, this.handler);
        }

        // A fresh Time in the default zone replaces any zone set by an earlier broadcast. The
        // angles are then computed before the first draw.
        this.time = new Time();
        updateTime();
        tickTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.attached) {
            tickTimer.cancel();
            getContext().unregisterReceiver(this.timeReceiver);
            this.attached = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each flag is copied into a local and cleared. Bounds are therefore recomputed once per
        // change, while the whole draw still uses the captured value.
        boolean changed = this.timeChanged;
        if (changed) {
            this.timeChanged = false;
        }
        boolean ticked = this.secondTicked;
        if (ticked) {
            this.secondTicked = false;
        }


        // Layout uses the view's own size, which onMeasure may shrink below the default. With
        // 400 px the centre is (200, 200).
        int width = getWidth();
        int height = getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        Drawable drawable = this.faceDrawable;
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        boolean scaled = false;

        // The clock only shrinks, never grows, and it scales about the centre. A 250 by 300 view
        // with a 500 by 500 face gives min(0.5, 0.6) = 0.5.
        if (width < w || height < h) {
            scaled = true;
            float scale = Math.min(((float) width) / ((float) w), ((float) height) / ((float) h));
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
        }

        if (changed) {
            int fw = w / 2;
            int fh = h / 2;
            drawable.setBounds(centerX - fw, centerY - fh, centerX + fw, centerY + fh);
        }
        drawable.draw(canvas);

        canvas.save();
        // The hour is divided by 12, so 15.508 gives about 465.25 degrees, the same position as
        // 105.25. The save and restore keep this rotation from reaching the minute hand.
        canvas.rotate(this.hourAngle / 12.0f * 360.0f, centerX, centerY);
        Drawable hourHand = this.hourDrawable;
        if (changed) {
            w = hourHand.getIntrinsicWidth();
            h = hourHand.getIntrinsicHeight();
            hourHand.setBounds(centerX - (w / 2), centerY - (h / 2), centerX + (w / 2), centerY + (h / 2));
        }
        hourHand.draw(canvas);
        canvas.restore();


        canvas.save();
        // At minuteAngle 30.5, the hand turns 30.5 / 60 × 360 = 183 degrees.
        canvas.rotate(this.minuteAngle / 60.0f * 360.0f, centerX, centerY);
        Drawable minuteHand = this.minuteDrawable;
        if (changed) {
            w = minuteHand.getIntrinsicWidth();
            h = minuteHand.getIntrinsicHeight();
            minuteHand.setBounds(centerX - (w / 2), centerY - (h / 2), centerX + (w / 2), centerY + (h / 2));
        }
        minuteHand.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.rotate(secondAngle, centerX, centerY);
        // The second hand's bounds follow the timer tick, not timeChanged, so after a size change
        // they are refreshed on the next tick.
        if (ticked) {
            w = secondDrawable.getIntrinsicWidth();

            h = secondDrawable.getIntrinsicHeight();

            secondDrawable.setBounds(centerX - (w / 2), centerY - (h / 2), centerX + (w / 2), centerY + (h / 2));
        }

        secondDrawable.draw(canvas);

        canvas.restore();

        if (scaled) {
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthS = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightS = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED means no shrink. Otherwise the view shrinks only below the
        // default: a default of 400 offered 300 gives 0.75.
        float scaleWidth = widthMode == MeasureSpec.UNSPECIFIED || widthS >= this.defaultWidth ? 1.0f : ((float) widthS) / ((float) this.defaultWidth);
        float scaleHeight = heightMode == MeasureSpec.UNSPECIFIED || heightS >= this.defaultHeight ? 1.0f : ((float) heightS) / ((float) this.defaultHeight);
        float scale = Math.min(scaleWidth, scaleHeight);
        // With a 400 default, width AT_MOST 300 and height AT_MOST 200 give scales of 0.75 and
        // 0.5. The smaller one keeps the clock square at 200 by 200, and resolveSize then applies
        // each spec's mode.
        int finalWidth = resolveSize((int) (((float) this.defaultWidth) * scale), widthMeasureSpec);
        int finalHeight = resolveSize((int) (((float) this.defaultHeight) * scale), heightMeasureSpec);


        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new size means a new centre, so the next draw must recompute the face and hand bounds.
        this.timeChanged = true;
    }

    public class TickTimer extends CountDownTimer {
        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            KingsAnalogClocks.this.tickTimer.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the second hand moves here. hourAngle and minuteAngle change only in
            // updateTime, so the minute hand advances on the receiver's time ticks.
            KingsAnalogClocks.this.time.setToNow();
            int second = KingsAnalogClocks.this.time.second;

            KingsAnalogClocks.this.secondAngle = ((float) second) * 6.0f;
            KingsAnalogClocks.this.secondTicked = true;
            KingsAnalogClocks.this.invalidate();
        }
    }
}
