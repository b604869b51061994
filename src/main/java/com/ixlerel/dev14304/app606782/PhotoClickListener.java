package com.ixlerel.dev14304.app606782;

/**
 * Told which photo of the index was tapped.
 */
public interface PhotoClickListener {

    /**
     * Positions count from 0 in the order the index shows the photos.
     */
    void openPhoto(int position);
}
