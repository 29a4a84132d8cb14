// Stands in for the ad/analytics SDK's service locator (ModuleRegistry over @AutoService entries).
package service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

    public final Map<Class<?>, List<?>> allServices = new ConcurrentHashMap<>();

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

    /**
     * Every registered implementation of type (e.g. all start-up plugins), once per interface;
     * empty when none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAll(Class<T> type) {
        List<?> list = allServices.get(type);
        if (list == null) {
            List<T> found = new ArrayList<>();
            for (T service : ServiceLoader.load(type, type.getClassLoader())) {
                found.add(service);
            }
            allServices.put(type, found);
            list = found;
        }
        return (List<T>) list;
    }
}
