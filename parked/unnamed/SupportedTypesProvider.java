package unnamed;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * A deserializer that also lists the types it handles.
 */
public interface SupportedTypesProvider extends FastJsonDeserializer {

    Set<Type> getSupportedTypes();
}
