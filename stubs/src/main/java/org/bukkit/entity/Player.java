// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends LivingEntity, CommandSender {
    boolean isOnline();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    void updateInventory();

    boolean isFlying();

    void setFlying(boolean value);

    void setAllowFlight(boolean flight);

    boolean getAllowFlight();

    void setScoreboard(Scoreboard scoreboard);
}
