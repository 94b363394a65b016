package unnamed;

import com.alibaba.fastjson.parser.u1d2e;

import java.lang.reflect.Type;

public abstract class AbstractFastJsonDeserializer implements FastJsonDeserializer {
    /**
     * Plain deserialization delegates with no field name and feature 0.
     */
    @Override
    public <T> T deserialize(u1d2e parser, Type type, Object object) {
        return deserializeField(parser, type, object, null, 0);
    }

    public abstract <T> T deserializeField(u1d2e parser, Type type, Object object, String fieldName, int feature);
}
