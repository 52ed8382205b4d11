/*
 * Listens for player movement and stops flight for a flying player without the
 * wgstopflyflag.bypass permission when the stop-fly region flag is true at their location. The
 * region lookup goes through the plugin's WorldGuard handle, so this listener only works once that
 * handle is set.
 */
package com.gmail.thedragonzero.WGStopFlyFlag;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.ApplicableRegionSet;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class StopFly implements Listener {
    private final WGStopFlyFlag plugin;

    public StopFly(WGStopFlyFlag pl) {
        this.plugin = pl;
    }
	

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        
	        // The flight and permission checks run first, so the region query happens only for
	        // flying players without bypass.
	        if (p.isFlying() == true && !p.hasPermission("wgstopflyflag.bypass") && StopFly(p)) {
	        	
	        	// Cancelling the move keeps the player at their previous position, and
	        	// setAllowFlight(false) stops them from switching flight back on.
	        	e.setCancelled(true);
	        	p.setFlying(false);
	        	p.setAllowFlight(false);
	        	p.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.msg));
	        	
	
	        }
	        
		}
    
    // True when the stop-fly flag is set to true in a region at the player's location
    private boolean StopFly(final Player p) {
        final ApplicableRegionSet regions = this.plugin.getWorldGuard().getRegionContainer().createQuery().getApplicableRegions(p.getLocation());
        LocalPlayer player = this.plugin.getWorldGuard().wrapPlayer(p);
         // queryValue yields null when no region here sets the flag, so null counts as false
         // below.
         Boolean stopfly = regions.queryValue(player, WGStopFlyFlag.STOP_FLY);
         if ((stopfly != null) && (stopfly == true)) {
             return true;
         }
         return false;
    }


}
