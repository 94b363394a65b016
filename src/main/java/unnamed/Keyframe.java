/*
 * Keyframe that holds only a start and an end value; setValues records the two and returns the
 * same object so calls can be chained.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public class Keyframe<T> {

  private T startValue;
  private T endValue;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public Keyframe<T> setValues(
      float startFrame, float endFrame, T startValue, T endValue, float startProgress,
      float endProgress, float progress) {
    this.startValue = startValue;
    this.endValue = endValue;

    return this;
  }
}
