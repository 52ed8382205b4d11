/*
 * Enforces a cooldown between ender pearl throws and shows the time left in the held pearl's
 * display name. A right-click with a pearl is denied while the player's stored expiry is still
 * ahead; otherwise, if the use goes ahead, a new expiry goes into cooldowns. init registers the
 * handlers and starts the task that renames the held pearl from that map. The hotbar, click and
 * drop handlers wipe the name from pearls that leave the hand.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Manager;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EnderPearlManager extends Manager implements Listener {
	/**
	 * Absolute expiry time in epoch milliseconds per player. Quit and kick remove entries, and the
	 * timer removes them once they have run out.
	 */
	private Map<Player, Long> cooldowns = new HashMap<Player, Long>();

	public EnderPearlManager(CustomScoreBoard plugin) {
		super(plugin);
	}

	@Override
	public void init() {
		getPlugin().getServer().getPluginManager().registerEvents(this, getPlugin());
		// Runs every 2 ticks on the main thread, like the event handlers that change the map and the
		// inventory. While a cooldown is running it renames the held pearl. Once the cooldown ends it
		// removes the entry and clears the pearl's name.
		getPlugin().getServer().getScheduler().runTaskTimer(getPlugin(), new Runnable() {

			public void run() {
				for (Player player : Utils.getOnlinePlayers(true)) {
					if (cooldowns.containsKey(player)) {
						long timeLeft = getMillisecondLeft(player);
						if (timeLeft > 0) {
							if (!player.isDead() && player.getItemInHand() != null) {
								if (player.getItemInHand().getType() == Material.ENDER_PEARL) {
									// The config's %cooldown% becomes a %.1f specifier and the
									// seconds are formatted into it, so 2300 ms left shows as 2.3.
									// Any other percent sign in that text is read by
									// String.format, so a literal one must be written as %%.
									ItemMeta im = player.getItemInHand().getItemMeta();
									// Show the remaining cooldown in the pearl's display name
									im.setDisplayName(Utils.color(String
											.format(getPlugin()
													.getConfiguration().enderpearlitemdisplay
													.replace("%cooldown%",
															"%.1f"),
													(double) timeLeft / 1000)));

									player.getItemInHand().setItemMeta(im);
									player.setItemInHand(player.getItemInHand());
									player.updateInventory();
								}
							}
						} else {
							cooldowns.remove(player);
							if (!player.isDead() && player.getItemInHand() != null
									&& player.getItemInHand().getType() == Material.ENDER_PEARL
									&& player.getItemInHand().getItemMeta() != null) {
								ItemMeta im = player.getItemInHand().getItemMeta();
								// A null display name brings back the default item name. Only the
								// held stack is reset here; other pearl stacks are reset by the
								// handlers below.
								im.setDisplayName(null);
								player.getItemInHand().setItemMeta(im);
								player.setItemInHand(player.getItemInHand());
								player.updateInventory();
							}
						}
					}
				}
			}
		}, 2L, 2L);
	}

	/**
	 * Milliseconds left, clamped at 0, so an expired entry and an unknown player both give 0.
	 */
	public long getMillisecondLeft(Player p) {
		if (cooldowns.containsKey(p)) {
			return Math.max(cooldowns.get(p) - System.currentTimeMillis(), 0);
		}
		return 0;
	}

	/**
	 * True only while the expiry is strictly in the future; an entry that is exactly due counts as
	 * expired.
	 */
	public boolean isCooldownActive(Player p) {
		if (cooldowns.containsKey(p)) {
			if (System.currentTimeMillis() < cooldowns.get(p)) {
				return true;
			}
			return false;
		}
		return false;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		cooldowns.remove(e.getPlayer());
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent e) {
		cooldowns.remove(e.getPlayer());
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Action action = e.getAction();
		// Only right-clicks throw a pearl, so left-clicks and physical actions pass through.
		if (e.hasItem() && e.getItem().getType() == Material.ENDER_PEARL
				&& (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {
			Player p = e.getPlayer();
			if (isCooldownActive(p)) {
				e.setUseItemInHand(Event.Result.DENY);
				e.getPlayer().sendMessage(getPlugin().getConfiguration().enderpearlcooldownmsg
						.replaceAll("%seconds%", Utils.MtoSformat(getMillisecondLeft(p), Config.Formato.EnderPearlCoolDown))
						.replaceAll("&", "§"));
				return;
			}
			// The cooldown starts only if an earlier handler has not denied the item use, so a
			// blocked throw costs no cooldown.
			if (e.useItemInHand() == Event.Result.DEFAULT || e.useItemInHand() == Event.Result.ALLOW) {
				cooldowns.put(p,
						System.currentTimeMillis() + getPlugin().getConfiguration().enderpearlcooldownDuration);
			}
		}
	}

	@EventHandler
	public void onPlayerHotbarChange(PlayerItemHeldEvent e) {
		// The previous slot holds the stack that carried the countdown name. A pearl in the new
		// slot is renamed by the next timer run if the cooldown is still active.
		ItemStack old = e.getPlayer().getInventory().getItem(e.getPreviousSlot());
		if (old != null && old.getType() == Material.ENDER_PEARL) {
			if (old.getItemMeta() != null) {
				ItemMeta im = old.getItemMeta();
				im.setDisplayName(null);
				old.setItemMeta(im);
			}
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Clears the name on any clicked pearl so the countdown text isn't carried to another
		// slot.
		if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.ENDER_PEARL) {
			ItemMeta im = e.getCurrentItem().getItemMeta();
			im.setDisplayName(null);
			e.getCurrentItem().setItemMeta(im);
		}
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		// A dropped pearl loses the countdown name before it lands.
		if (e.getItemDrop().getItemStack() != null && e.getItemDrop().getItemStack().getType() == Material.ENDER_PEARL) {
			ItemMeta im = e.getItemDrop().getItemStack().getItemMeta();
			im.setDisplayName(null);
			e.getItemDrop().getItemStack().setItemMeta(im);
		}
	}
}
