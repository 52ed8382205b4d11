// Stand-in for the Bukkit API: a player is kicked.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {
    public PlayerKickEvent(Player player) {
        super(player);
    }
}
