// Stand-in for AnimationEasingFunctions' base easing method (com.daimajia.easing, not served), written from its callers.
package com.daimajia.easing;

import android.animation.TypeEvaluator;

/** An easing curve as a TypeEvaluator: ᕊ(t, b, c, d) gives the value at time t of d, from b by c. */
public abstract class u1d2e implements TypeEvaluator<Number> {
    private final float duration;

    protected u1d2e() {
        this(1000f);
    }

    protected u1d2e(float duration) {
        this.duration = duration;
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        return ᕊ(duration * fraction, start, endValue.floatValue() - start, duration);
    }

    public abstract Float ᕊ(float t, float b, float c, float d);
}
