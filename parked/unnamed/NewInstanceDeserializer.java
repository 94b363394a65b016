package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

/**
 * Creates the target bean by reflection and lets the parser fill it.
 */
public class NewInstanceDeserializer implements FastJsonDeserializer {
    public final Class<BaseBean> targetClass;

    public NewInstanceDeserializer(Class<BaseBean> clazz) {
        targetClass = clazz;
    }

    @Override
    public <T> T deserialize(com.alibaba.fastjson.parser.u1d2e parser, Type type, Object fieldName) {
        BaseBean object;
        // Needs an accessible no-argument constructor. Any failure becomes a JSONException and the
        // cause is dropped.
        try {
            object = targetClass.newInstance();
        } catch (Exception e) {
            throw new JSONException("craete instance error");
        }

        return (T) parser.ᾄ(object, fieldName);
    }

    @Override
    public int getFastMatchToken() {
        return 12;
    }
}
