/*
 * Parses a stroke object from a Lottie JSON stream into a ShapeStroke. Each known key fills one
 * local, either through the animatable value parsers or by a direct read. The dash array is
 * unpacked into an offset and a list of dash values, and defaults are applied before the stroke is
 * built. Reading a dash or gap entry also marks the composition as having a dash pattern.
 */
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.airbnb.lottie.value.Keyframe;

class StrokeParser {
  private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
  private static final JsonReader.Options DASH_NAMES = JsonReader.Options
      .of("n", "v");

  static ShapeStroke parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableFloatValue offset = null;
    List<AnimatableFloatValue> lineDashPattern = new ArrayList<>();
    AnimatableColorValue color = null;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue width = null;
    boolean hidden = false;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    float miterLimit = 0f;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableValueParser.parseColor(reader, composition);
          break;
        case 2:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 3:
          opacity = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 4:
          // Cap and join codes are one-based, so code 1 picks the first enum constant; a code
          // outside 1..values().length throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 5:
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 6:
          miterLimit = (float) reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          reader.beginArray();
          while (reader.hasNext()) {
            // Each dash entry is an object whose "n" names its role and whose "v" holds the
            // animated length; both locals are reset for every entry so values never carry over.
            String n = null;
            AnimatableFloatValue val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(DASH_NAMES)) {
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = AnimatableValueParser.parseFloat(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            // An "o" entry becomes the dash offset, "d" and "g" entries are appended in array
            // order, and any other name drops the value.
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                composition.setHasDashPattern(true);
                lineDashPattern.add(val);
                break;
            }
          }
          reader.endArray();
          // A lone value is repeated so the pattern always holds at least two entries; for
          // example, [4] becomes [4, 4].
          if (lineDashPattern.size() == 1) {
            lineDashPattern.add(lineDashPattern.get(0));
          }
          break;
        default:
          reader.skipValue();
      }
    }

    // A stroke without an "o" key gets one constant keyframe of 100 as its opacity, so ShapeStroke
    // never receives a null opacity.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(
          Collections.singletonList(new Keyframe<>(100)));
    }

    return new ShapeStroke(
        name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
  }
}
