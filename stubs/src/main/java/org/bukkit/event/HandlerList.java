// Stand-in for the Bukkit API: the registered event handlers of all plug-ins.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    /**
     * One list serves every event, where Bukkit keeps a list for each event class.
     */
    public static final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public static void unregisterAll(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public static final class Handler {
        public final Plugin plugin;
        public final Listener listener;
        public final Method method;
        public final EventHandler options;

        public Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.options = method.getAnnotation(EventHandler.class);
        }
    }
}
