/*
 * Keeps a per-player on/off flag, read through show, written by set, and dropped on quit.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class CSBDisabler implements Listener {
	private Map<Player, Boolean> states = new HashMap<Player, Boolean>();
	
	/**
	 * A player with no entry defaults to true, and that default is stored so later calls read it
	 * from the map.
	 */
	public boolean show(Player player) {
		if (states.containsKey(player)) {
			return states.get(player);
		} else {
			states.put(player, true);
			return states.get(player);
		}
	}
	
	public void set(Player p, Boolean b) {
		states.put(p, b);
	}

	/** A player who leaves is forgotten; the next login is a new Player. */
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		states.remove(e.getPlayer());
	}
}
