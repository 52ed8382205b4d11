// Stand-in for the Essentials plug-in: which players are vanished (vanished: [names] in config.yml).
package com.earth2me.essentials;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {
    public User getUser(Player player) { return new User(getConfig().getStringList("vanished").contains(player.getName())); }
}
