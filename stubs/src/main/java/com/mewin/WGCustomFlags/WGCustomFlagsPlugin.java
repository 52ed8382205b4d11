// Stand-in for the WGCustomFlags plug-in: makes other plug-ins' flags known to WorldGuard.
package com.mewin.WGCustomFlags;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flag;

import org.bukkit.plugin.java.JavaPlugin;

public class WGCustomFlagsPlugin extends JavaPlugin {
    public void addCustomFlag(Flag<?> flag) {
        ((WorldGuardPlugin) getServer().getPluginManager().getPlugin("WorldGuard")).flags.add(flag.getName());
    }
}
