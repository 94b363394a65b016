/*
 * Reports whether an object's runtime class itself declares a no-argument onRenderFail method (a)
 * or onRenderSuccess method (b). Each check uses reflection, and the answer is cached in a static
 * map keyed by class name, method name and parameter types.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class a {
  // Cache of "class#method_paramTypes" -> whether the class declares that method
  private static final Map<String, Boolean> declaredMethodCache = new HashMap<String, Boolean>();

  private static boolean declaresMethod(Class targetClass, String methodName, Class... params) {
    String key = "";
    if (targetClass == null) {

    } else {
      StringBuilder keyBuilder = new StringBuilder();
      keyBuilder.append(targetClass.getName()).append("#").append(methodName);
      for (Class clazz : params) {
        keyBuilder.append("_").append(clazz.getName());
      }
      key = keyBuilder.toString();
    }
    // Found and not-found results are both cached. For example, a no-argument lookup on class Foo
    // is stored under key "Foo#onRenderFail".
    Boolean result = declaredMethodCache.get(key);
    if (result == null) {
      try {
        // getDeclaredMethod sees only methods declared directly in this class, so a method
        // inherited from a superclass yields false.
        targetClass.getDeclaredMethod(methodName, params);
        declaredMethodCache.put(key, true);
        return true;
      } catch (NoSuchMethodException e) {
        declaredMethodCache.put(key, false);
        return false;
      }
    } else {
      return Boolean.TRUE.equals(result);
    }
  }

  public static boolean a(Object instance) {
    if (instance == null) {
      return false;
    }
    return declaresMethod(instance.getClass(), "onRenderFail");
  }

  public static boolean b(Object instance) {
    if (instance == null) {
      return false;
    }
    return declaresMethod(instance.getClass(), "onRenderSuccess");
  }
}
