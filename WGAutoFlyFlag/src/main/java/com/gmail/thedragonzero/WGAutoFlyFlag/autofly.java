/*
 * Grants and removes flight as players enter and leave WorldGuard regions whose auto-fly flag is
 * true. Movement is the only event that turns flight on; movement, teleport, respawn and world
 * change can turn it off, each checking the destination and acting only for players whose autofly
 * entry is true. Each switch sends a Messages text and updates the plugin's autofly map, so flight
 * granted elsewhere is not removed here. Players with wgautoflyflag.bypass are never switched
 * either way.
 */
package com.gmail.thedragonzero.WGAutoFlyFlag;

import com.sk89q.worldguard.protection.ApplicableRegionSet;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class autofly implements Listener{
	private final WGAutoFlyFlag plugin;

	public autofly(WGAutoFlyFlag pl) {
		this.plugin = pl;
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		if (plugin.autofly.containsKey(p) && plugin.autofly.get(p)) {
			// The respawn location is tested rather than the player's current position.
			if (AutoFlyOFF(p, e.getRespawnLocation())) {
				p.setFlying(false);
				p.setAllowFlight(false);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.msg.disabled));
				plugin.autofly.put(p, false);
			}
		}
	}

	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		if (plugin.autofly.containsKey(p) && plugin.autofly.get(p)) {
			if (AutoFlyOFF(p, e.getTo())) {
				p.setFlying(false);
				p.setAllowFlight(false);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.msg.disabled));
				plugin.autofly.put(p, false);
			}
		}
	}

	@EventHandler
	public void onChangeWorld(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		if (plugin.autofly.containsKey(p) && plugin.autofly.get(p)) {
			// The player already stands in the new world when this event fires, so the current
			// position is the destination.
			if (AutoFlyOFF(p, p.getLocation())) {
				p.setFlying(false);
				p.setAllowFlight(false);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.msg.disabled));
				plugin.autofly.put(p, false);
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		Location t = e.getTo().clone();
		// Turning on tests p.getLocation(), the position before this move, while turning off tests
		// the destination t; so flight starts on the first move made from inside a flagged region.
		if (AutoFlyON(p)) {
			// Flight is enabled only on the first move inside, so the message is not repeated on
			// every step, and only for players without flight from elsewhere.
			if ((!plugin.autofly.containsKey(p) || !plugin.autofly.get(p)) && !p.getAllowFlight()) {
				p.setAllowFlight(true);
				p.setFlying(true);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.msg.enabled));
				plugin.autofly.put(p, true);
			}
		} else {
			if (plugin.autofly.containsKey(p) && plugin.autofly.get(p)) {
				// Example: moving to a spot where no region sets auto-fly gives a null flag value,
				// AutoFlyOFF returns true and flight is removed.
				if (AutoFlyOFF(p, t)) {
					p.setFlying(false);
					p.setAllowFlight(false);
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.msg.disabled));
					plugin.autofly.put(p, false);
				}
			}
		}
	}

	/**
	 * An unset flag counts as false, so only an explicit true enables flight.
	 */
	private boolean AutoFlyON(Player p) {
		if (p.hasPermission("wgautoflyflag.bypass")) {
			return false;
		} else {
			ApplicableRegionSet regions = plugin.getWorldGuard().getRegionContainer().createQuery().getApplicableRegions(p.getLocation());
			
			Boolean autofly = regions.queryValue(plugin.getWorldGuard().wrapPlayer(p), WGAutoFlyFlag.AUTO_FLY);
			return autofly == null ? false : autofly;
		}
	}

	/**
	 * Returns true when the flag at the destination is unset or false, and false when it is true;
	 * both this and AutoFlyON return false for bypass players, so neither branch acts on them.
	 */
	private boolean AutoFlyOFF(Player p, Location to) {
		if (p.hasPermission("wgautoflyflag.bypass")) {
			return false;
		} else {
			ApplicableRegionSet regionsTo = plugin.getWorldGuard().getRegionContainer().createQuery().getApplicableRegions(to);

			Boolean autoflyto = regionsTo.queryValue(plugin.getWorldGuard().wrapPlayer(p), WGAutoFlyFlag.AUTO_FLY);

			return autoflyto == null ? true : !autoflyto;
		}
	}

}
