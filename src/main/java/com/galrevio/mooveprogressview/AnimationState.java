/*
 * Names each phase the progress view can be in or be asked to reach.
 */
package com.galrevio.mooveprogressview;

public enum AnimationState {
    STATE_INIT_SPLASH,
    STATE_INIT,
    STATE_LOADING,
    STATE_TICK,
    STATE_HAPPY,
    STATE_SAD,
    STATE_STOP,
    STATE_STOP_SPLASH,
    STATE_TWIST
}
