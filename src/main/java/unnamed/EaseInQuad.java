/*
 * Quadratic ease-in: progress t = value / duration gives initial + range * t * t, so half the
 * duration covers a quarter of the range.
 */
package unnamed;

import com.daimajia.easing.BaseEasingMethod;

public class EaseInQuad extends BaseEasingMethod {
    public EaseInQuad(float duration) {
        super(duration);
    }

    @Override
    public Float calculate(float value, float initialValue, float range, float duration) {
        float normalizeValue = value / duration;
        return range * normalizeValue * normalizeValue + initialValue;
    }
}
