/*
 * Gesture callback that answers a double tap on its GestureImageView by calling reset and
 * consuming the event.
 */
package com.norledor.liveindia.english.pinch_zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    private GestureImageView image;

    public DoubleTapListener(GestureImageView image) {
        this.image = image;
    }

    @Override
    public boolean onDoubleTap (MotionEvent e) {
        image.reset();
        return true;
    }

}
