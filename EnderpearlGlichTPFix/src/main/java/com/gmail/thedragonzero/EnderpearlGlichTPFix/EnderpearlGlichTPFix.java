/*
 * Bukkit plugin entry point that owns a per-player map of thrown projectiles and shares it with
 * the listener it registers on enable. It also starts Metrics and logs each lifecycle stage
 * through the server logger.
 */
package com.gmail.thedragonzero.EnderpearlGlichTPFix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.plugin.java.JavaPlugin;

public class EnderpearlGlichTPFix extends JavaPlugin{
	/**
	 * PlayerListener fills this map when pearls are launched and empties it when a player dies.
	 */
	public Map<Player, List<Projectile>> ep = new HashMap<Player, List<Projectile>>();
	public void onEnable(){
		log("Enabled.");
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		new Metrics(this);
	}
	public void onDisable(){
		log("Disabled.");
	}
	public void onLoad(){
		log("Loading...");
	}
	
	public void log (String s){
		Bukkit.getLogger().info(s);
	}
}
