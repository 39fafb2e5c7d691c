/*
 * Hold-to-confirm button: pressing it starts a one-second animation that fills a progress bar
 * toward 100. Releasing or cancelling early stops the animation and resets the bar to 0. Only a
 * run that reaches 100 notifies the completion listener. The touch handler and the animator's end
 * callback share no flag; the bar's progress value is their only signal of whether the hold
 * finished.
 */
package com.galrevio.app.ui.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.galrevio.app.R

class ProgressButton(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnTouchListener {

    var fontButton : FontButton
    private var progressBar: ProgressBar
    private var objectAnimator: ObjectAnimator
    var progressCompletedListener : ProgressCompletedListener? = null
    fun setText(text : String) { fontButton.setText(text) }

    /**
     * isTappedDown stops repeated DOWN events from restarting the animation and ignores an UP that
     * had no DOWN before it. Returning false leaves the button's own press and click handling in
     * place.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN && !isTappedDown){
            isTappedDown = true
            objectAnimator.start()
        }else if((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && isTappedDown){
            isTappedDown = false
            // cancel() also calls onAnimationEnd, and it does so before the reset below. The end
            // callback therefore sees the partial value, for example 40, and reports nothing.
            objectAnimator.cancel()
            progressBar.progress = 0
        }
        return false
    }
    private var isTappedDown = false

    init {
        View.inflate(context, R.layout.layout_delete_button, this)
        fontButton = findViewById(R.id.btn_delete)
        progressBar = findViewById(R.id.progress_delete)
        fontButton.setOnTouchListener(this)
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        fontButton.setText(attrsArray.getString(R.styleable.ProgressButton_text))
        attrsArray.recycle()

        // The start value is read once, at construction, so every later start replays from that
        // same value up to 100 over 1000 ms.
        objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, 100).setDuration(1000L)
        objectAnimator.addUpdateListener {
            val progress = it.animatedValue as Int
            progressBar.progress = progress
        }
        objectAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Only an uninterrupted run ends exactly at 100; a cancelled hold ends below it.
                if(progressBar.progress == 100){
                    progressCompletedListener?.onProgressCompleted()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    interface ProgressCompletedListener{
        fun onProgressCompleted()
    }

}
