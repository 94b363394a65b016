/*
 * Adapts fastjson's ObjectDeserializer so that subclasses implement only deserializeField;
 * deserialze forwards to it with a null field name and a feature value of 0.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public abstract class AbstractFastJsonDeserializer implements ObjectDeserializer {
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object object) {
        return deserializeField(parser, type, object, null, 0);
    }

    public abstract <T> T deserializeField(DefaultJSONParser parser, Type type, Object object, String fieldName, int feature);
}
