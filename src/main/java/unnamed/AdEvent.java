/*
 * Carries only its AdEventType, fixed at construction.
 */
package unnamed;

/**
 * Posted on the bus when an ad loads, fails or is watched.
 */
public class AdEvent {
    public final AdEventType type;

    public AdEvent(AdEventType type) {
        this.type = type;
    }
}
