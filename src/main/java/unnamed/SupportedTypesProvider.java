/*
 * A fastjson deserializer that can also list the types it handles.
 */
package unnamed;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Set;

public interface SupportedTypesProvider extends ObjectDeserializer {

    Set<Type> getSupportedTypes();
}
