package unnamed;

/**
 * Quadratic ease-in. With range 100 at half the duration this returns initialValue + 25.
 */
public class EaseInQuad extends com.daimajia.easing.u1d2e {
    @Override
    public Float ᕊ(float value, float initialValue, float range, float duration) {
        // Progress through the duration, 0 at the start and 1 at the end.
        float normalizeValue = value / duration;
        float returnValue = range * normalizeValue * normalizeValue + initialValue;
        return returnValue;
    }
}
