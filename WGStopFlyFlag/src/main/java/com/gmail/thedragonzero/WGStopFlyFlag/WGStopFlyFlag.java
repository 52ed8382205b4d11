/*
 * Plugin entry point. On enable it copies the config defaults, loads the message text and looks up
 * the WorldGuard and WGCustomFlags plugins. It then registers the stop-fly flag with
 * WGCustomFlags, records regions carrying that flag per world, and registers the movement
 * listener. If either dependency is missing or of the wrong type, the plugin disables itself
 * before the flag or listener are set up.
 */
package com.gmail.thedragonzero.WGStopFlyFlag;

import com.mewin.WGCustomFlags.WGCustomFlagsPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class WGStopFlyFlag extends JavaPlugin{

	private WorldGuardPlugin worldGuard;
	private WGCustomFlagsPlugin wgCustomFlags;
	
	/**
	 * Static, so the listener and WGCustomFlags use the same flag object; "stop-fly" is the name
	 * set on regions, with RegionGroup.ALL as its default group.
	 */
	public static final BooleanFlag STOP_FLY= new BooleanFlag("stop-fly", RegionGroup.ALL);
	public Messages msg;
	
    /**
     * Maps each world to a region with stop-fly set; put replaces, so with several such regions in
     * a world, the last one iterated is kept.
     */
    HashMap<World, ProtectedRegion> stopfly;
    
    
	public void onEnable(){
		
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Messages is built before the dependency checks, so the text loads even if the plugin
		// then disables itself.
		msg = new Messages(this);
		this.worldGuard = getWorldGuardPlugin();
            if (this.worldGuard == null) {
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            
		this.wgCustomFlags = getWGCustomFlagsPlugin();
            if (this.wgCustomFlags == null) {
            	 getServer().getPluginManager().disablePlugin(this);
            	 return;
            }
	      	
            wgCustomFlags.addCustomFlag(STOP_FLY);
            
            this.stopfly = new HashMap<World, ProtectedRegion>();
        	for(World w: getServer().getWorlds()){
        		// Worlds without a region manager are skipped, since their regions cannot be read.
        		if (getWorldGuard().getRegionManager(w) == null) continue;
        		for(Map.Entry<String, ProtectedRegion> entry: getWorldGuard().getRegionManager(w).getRegions().entrySet()) {
        			ProtectedRegion r = entry.getValue();
        			if (r.getFlag(STOP_FLY) != null) {
        				stopfly.put(w, r);
        			}
        		}
        	}
           // Registered last, after worldGuard is assigned, because StopFly reads it on every
           // move.
           getServer().getPluginManager().registerEvents(new StopFly(this), this);
       }
	
	 public void onDisable()
	    {
	        reloadConfig();
	        HandlerList.unregisterAll(this);
	       

	    }
	 
	public void reload() {
		// onDisable unregisters this plugin's handlers first, so the listener that onEnable adds
		// is not registered twice.
		onDisable();
		onEnable();
	}
	
	public WorldGuardPlugin getWorldGuard(){
		return worldGuard;
	}

	public WGCustomFlagsPlugin getWGCustomFlags(){
		return wgCustomFlags;
	}
	
	private WorldGuardPlugin getWorldGuardPlugin() {
        Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");
        // Returns null instead of throwing, letting onEnable disable the plugin when WorldGuard is
        // absent or of another class.
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }
        return (WorldGuardPlugin) plugin;
    }
	
	private WGCustomFlagsPlugin getWGCustomFlagsPlugin() {
        Plugin plugin = getServer().getPluginManager().getPlugin("WGCustomFlags");
        if (plugin == null || plugin instanceof WGCustomFlagsPlugin == false) {
            return null;
        }
        return (WGCustomFlagsPlugin) plugin;
    }
	

}
