// Stand-in for the Bukkit API: a player changes the held hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
    private final int previous;

    public PlayerItemHeldEvent(Player player, int previous) {
        super(player);
        this.previous = previous;
    }

    public int getPreviousSlot() { return previous; }
}
