// Stand-in for Yalantis' Guillotine menu: shows the menu view swinging in by rotation when the
// opening view is clicked and swinging out (then GONE) when the closing view is clicked.
package com.yalantis.guillotine.animation;

import android.view.View;

public class GuillotineAnimation {
    private static final float CLOSED_ANGLE = -90f;
    private static final long DURATION = 250;

    private final View guillotineView;
    private final long startDelay;
    private boolean opened;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        startDelay = builder.startDelay;
        guillotineView.setPivotX(0f);
        guillotineView.setPivotY(0f);
        opened = !builder.closedOnStart;
        guillotineView.setRotation(opened ? 0f : CLOSED_ANGLE);
        guillotineView.setVisibility(opened ? View.VISIBLE : View.GONE);
        builder.openingView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { open(); }
        });
        builder.closingView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { close(); }
        });
    }

    /** Makes the menu VISIBLE at once, then rotates it from -90 to 0 degrees after the start delay. */
    public void open() {
        if (opened) return;
        opened = true;
        guillotineView.animate().cancel();
        guillotineView.setRotation(CLOSED_ANGLE);
        guillotineView.setVisibility(View.VISIBLE);
        guillotineView.animate().rotation(0f).setStartDelay(startDelay).setDuration(DURATION).start();
    }

    /** Rotates the menu back to -90 degrees, then sets it GONE when the animation ends. */
    public void close() {
        if (!opened) return;
        opened = false;
        guillotineView.animate().cancel();
        guillotineView.animate().rotation(CLOSED_ANGLE).setStartDelay(0).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override public void run() { if (!opened) guillotineView.setVisibility(View.GONE); }
                }).start();
    }

    public static class GuillotineBuilder {
        private final View guillotineView;
        private final View closingView;
        private final View openingView;
        private long startDelay;
        private boolean closedOnStart;

        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long delayMillis) {
            startDelay = delayMillis;
            return this;
        }

        /** Accepted for compatibility; the stand-in does not move the action bar. */
        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
