// Stand-in for Fabric API's Event: the registered listeners, in order.
package net.fabricmc.fabric.api.event;

import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T> extends CopyOnWriteArrayList<T> {
    public void register(T listener) {
        add(listener);
    }
}
