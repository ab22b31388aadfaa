/*
 * A single callback, onStop, that AnimationBuilder.setListener hands to the host as its stop
 * listener.
 */
package unnamed;

public interface AnimationStopListener {
    void onStop();
}
