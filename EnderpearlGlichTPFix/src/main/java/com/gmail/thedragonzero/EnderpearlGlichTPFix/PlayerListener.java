/*
 * Records each ender pearl a player throws in the plugin's shared map. When that player dies, it
 * removes every recorded pearl entity from the world and clears the player's list.
 */
package com.gmail.thedragonzero.EnderpearlGlichTPFix;

import java.util.ArrayList;

import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class PlayerListener implements Listener{
	private EnderpearlGlichTPFix plugin;
	public PlayerListener(EnderpearlGlichTPFix pl){
		plugin = pl;
	}
	
	@EventHandler
	public void onProjectileLaunchEvent(ProjectileLaunchEvent e){
		if(e.getEntity().getShooter() != null ){
			if(e.getEntity().getShooter() instanceof Player){
				if(e.getEntity() instanceof EnderPearl){
					Player p = (Player) e.getEntity().getShooter();
					if(!plugin.ep.containsKey(p)){
						plugin.ep.put(p, new ArrayList<Projectile>());
					}
					// Keeps each projectile in the list at most once.
					if(!plugin.ep.get(p).contains(e.getEntity())){
						plugin.ep.get(p).add(e.getEntity());
					}
				}
			}	
		}
	}
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent e){
		Player p = e.getEntity();
		if(plugin.ep.containsKey(p)){
			for(Projectile pj : plugin.ep.get(p)){
				pj.remove();
			}
			// The emptied list stays in the map, so the player's entry persists after death and is
			// reused by later throws.
			plugin.ep.get(p).clear();
		}
	}
	
}
