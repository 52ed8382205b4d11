/*
 * Starts the plugin: it requires WorldGuard and WGCustomFlags, registers the boolean auto-fly
 * region flag, records flagged regions per world and registers the autofly listener. The listener
 * reads the shared autofly map, the Messages texts and the WorldGuard handle from this class. If
 * either dependency is absent the plugin disables itself before any listener exists. reload() runs
 * onDisable then onEnable, rebuilding every field.
 */
package com.gmail.thedragonzero.WGAutoFlyFlag;

import com.mewin.WGCustomFlags.WGCustomFlagsPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.RegionGroup;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class WGAutoFlyFlag extends JavaPlugin {

	private WorldGuardPlugin worldGuard;
	private WGCustomFlagsPlugin wgCustomFlags;

	/**
	 * Per-player state: true once the listener has granted flight, false after it took flight
	 * away, absent for players it never touched.
	 */
	public Map<Player, Boolean> autofly;

	/**
	 * Static so the listener queries the same flag instance that was registered with
	 * WGCustomFlags.
	 */
	public final static BooleanFlag AUTO_FLY = new BooleanFlag("auto-fly", RegionGroup.ALL);

	public Messages msg;

	/**
	 * At most one region per world is held, the last one found by the scan in onEnable.
	 */
	HashMap<World, ProtectedRegion> autoflyRegions;

	@Override
	public void onEnable() {

		// The map is rebuilt before the dependency checks, so after reload() every player's state
		// is forgotten.
		autofly = new HashMap<Player, Boolean>();
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		msg = new Messages(this);
		worldGuard = getWorldGuardPlugin();
		if (worldGuard == null) {
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		wgCustomFlags = getWGCustomFlagsPlugin();
		if (wgCustomFlags == null) {
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		wgCustomFlags.addCustomFlag(AUTO_FLY);
		autoflyRegions = new HashMap<World, ProtectedRegion>();
		for(World w : getServer().getWorlds()){
			// Worlds without a region manager are skipped, since their regions cannot be read.
			if (getWorldGuard().getRegionManager(w) == null) continue;
			for(Map.Entry<String, ProtectedRegion> entry : getWorldGuard().getRegionManager(w).getRegions().entrySet()) {
				ProtectedRegion r = entry.getValue();
				if(r.getFlag(AUTO_FLY) != null){
					autoflyRegions.put(w, r);
				}
			}
		}
		getServer().getPluginManager().registerEvents(new autofly(this), this);
	}

	@Override
	public void onDisable() {
		// Rereads config.yml from disk so a following onEnable sees edits; unregistering handlers
		// keeps reload() from ending up with a second listener.
		reloadConfig();
		HandlerList.unregisterAll(this);
	}

	public void reload() {
		onDisable();
		onEnable();
	}

	public WorldGuardPlugin getWorldGuard() {
		return worldGuard;
	}

	public WGCustomFlagsPlugin getWGCustomFlags() {
		return wgCustomFlags;
	}

	private WorldGuardPlugin getWorldGuardPlugin() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		// The instanceof test also rejects a plugin registered under that name that is not the
		// expected type.
		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}

	private WGCustomFlagsPlugin getWGCustomFlagsPlugin() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WGCustomFlags");

		if (plugin == null || !(plugin instanceof WGCustomFlagsPlugin)) {
			return null;
		}

		return (WGCustomFlagsPlugin) plugin;
	}
}
