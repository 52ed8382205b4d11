// Stand-in for the Bukkit API: a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * Bukkit's interface also declares getConfig.
 */
public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    Server getServer();

    File getDataFolder();

    Logger getLogger();

    void onLoad();

    void onEnable();

    void onDisable();
}
