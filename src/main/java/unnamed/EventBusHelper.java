/*
 * Keeps EventBus's default bus in a singleton field. bus stays null until init has run, so every
 * reader must come after it.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the app's event bus (EventBus's default one) once the app has started.
 */
public class EventBusHelper {
    public static final EventBusHelper instance = new EventBusHelper();
    public EventBus bus;

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        bus = EventBus.getDefault();
    }
}
