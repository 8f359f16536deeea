package com.norledor.liveindia.english.pinch_zoom;

public interface FlingAnimationListener {

    /**
     * This will be called when the fling animation is updated
     * @param x Horizontal position
     * @param y Vertical position
     */
    public void onMove(float x, float y);

}
