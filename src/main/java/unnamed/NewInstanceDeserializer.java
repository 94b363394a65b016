/*
 * Acts as a fastjson deserializer that makes a new target object for each value through its
 * no-argument constructor and then lets the parser fill in its properties. Any failure to create
 * the object is raised as a JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.parser.deserializer.PropertyProcessable;

import java.lang.reflect.Type;

public class NewInstanceDeserializer implements ObjectDeserializer {
    public final Class<PropertyProcessable> targetClass;

    public NewInstanceDeserializer(Class<PropertyProcessable> clazz) {
        targetClass = clazz;
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        PropertyProcessable object;
        try {
            object = targetClass.newInstance();
        } catch (Exception e) {
            throw new JSONException("craete instance error");
        }

        return (T) parser.parse(object, fieldName);
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }
}
