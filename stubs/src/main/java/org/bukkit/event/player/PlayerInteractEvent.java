// Stand-in for the Bukkit API: a player clicks with an item.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final Action action;
    private final ItemStack item;
    private Result useItemInHand = Result.DEFAULT;

    public PlayerInteractEvent(Player player, Action action, ItemStack item) {
        super(player);
        this.action = action;
        this.item = item;
    }

    public Action getAction() { return action; }

    public boolean hasItem() { return item != null; }

    public ItemStack getItem() { return item; }

    public Result useItemInHand() { return useItemInHand; }

    /**
     * This and setCancelled do not affect each other, unlike Bukkit, where cancelling denies item
     * use.
     */
    public void setUseItemInHand(Result useItemInHand) { this.useItemInHand = useItemInHand; }
}
