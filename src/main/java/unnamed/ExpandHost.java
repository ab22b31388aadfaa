/*
 * Declares only a nested listener, which receives the position of the opened pack.
 */
package unnamed;

/**
 * A list whose packs open in place; its listener is told which pack was opened.
 */
public interface ExpandHost {

    interface Listener {
        void onExpandPosChanged(int expandPosition);
    }
}
