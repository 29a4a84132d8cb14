// Stands in for the ad/analytics SDK's service locator (ModuleRegistry over @AutoService entries).
package service;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the implementation of a service interface through java.util.ServiceLoader
 * (META-INF/services), once per interface. Null when none is registered.
 */
public class ModuleRegistry {

    public static ModuleRegistry instance;

    public final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    public <T> T get(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            Iterator<T> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (it.hasNext()) {
                service = it.next();
                services.put(type, service);
            }
        }
        return type.cast(service);
    }
}
