// Stand-in for the Bukkit API: an event. Cancellable events share the flag kept here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }

    public enum Result { DENY, DEFAULT, ALLOW }
}
