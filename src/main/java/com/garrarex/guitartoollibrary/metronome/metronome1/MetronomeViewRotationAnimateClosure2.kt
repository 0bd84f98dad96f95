package com.garrarex.guitartoollibrary.metronome.metronome1

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class MetronomeViewRotationAnimateClosure2(val metronomeView: MetronomeView) :  (() -> ValueAnimator){

    override fun invoke(): ValueAnimator {
       return ValueAnimator.ofFloat(-20F, 0F, 20F).apply {
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(MetronomeViewRotationAnimateSpecialInlinedApplyLambda2x1(this, this@MetronomeViewRotationAnimateClosure2))
        }
    }

}
