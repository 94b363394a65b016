/*
 * Turns the value of an animated property, read from a JsonReader, into a list of KeyframeValue
 * objects and then links neighbouring keyframes. parseKeyframes consumes one JSON object and reads
 * only its "k" entry through KeyframeReader, using the caller's ValueParser and scale. It then
 * calls linkKeyframes on the result before returning it. A string where the object should be is
 * treated as an expression: a warning is added to the composition and an empty list is returned
 * without consuming the string.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframesParser {

  static JsonReader.Options keyName = JsonReader.Options.of("k");

  /**
   * Each keyframe ends at the next one's start frame, and a missing end value is taken from the
   * next start. An empty list (no keyframe key, or an empty array) is left as it is.
   */
  public static <T> void linkKeyframes(List<? extends KeyframeValue<T>> keyframesWrapper) {
    int size = keyframesWrapper.size();
    // Stops one short of the end, so the last keyframe's endFrame is never set here.
    for (int i = 0; i < size - 1; i++) {
      KeyframeValue<T> keyframeWrapper = keyframesWrapper.get(i);
      KeyframeValue<T> nextKeyframeWrapper = keyframesWrapper.get(i + 1);
      keyframeWrapper.endFrame = nextKeyframeWrapper.startFrame;

      if (keyframeWrapper.endValue == null
              && nextKeyframeWrapper.startValue != null) {
        keyframeWrapper.endValue = nextKeyframeWrapper.startValue;
        if (keyframeWrapper instanceof PathKeyframe) {
          ((PathKeyframe) keyframeWrapper).createPath();
        }
      }
    }
    if (size == 0) {
      return;
    }
    // For example, three keyframes whose last one has a null endValue become two, while a single
    // keyframe is kept even with null values.
    KeyframeValue<?> lastKeyframeWrapper = keyframesWrapper.get(size - 1);
    if ((lastKeyframeWrapper.startValue == null || lastKeyframeWrapper.endValue == null)
        && keyframesWrapper.size() > 1) {
      keyframesWrapper.remove(lastKeyframeWrapper);
    }
  }

  static <T> List<KeyframeValue<T>> parseKeyframes(
      JsonReader reader,
      LottieComposition composition,
      float scale,
      ValueParser<T> valueParser,
      boolean inExpression) throws IOException {

      List<KeyframeValue<T>> keyframes = new ArrayList<>();

      if (reader.peek() == JsonReader.Token.STRING) {
        composition.addWarning("Lottie doesn't support expressions.");
        return keyframes;
      }

      reader.beginObject();
      while (reader.hasNext()) {
          // selectName returns 0 only for "k", and the value of any other key is skipped whole.
          if (reader.selectName(keyName) != 0) {
              reader.skipValue();
              continue;
          }
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
              reader.beginArray();
              // A "k" array that starts with a number is one static value, so it is read as a
              // single keyframe, passing false where the loop below passes true.
              if (reader.peek() == JsonReader.Token.NUMBER) {
                  // For properties in which the static value is an array of numbers.
                  keyframes.add(KeyframeReader.read(
                          reader, composition, scale, valueParser, false, inExpression));
              } else {
                  while (reader.hasNext()) {
                      keyframes.add(KeyframeReader.read(
                              reader, composition, scale, valueParser, true, inExpression));
                  }
              }
              reader.endArray();
          } else {
            keyframes.add(KeyframeReader.read(reader, composition, scale, valueParser, false, inExpression));
          }
      }


    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }

}
