/*
 * Returns an rg for a Firelog event type by building an lg request from the type and passing it to
 * a shared ServiceFactory, which is created lazily on the first call. The null check and the
 * creation both run under the class lock, so concurrent first calls create a single factory.
 */
package app.util;

import app.ui.support.ServiceFactory;

public abstract class FirelogCache {

  public static ServiceFactory cache;

  public static synchronized rg getCachedInstance(String firelogEventType) {
    // both required properties are always set here
    byte setFlags = (byte) ((byte) (0 | 1) | 2);
    // setFlags is built only from constants and equals 3, so this branch is taken and the
    // exception below is not reached from this method.
    if (setFlags == 3) {
      lg request = new lg(firelogEventType, 1, true);
      synchronized (FirelogCache.class) {
        if (cache == null) {
          cache = new ServiceFactory(1);
        }
        return (rg) cache.apply(request);
      }
    }
    StringBuilder missing = new StringBuilder();
    if ((setFlags & 1) == 0) {
      missing.append(" enableFirelog");
    }
    if ((setFlags & 2) == 0) {
      missing.append(" firelogEventType");
    }
    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
  }
}
