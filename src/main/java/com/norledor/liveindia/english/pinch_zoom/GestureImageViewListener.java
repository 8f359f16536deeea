package com.norledor.liveindia.english.pinch_zoom;

public interface GestureImageViewListener {

    /**
     * This will be called when context is translated by the user input
     * @param x Horizontal position
     * @param y Vertical position
     */
    void onPosition(float x, float y);

    /**
     * This will be called when context is scaled by the user input
     * @param zoom Current zoom
     */
    void onScale(float zoom);

    /**
     * This will be called when context is touched by the user input
     * @param x Horizontal position
     * @param y Vertical position
     */
    void onTouch(float x, float y);

}
