/*
 * Base for animatable values that keep the keyframe list they were given; a single value is
 * wrapped in a one-keyframe list.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {

  final List<Keyframe<V>> keyframes;

  BaseAnimatableValue(V value) {
    this(Collections.singletonList(new Keyframe<V>(value)));
  }

  BaseAnimatableValue(List<Keyframe<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!keyframes.isEmpty()) {
      sb.append("values=");
      sb.append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }

  @Override
  public boolean isStatic() {
    // A value counts as static when it has no keyframes or exactly one keyframe that is itself
    // static; any list of two or more keyframes counts as animated.
    return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
  }

  @Override
  public List<Keyframe<V>> getKeyframes() {
    return keyframes;
  }
}
