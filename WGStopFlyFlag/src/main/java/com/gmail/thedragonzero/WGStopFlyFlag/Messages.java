/*
 * Holds the chat text shown when flight is stopped, in a static field that other classes read
 * directly. Construction makes sure config.yml exists in the plugin's data folder, copying the
 * bundled resource if it is absent. It then loads the file and replaces the default text with the
 * configured "msg" value, with & turned into §.
 */
package com.gmail.thedragonzero.WGStopFlyFlag;

import java.io.File;
import java.util.logging.Level;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages {
	private WGStopFlyFlag plugin;
        private final File file;
	private YamlConfiguration config = new YamlConfiguration();
	
	public Messages(WGStopFlyFlag pl) {
	        plugin = pl;
	        file = new File(plugin.getDataFolder(), "config.yml");
	        load();
	    }
	
	/**
	 * Default text, kept when loading fails or the key is absent; it is static, so every instance
	 * shares it.
	 */
	public static String msg = "&6En esta Zona no se permite Volar";
	
	 public void load()
	    {
	        //Create file if it's missing
	        if (!file.exists())
	        {
	            try
	            {
	                file.getParentFile().mkdirs();
	                // The resource path is "/" plus the file name, so the jar needs a config.yml
	                // at its root.
	                FileUtils.copyInputStreamToFile(WGStopFlyFlag.class.getResourceAsStream("/" + file.getName()), file);
	            }
	            catch (Exception ex)
	            {
	                Bukkit.getLogger().log(Level.WARNING, "IOException thrown whilst saving default config file: " + ex.getMessage());
	            }
	        }

	        try {
	            config.load(file);
	        }
	        catch (Exception ex)
	        {
	            Bukkit.getLogger().log(Level.SEVERE, "An exception was thrown whilst loading config: " + ex.getMessage());
	            // Returning here leaves msg at its earlier value.
	            return;
	        }

	       //Load config data
	        msg = plugin.getConfig().getString("msg", msg).replaceAll("&", "§");
	    }

}
