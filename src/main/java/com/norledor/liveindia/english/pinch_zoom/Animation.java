package com.norledor.liveindia.english.pinch_zoom;

public interface Animation {

    /**
     * Updates the animation state
     * @param view Animation's target view
     * @param time Current time
     * @return Return true if the animation should continue running. Otherwise
     * return false.
     */
    public boolean update(GestureImageView view, long time);

}
