package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Loaded ads waiting to be shown, by slot; dropped when the app goes to the background. */
public final class AdCacheManager {
    private static final Map<String, Object> CACHE = new HashMap<>();

    private AdCacheManager() {
    }

    public static void put(String slot, Object ad) {
        CACHE.put(slot, ad);
    }

    public static Object take(String slot) {
        return CACHE.remove(slot);
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
