/*
 * Holds the two chat messages sent when automatic flight is switched on or off, with defaults that
 * load() overwrites from the plugin configuration. The constructor locates config.yml in the
 * plugin's data folder and loads at once, so the fields hold configured text as soon as the object
 * exists.
 */
package com.gmail.thedragonzero.WGAutoFlyFlag;

import java.io.File;
import java.util.logging.Level;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {

	private WGAutoFlyFlag plugin;
	private final File file;
	private YamlConfiguration config = new YamlConfiguration();
	public Messages(WGAutoFlyFlag pl) {
		this.plugin = pl;
		this.file = new File(plugin.getDataFolder(), "config.yml");
		load();
	}

	public String enabled = "&6Fly on";
	public String disabled = "&6EFly off";

	public void load(){
		
		// A missing file is filled from the bundled resource of the same name; a copy failure is
		// only logged, and the load below then fails and returns.
		if (!file.exists()) {
		    try {
		        file.getParentFile().mkdirs();
		        FileUtils.copyInputStreamToFile(WGAutoFlyFlag.class.getResourceAsStream("/" + file.getName()), file);
		    } catch (Exception ex) {
		        Bukkit.getLogger().log(Level.WARNING, "IOException thrown whilst saving default config file: " + ex.getMessage());
		    }
		}

		try {
			config.load(file);
		} catch (Exception ex) {
			Bukkit.getLogger().log(Level.SEVERE, "An exception was thrown whilst loading config: " + ex.getMessage());
			// On failure both message fields keep their current values.
			return;
		}
		// The second argument is the fallback when the key is absent; each & is swapped for the
		// escaped character before the text is stored.
		enabled = plugin.getConfig().getString("ENABLED", enabled).replaceAll("&", "\247");
		disabled = plugin.getConfig().getString("DISABLED", disabled).replaceAll("&", "\247");
	}
}
