package unnamed;

/** What ObserverRegistry keeps. */
public interface RegistryObserver {
}
