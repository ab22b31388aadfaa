/*
 * Keeps RegistryObserver instances in insertion order, with each method synchronized on the
 * registry. Registering the same observer twice keeps one entry, since the set ignores duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ObserverRegistry {

    public final Set<RegistryObserver> observers = new LinkedHashSet<>();

    public synchronized void unregister(RegistryObserver observer) {
        observers.remove(observer);
    }

    public synchronized void register(RegistryObserver observer) {
        observers.add(observer);
    }

    public synchronized boolean isRegistered(RegistryObserver observer) {
        return observers.contains(observer);
    }
}
