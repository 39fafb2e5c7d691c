/*
 * Marks the screen views that presenters attach to; its only members are the progress methods.
 */
package com.galrevio.app.ui.base;

public interface MvpView extends ProgressMvpView {
}
