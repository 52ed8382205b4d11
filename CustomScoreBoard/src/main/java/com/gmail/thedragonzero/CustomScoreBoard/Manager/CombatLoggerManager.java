/*
 * Replaces a combat-tagged player who quits or is kicked with a slowed, named villager holding
 * their inventory and armor as metadata. If the villager dies, its items may drop and the player's
 * saved data is marked to be killed on next login; if the player returns or the timer ends first,
 * the villager is removed. The lists ct, ctLoc and locs and the map EntityLogger are shared by the
 * logout path, the delayed task and the join handler. Other handlers keep these villagers loaded
 * and untradeable, and block teleports and commands for players TagManager reports in combat.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Manager;
import com.thebigdolphin1.tagspawnprotection.combat.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class CombatLoggerManager extends Manager implements Listener {
	
	/**
	 * Players with a villager from the current logout; the quit and kick handlers check it so one
	 * departure spawns at most one villager.
	 */
	public List<Player> ct = new ArrayList<>();
	public List<Location> ctLoc = new ArrayList<>();
	/**
	 * Player name to that player's villager, used by the join handler and the timer to remove it.
	 */
	public Map<String, Villager> EntityLogger = new HashMap<>();
	/**
	 * Logout locations, added before the villager spawns so onSpawn can see them.
	 */
	public List<Location> locs = new ArrayList<>();

	public CombatLoggerManager(CustomScoreBoard plugin) {
		super(plugin);
	}
	
    @Override
    public void init() {
        // register our event handlers
        getPlugin().getServer().getPluginManager().registerEvents(this, getPlugin());
    }
    
    @Override
    public void tear() {
    	// Removes every entity carrying the CombatTagFra key in all worlds, clearing its metadata
    	// first, so no logger villager outlives the manager.
    	for (World w : getPlugin().getServer().getWorlds()) {
			for (Entity e : w.getEntities()) {
				if (e.hasMetadata("CombatTagFra")) {
					e.removeMetadata("CombatTagFra", getPlugin());
					e.removeMetadata("Inventory", getPlugin());
					e.removeMetadata("Armor", getPlugin());
					e.remove();
				}
			}
		}
    }
	
	public void onLogout(final Player player) {
        // A player at zero health is dead and leaves no villager.
        if (player.getHealth() == 0.0) return;
		// Tageados holds an expiry time in milliseconds; only a future one counts, e.g. 5000
		// stored against a current time of 4000 spawns a villager, while 3000 does not.
		if (getPlugin().Tageados.containsKey(player) && getPlugin().Tageados.get(player) > System.currentTimeMillis()) {
			// Recorded before spawnEntity so the location is already in locs when the
			// CreatureSpawnEvent for this villager is handled.
			this.locs.add(player.getLocation().clone());
			final Villager villager = (Villager)player.getWorld().spawnEntity(player.getLocation(), EntityType.VILLAGER);
			this.EntityLogger.put(player.getName(), villager);
			this.ct.add(player);
			this.ctLoc.add(player.getLocation());
			villager.setCustomName(getPlugin().getConfiguration().PVPLogerVillager.replaceAll("%player%", player.getName()).replaceAll("&", "§"));
			villager.setCustomNameVisible(true);
			villager.setRemoveWhenFarAway(false);
			// The UUID string lets onEntityDeath find the offline player's data; the two item
			// arrays below are read back there as ItemStack arrays.
			villager.setMetadata("CombatTagFra", new FixedMetadataValue(this.getPlugin(), player.getUniqueId().toString()));
			villager.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, 100));
			villager.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 100));
			// The maximum is raised before health is set, as setHealth rejects values above the
			// current maximum.
			villager.setMaxHealth(50);
			villager.setHealth(villager.getMaxHealth());
			villager.setMetadata("Inventory", new FixedMetadataValue(getPlugin(), player.getInventory().getContents()));
			villager.setMetadata("Armor", new FixedMetadataValue(getPlugin(), player.getInventory().getArmorContents()));
		
			// Fires after 6000 / 20 = 300 ticks, about 15 seconds at 20 ticks per second. A
			// villager that was already killed is left to onEntityDeath, but this logout's entries
			// are dropped either way.
			new BukkitRunnable() {
				@Override
				public void run() {
					if (!villager.isDead()) {
						villager.removeMetadata("CombatTagFra", getPlugin());
						villager.removeMetadata("Inventory", getPlugin());
						villager.removeMetadata("Armor", getPlugin());
						villager.remove();
						EntityLogger.remove(player.getName());
					}
					ct.remove(player);
					locs.remove(player.getLocation());
					ctLoc.remove(player.getLocation());
				}
			}.runTaskLater(getPlugin(), 6000 / 20);
		}
	}
	
	@EventHandler
	public void onEntityDeath(final EntityDeathEvent e) {
		// The key is set on villagers by onLogout; other deaths are ignored here.
		if (e.getEntity().hasMetadata("CombatTagFra")) {
			LivingEntity entity = e.getEntity();
			if (e.getEntity().getKiller() != null) {
				Player killer=e.getEntity().getKiller();
					getPlugin().getPlayerDataManager().getPlayerData(killer);
					Bukkit.broadcastMessage(getPlugin().getConfiguration().PVPLogerKillPlayer.replaceAll("%player%", entity.getCustomName()).replaceAll("%killer%", killer.getName()).replaceAll("&", "§"));
			} else {
				Bukkit.broadcastMessage(getPlugin().getConfiguration().PVPLogerDead.replaceAll("%player%", entity.getCustomName()).replaceAll("&", "§"));
					}
			ItemStack[] inventory = ((ItemStack[]) entity.getMetadata("Inventory").get(0).value());
			ItemStack[] armor = ((ItemStack[]) entity.getMetadata("Armor").get(0).value());
			
			// An online player whose name is exactly the villager's custom name is stripped and
			// killed.
			final Player player = getPlugin().getServer().getPlayerExact(entity.getCustomName());
			if (player != null) {
				player.getInventory().setContents(new ItemStack[player.getInventory().getContents().length]);
				player.getInventory().setArmorContents(new ItemStack[4]);
				player.setHealth(0.0);
			}
			
			     for (ItemStack drop : inventory) {
				// Nulls and air are skipped, and nothing drops when PVPLogerDropItems is false,
				// though the arrays are still walked.
				if (drop != null && drop.getType() != Material.AIR && getPlugin().getConfiguration().PVPLogerDropItems) {
					entity.getWorld().dropItemNaturally(entity.getLocation(), drop);
				}
			}
			for (ItemStack drop : armor) {
				if (drop!=null && drop.getType()!=Material.AIR && getPlugin().getConfiguration().PVPLogerDropItems) {
					entity.getWorld().dropItemNaturally(entity.getLocation(), drop);
				}
			}
			
			// The UUID string stored at logout keys the offline record; marking killOnLogin and
			// saving it carries the death over to the player's next login.
			final String deadTraider = entity.getMetadata("CombatTagFra").get(0).asString();
			PlayerData data = getPlugin().getPlayerDataManager().getOfflinePlayerData(deadTraider);
			data.setKillOnLogin(true);
			getPlugin().getPlayerDataManager().savePlayerData(deadTraider, data);
		}
	}
	
	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		if (e.getRightClicked().hasMetadata("CombatTagFra")) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onChunkUnload(ChunkUnloadEvent e) {
		for (Entity entity : e.getChunk().getEntities()) {
			if (entity.hasMetadata("CombatTagFra")) {
				// A chunk holding a living logger villager stays loaded, so the villager keeps its
				// place until killed or removed.
				if (!entity.isDead()) {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// A returning player's own villager is removed without dropping items or setting
		// killOnLogin.
		if (this.EntityLogger.containsKey(e.getPlayer().getName())) {
			Villager villager = this.EntityLogger.get(e.getPlayer().getName());
			villager.removeMetadata("CombatTagFra", getPlugin());
			villager.removeMetadata("Inventory", getPlugin());
			villager.removeMetadata("Armor", getPlugin());
			villager.remove();
			this.EntityLogger.remove(e.getPlayer().getName());
		}
		// A second pass scans the player's current world for any villager whose visible name
		// equals the configured template for this player, removing ones absent from EntityLogger
		// as well.
		for (Villager villager : e.getPlayer().getWorld().getEntitiesByClass(Villager.class)) {
			String s = getPlugin().getConfiguration().PVPLogerVillager.replaceAll("%player%", e.getPlayer().getName()).replaceAll("&", "§");
			if (villager.isCustomNameVisible() && villager.getCustomName().equals(s)) {
				villager.removeMetadata("CombatTagFra", getPlugin());
				villager.removeMetadata("Inventory", getPlugin());
				villager.removeMetadata("Armor", getPlugin());
				villager.remove();
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onLogout(PlayerQuitEvent e) {
		// A kick can also produce a quit event; ct is filled by onLogout, so the second handler
		// finds the player there and skips.
		if (!this.ct.contains(e.getPlayer()))
			this.onLogout(e.getPlayer());
	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
	public void onPlayerKick(PlayerKickEvent e) {
		if (!this.ct.contains(e.getPlayer())) {
			this.onLogout(e.getPlayer());
		}
	}
	
	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent e) {
		if (getPlugin().GetCT() == null)
			return;
		if (!TagManager.isInCombat(e.getPlayer().getUniqueId())) {
			return;
		} else if (!getPlugin().getConfiguration().PVPLogerCancelTeleport) {
			return;
		} else if (e.getPlayer().hasPermission("csb.combatlogger.bypass")) {
			return;
		} else if (e.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
			return;
		}

		e.getPlayer().sendMessage(getPlugin().getConfiguration().PVPLogerCancelTeleportMsg.replaceAll("&", "§"));
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerComand(PlayerCommandPreprocessEvent e) {
		if (getPlugin().GetCT() == null)
			return;
		if (!TagManager.isInCombat(e.getPlayer().getUniqueId())) {
			return;
		} else if (!getPlugin().getConfiguration().PVPLogerCancelCommands) {
			return;
		} else if (e.getPlayer().hasPermission("csb.combatlogger.bypass")) {
			return;
		}
		// The first word loses every slash, e.g. "/spawn home" gives "spawn", which must appear in
		// PVPLogerAllowedCommands or the command is cancelled.
		String command = e.getMessage().substring(0).split(" ")[0].replaceAll("/", "");
		if(!getPlugin().getConfiguration().PVPLogerAllowedCommands.contains(command)){
			e.getPlayer().sendMessage(getPlugin().getConfiguration().PVPLogerCancelCommandsMsg.replaceAll("%command%", "/"+command).replaceAll("&", "§"));
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawn(CreatureSpawnEvent e) {
		// A spawn at a recorded logout location is un-cancelled; MONITOR runs after every other
		// priority, so this overrides cancellations from other listeners.
		if (this.locs.contains(e.getEntity().getLocation())) {
			e.setCancelled(false);
		}
	}
	
	@EventHandler
	public void onPlayerdeath(PlayerDeathEvent event) {
		// Clearing the tag on death means a player who dies and then quits gets no villager from
		// onLogout.
		if (getPlugin().Tageados.containsKey(event.getEntity())) {
			getPlugin().Tageados.remove(event.getEntity());
		}
	}
}
