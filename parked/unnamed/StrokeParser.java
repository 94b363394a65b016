package unnamed;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a stroke from one JSON object. Missing opacity defaults to 100.
 */
class StrokeParser {
  /**
   * Key order must match the case numbers in parse.
   */
  private static JsonReader.u1d2e NAMES = JsonReader.u1d2e.ᴮ("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
  private static final JsonReader.u1d2e DASH_NAMES = JsonReader.u1d2e
      .ᴮ("n", "v");

  static ShapeStroke parse(
      JsonReader reader, com.airbnb.lottie.u13c2 composition) throws IOException {
    String name = null;
    AnimatableFloatValue offset = null;
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
    AnimatableColorValue color = null;
    AnimatableShapeFill opacity = null;
    AnimatableFloatValue width = null;
    boolean hidden = false;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;

    while (reader.ᇗ()) {
      switch (reader.ᄮ(NAMES)) {
        case 0:
          name = reader.ᇋ();
          break;
        case 1:
          color = AnimatableParser.parseColor(reader, composition);
          break;
        case 2:
          width = AnimatableParser.parseFloat(reader, composition);
          break;
        case 3:
          opacity = AnimatableParser.parseShapeFill(reader, composition);
          break;
        case 4:
          // The stored code counts from 1, so code 1 picks the first enum constant. A code outside
          // the range throws.
          capType = ShapeStroke.LineCapType.values()[reader.ᰕ() - 1];
          break;
        case 5:
          joinType = ShapeStroke.LineJoinType.values()[reader.ᰕ() - 1];
          break;
        case 6:
          miterLimit = (float) reader.₷();
          break;
        case 7:
          hidden = reader.ᵖ();
          break;
        // Each dash entry is an object whose "n" names its role and whose "v" holds its value.
        case 8:
          reader.ᕊ();
          while (reader.ᇗ()) {
            String n = null;
            AnimatableFloatValue val = null;
            reader.ሪ();
            while (reader.ᇗ()) {
              switch (reader.ᄮ(DASH_NAMES)) {
                case 0:
                  n = reader.ᇋ();
                  break;
                case 1:
                  val = AnimatableParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.ᵜ();
                  reader.ᨪ();
              }
            }
            reader.ಸ();
            // "o" becomes the dash offset and "d" or "g" are appended to the pattern in order. Any
            // other name is dropped.
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                composition.ඹ(true);
                lineDashPattern.add(val);
                break;
            }
          }
          reader.Ꮒ();
          // A single dash length is repeated so the pattern has on and off parts, e.g. [4] becomes
          // [4, 4].
          if (lineDashPattern.size() == 1) {
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.ᨪ();
      }
    }

    // A stroke without "o" gets a constant opacity of 100.
    if (opacity == null) {
      opacity = new AnimatableShapeFill(
          Collections.singletonList(new KeyframeValue<>(100)));
    }

    return new ShapeStroke(
        name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
  }
}
