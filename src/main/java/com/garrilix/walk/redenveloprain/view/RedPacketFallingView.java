/*
 * Draws red rectangles that fall on a loop posted about every 16 ms on the view's own queue. Each
 * frame moves every item down by its speed and sends any that went below the bottom back above the
 * top at a new x. startFall starts or resumes the loop, showResultItems turns on tapping, and
 * stopFall ends both; detaching from the window also calls stopFall. A tapped packet is passed to
 * the listener as a copy of where it was, and the original goes straight back above the top, so
 * the list keeps its count.
 */
package com.garrilix.walk.redenveloprain.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Red packets falling down the screen; once the game's items show, a tapped packet is reported and taken away. */
public class RedPacketFallingView extends View {
    /** A falling packet: its top-left corner, in px. */
    public static class FallingItem {
        public int x;
        public int y;
        /**
         * Pixels moved per frame: 4 to 11 for packets made by startFall, 0 on the copies given to
         * the listener.
         */
        final int speed;

        FallingItem(int x, int y, int speed) {
            this.x = x;
            this.y = y;
            this.speed = speed;
        }
    }

    /** Told of each tapped packet and the centre of where it was. */
    public interface OnRedPacketClickListener {
        void onRedPacketClick(FallingItem fallingItem, int centerX, int centerY);
    }

    private static final int COUNT = 8;
    private static final long FRAME_MS = 16;
    public final List<FallingItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Packet width in px, 56 dp (168 px at density 3); the drawn height is 1.3 times this.
     */
    private final int size;
    private OnRedPacketClickListener listener;
    private boolean falling;
    private boolean clickable;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (FallingItem item : items) {
                item.y += item.speed;
                if (item.y > getHeight()) {
                    place(item);
                }
            }
            invalidate();
            // The frame reposts itself only while falling, so stopFall also ends a loop whose
            // frame is already running.
            if (falling) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RedPacketFallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (56 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#F23C2F"));
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.listener = listener;
    }

    /** Starts the packets falling (not yet tappable). */
    public void startFall() {
        // Packets are made only once, so a later startFall resumes them where they stopped.
        if (items.isEmpty()) {
            for (int i = 0; i < COUNT; i++) {
                FallingItem item = new FallingItem(0, 0, 4 + random.nextInt(8));
                place(item);
                // Random starting heights spread the first packets over the screen instead of
                // letting them enter together. Before layout the height is 0, so the range is size
                // and y falls in -size to -1.
                item.y = random.nextInt(Math.max(1, getHeight() + size)) - size;
                items.add(item);
            }
        }
        falling = true;
        // Removing before posting keeps one loop running when startFall is called twice.
        removeCallbacks(frame);
        post(frame);
    }

    /** The game's packets: from now on a tap takes one. */
    public void showResultItems() {
        clickable = true;
    }

    /** Stops the fall; taps no longer count. */
    public void stopFall() {
        falling = false;
        clickable = false;
        removeCallbacks(frame);
    }

    private void place(FallingItem item) {
        // x leaves room for the whole packet across the width; a view narrower than size gets x 0.
        item.x = random.nextInt(Math.max(1, getWidth() - size));
        item.y = -size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (FallingItem item : items) {
            canvas.drawRect(item.x, item.y, item.x + size, item.y + size * 1.3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Moves and ups are taken only while tappable. A down that is not taken makes the view
            // get no more events of that gesture.
            return clickable;
        }
        if (!clickable) {
            return false;
        }
        for (FallingItem item : items) {
            if (event.getX() >= item.x && event.getX() < item.x + size && event.getY() >= item.y && event.getY() < item.y + size * 1.3f) {
                // The copy keeps the tapped spot because place moves the original right away. At
                // (100, 300) with size 168 the centre passed on is (184, 384); y uses size / 2,
                // not the 1.3 height.
                FallingItem tapped = new FallingItem(item.x, item.y, 0);
                place(item);
                if (listener != null) {
                    listener.onRedPacketClick(tapped, tapped.x + size / 2, tapped.y + size / 2);
                }
                return true;
            }
        }
        // A down that hits no packet is still taken while tapping is on.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFall();
    }
}
