package com.garrarex.guitartoollibrary.metronome.metronome1

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrarex.guitartoollibrary.R

internal class MetronomeViewRotationAnimateSpecialInlinedApplyLambda2x1(
    private val animator: ValueAnimator,
    private val closure: MetronomeViewRotationAnimateClosure2
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        closure.metronomeView.findViewById<ConstraintLayout>(R.id.pointer).rotation = animator.animatedValue as Float
    }
}
