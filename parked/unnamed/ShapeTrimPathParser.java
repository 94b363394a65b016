package unnamed;

import com.airbnb.lottie.model.content.u20b7;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.u13c2;

import java.io.IOException;

/**
 * Builds a trim path from one JSON object. Keys not in NAMES are passed over, and later duplicates
 * replace earlier ones.
 */
class ShapeTrimPathParser {
  /**
   * Key order must match the case numbers in parse.
   */
  private static JsonReader.u1d2e NAMES = JsonReader.u1d2e.ᴮ("nm", "c", "o", "tr", "hd");

  static u20b7 parse(
      JsonReader reader, u13c2 composition) throws IOException {
    String name = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableTransform offset = null;
    boolean hidden = false;

    while (reader.ᇗ()) {
      switch (reader.ᄮ(NAMES)) {
        case 0:
          name = reader.ᇋ();
          break;
        case 1:
          start = AnimatableParser.parseFloatValue(reader, composition, false);
          break;
        case 2:
          end = AnimatableParser.parseFloatValue(reader, composition, false);
          break;
        case 3:
          offset = AnimatableTransformParser.parse(reader, composition);
          break;
        case 4:
          hidden = reader.ᵖ();
          break;
        default:
          reader.ᨪ();
      }
    }

    return new u20b7(
        name, start, end, offset, hidden);
  }
}
