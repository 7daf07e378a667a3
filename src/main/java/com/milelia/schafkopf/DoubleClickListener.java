/*
 * Click listener that hands a click to onSingleClick after making the view unclickable and
 * detaching itself, so each attachment delivers one click; a repeat on the same view within 400 ms
 * is swallowed.
 */
package com.milelia.schafkopf;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_CLICK_TIME_DELTA = 400;//milliseconds

    long lastClickTime = 0;
    View lastView = null;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // a second click on the same view within the delta is ignored
        if ((clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) && (lastView != null) && lastView.equals(v)) {
            lastClickTime = 0;
        } else {
            v.setClickable(false);
            v.setOnClickListener(null);
            onSingleClick(v);
        }
        lastClickTime = clickTime;
        lastView = v;
    }

    public abstract void onSingleClick(View v);
}
