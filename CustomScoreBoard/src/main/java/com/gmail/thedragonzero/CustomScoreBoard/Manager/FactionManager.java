/*
 * Base for the faction adapters: it holds default answers for methods that a subclass does not
 * replace, and the state for a home-teleport warm-up. The constructor registers the instance as a
 * listener, so each subclass instance gets events through it. cooldowns keeps expiry times in ms,
 * teleporting marks a pending warm-up, and taskIds keeps the scheduler id of the running
 * countdown. The move handler clears teleporting, which the countdown in FactionUUID checks in
 * order to cancel.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class FactionManager implements Listener {
	CustomScoreBoard plugin;
	Map<Player, Long> cooldowns = new HashMap<Player, Long>();
	Map<Player, Integer> taskIds = new HashMap<Player, Integer>();
	Map<Player, Boolean> teleporting = new HashMap<Player, Boolean>();

	public FactionManager(CustomScoreBoard plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onFactionCommand(PlayerCommandPreprocessEvent e) {

	}
	
	/**
	 * Milliseconds until the stored expiry, never negative, and 0 when there is no entry.
	 */
	public long getMillisecondLeft(Player p) {
		if (cooldowns.containsKey(p)) {
			return Math.max(cooldowns.get(p) - System.currentTimeMillis(), 0);
		}
		return 0;
	}

	public boolean isCooldownActive(Player p) {
		if (cooldowns.containsKey(p)) {
			if (System.currentTimeMillis() < cooldowns.get(p)) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * A player with no entry counts as not teleporting.
	 */
	public boolean tp(Player p){
		if(teleporting.containsKey(p)){
			return teleporting.get(p);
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
	public void onPlayerMoveEvent(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// Only block coordinates are compared, so turning the head or moving inside one block
		// keeps the warm-up. Stepping into another block ends it.
		if(e.getFrom().getBlockX()!=e.getTo().getBlockX() || e.getFrom().getBlockY()!=e.getTo().getBlockY() ||
				e.getFrom().getBlockZ()!=e.getTo().getBlockZ()){
			if(tp(p)){
				teleporting.put(p, false);
			}
		}
	}
	
	public boolean payForCommand(double cost, String toThing, String forThing, Object payee) {
		return false;
	}
	
	public boolean hasFaction(Player player){
		return false;
	}
	
	public String FName(Player player){
		return "";
	}
	
	public Double FDTR(Player player){
		return 0D;
	}
	
	public Double FPower(Player player){
		return 0D;
	}
	
 	public boolean isStuckRequest(Player p){
 		return false;
 	}
 	
 	public long getStuckRequest(Player p){
 		return 0;
 	}
	
}
