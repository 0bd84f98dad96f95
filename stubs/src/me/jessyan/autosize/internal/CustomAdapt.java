/*
 * Replacement for AndroidAutoSize's CustomAdapt interface (not served): an activity states the
 * design size it was laid out for. Nothing here rescales the screen.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
