/*
 * Receives a call when the view's final morph or stop completes.
 */
package com.galrevio.mooveprogressview;

public interface AnimationListener {
  void onAnimationEnd();
}
