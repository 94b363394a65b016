/*
 * Reads the members of a circle's JSON object one at a time, sends the name, position, size,
 * hidden flag and direction to their readers, and passes the collected values to the CircleShape
 * constructor; position and size stay null when their keys are absent.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.LottieComposition;

import java.io.IOException;

/**
 * Builds a circle shape from one JSON object, keeping the last value seen for each key.
 */
class CircleShapeParser {
  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

  static CircleShape parse(JsonReader reader, LottieComposition composition, int d)
      throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    ShapeRepeater size = null;
    // The caller's direction sets the starting value and a "d" member read later overrides it; for
    // example, d 3 with no "d" member gives a reversed circle.
    boolean reversed = d == 3;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = AnimatablePointParser.parse(reader, composition);
          break;
        case 2:
          size = AnimatableParser.parseShapeRepeater(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        case 4:
          reversed = reader.nextInt() == 3;
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new CircleShape(name, position, size, reversed, hidden);
  }
}
