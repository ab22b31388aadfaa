package unnamed;

/**
 * A list whose packs open in place; it tells its listener which pack was opened, and closes one
 * when asked.
 */
public interface ExpandHost {

    void setExpandListener(Listener listener);

    void collapse(int position);

    interface Listener {
        void onExpandPosChanged(int expandPosition);
    }
}
