/*
 * Reads a Lottie repeater shape from the fields of one JSON object and returns them as a Repeater.
 * The caller must have entered the object already and must close it afterwards, as parse only
 * loops while names remain. Fields missing from the JSON stay null, and hidden stays false.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.parser.AnimatableTransformParser;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Builds a repeater from one JSON object. Keys not in NAMES are passed over, and later duplicates
 * replace earlier ones.
 */
class RepeaterParser {
  /**
   * Key order must match the case numbers in parse.
   */
  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");

  static Repeater parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableFloatValue copies = null;
    AnimatableFloatValue offset = null;
    AnimatableTransform transform = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      // selectName gives a name's index in NAMES, or -1 for any other name, which goes to
      // skipValue so the reader stays aligned.
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          copies = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 2:
          offset = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 3:
          transform = AnimatableTransformParser.parse(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }

    // copies, offset and transform can still be null here when their keys were absent.
    return new Repeater(
        name, copies, offset, transform, hidden);
  }
}
