/*
 * Keeps one YAML document in memory, read from playerdata.yml once by init, with the keys pvpTime,
 * kills and killOnLogin under each player's UUID string. Reads build a fresh PlayerData from it,
 * with 0, 0 and false for missing keys. A change reaches the document and the file only through
 * savePlayerData, so editing a returned PlayerData alone changes nothing. init must run first,
 * since it also registers the join listener. If the file cannot be loaded, the failure is logged
 * and the document stays empty, so every read gives the defaults.
 */
package com.gmail.thedragonzero.CustomScoreBoard.Manager;

import com.gmail.thedragonzero.CustomScoreBoard.CustomScoreBoard;
import com.gmail.thedragonzero.CustomScoreBoard.utils.Manager;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Keeps each player's PlayerData, by UUID, in playerdata.yml of the data folder. A player flagged to die on login
 * dies when joining, and the flag is cleared and saved.
 */
public class PlayerDataManager extends Manager implements Listener {
	private final File file;
	private final YamlConfiguration yaml = new YamlConfiguration();

	public PlayerDataManager(CustomScoreBoard plugin) {
		super(plugin);
		file = new File(plugin.getDataFolder(), "playerdata.yml");
	}

	@Override
	public void init() {
		if (file.exists()) {
			try {
				yaml.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				getPlugin().getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		getPlugin().getServer().getPluginManager().registerEvents(this, getPlugin());
	}

	public PlayerData getPlayerData(Player player) {
		// The key is the UUID in text form, the same string that savePlayerData takes, so online
		// and offline lookups of one player reach the same entry.
		return getOfflinePlayerData(player.getUniqueId().toString());
	}

	public PlayerData getOfflinePlayerData(String uuid) {
		PlayerData data = new PlayerData();
		data.setPvpTime(yaml.getInt(uuid + ".pvpTime", 0));
		data.setKills(yaml.getInt(uuid + ".kills", 0));
		data.setKillOnLogin(yaml.getBoolean(uuid + ".killOnLogin", false));
		return data;
	}

	public void savePlayerData(String uuid, PlayerData data) {
		yaml.set(uuid + ".pvpTime", data.getPvpTime());
		yaml.set(uuid + ".kills", data.getKills());
		yaml.set(uuid + ".killOnLogin", data.isKillOnLogin());
		try {
			// Each save writes the whole document, with every player in it, back to the file; a
			// failed write is only logged, and the new values stay in memory.
			yaml.save(file);
		} catch (IOException e) {
			getPlugin().getLogger().log(Level.SEVERE, "Cannot save " + file, e);
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		PlayerData data = getPlayerData(e.getPlayer());
		if (data.isKillOnLogin()) {
			e.getPlayer().setHealth(0.0);
			data.setKillOnLogin(false);
			// The flag is cleared and saved right after the kill, so the player dies only on the
			// first join after being flagged.
			savePlayerData(e.getPlayer().getUniqueId().toString(), data);
		}
	}
}
