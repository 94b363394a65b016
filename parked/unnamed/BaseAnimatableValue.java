package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the keyframe list as passed in; getKeyframes returns that same list.
 */
abstract class BaseAnimatableValue<V, O> implements AnimatableValue<V, O> {

  final List<KeyframeValue<V>> keyframes;

  BaseAnimatableValue(V value) {
    this(Collections.singletonList(new KeyframeValue<V>(value)));
  }

  BaseAnimatableValue(List<KeyframeValue<V>> keyframes) {
    this.keyframes = keyframes;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // No keyframes gives an empty string.
    if (!keyframes.isEmpty()) {
      sb.append("values=");
      sb.append(Arrays.toString(keyframes.toArray()));
    }
    return sb.toString();
  }

  @Override
  public boolean isStatic() {
    // Static when there are no keyframes, or when there is exactly one static keyframe.
    return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
  }

  @Override
  public List<KeyframeValue<V>> getKeyframes() {
    return keyframes;
  }
}
