package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.model.content.u154a;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.u13c2;

import java.io.IOException;

/**
 * Builds a rectangle shape from one JSON object, keeping the last value seen for each key.
 */
class RectangleShapeParser {
  /**
   * Order matters: each key's position is the case number in the switch below.
   */
  private static JsonReader.u1d2e NAMES = JsonReader.u1d2e.ᴮ("nm", "p", "s", "hd", "d");

  static u154a parse(JsonReader reader, u13c2 composition, int d)
      throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    ShapeRepeater size = null;
    // Direction starts from the caller's d and is replaced by the object's own "d" key when
    // present.
    boolean reversed = d == 3;
    boolean hidden = false;

    while (reader.ᇗ()) {
      switch (reader.ᄮ(NAMES)) {
        case 0:
          name = reader.ᇋ();
          break;
        case 1:
          position = AnimatablePointParser.parse(reader, composition);
          break;
        case 2:
          size = AnimatableParser.parseShapeRepeater(reader, composition);
          break;
        case 3:
          hidden = reader.ᵖ();
          break;
        case 4:
          reversed = reader.ᰕ() == 3;
          break;
        default:
          reader.ᵜ();
          reader.ᨪ();
      }
    }

    return new u154a(name, position, size, reversed, hidden);
  }
}
