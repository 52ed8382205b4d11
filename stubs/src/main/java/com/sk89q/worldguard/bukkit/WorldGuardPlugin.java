// Stand-in for the WorldGuard plug-in: cuboid regions with a priority and flags, read from plugins/WorldGuard/config.yml.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    /** The names of the flags that WorldGuard knows; custom ones are added by WGCustomFlags. */
    public final Set<String> flags = new HashSet<>();
    final Map<World, RegionManager> managers = new LinkedHashMap<>();

    /** regions.<name>: world, min [x, y, z], max [x, y, z], priority, flags; regions-disabled: worlds with region protection off. */
    @Override
    public void onEnable() {
        for (World world : getServer().getWorlds()) managers.put(world, new RegionManager());
        Object regions = getConfig().get("regions");
        if (!(regions instanceof Map)) return;
        for (Object name : ((Map<?, ?>) regions).keySet()) {
            String path = "regions." + name + ".";
            Object regionFlags = getConfig().get(path + "flags");
            ProtectedRegion region = new ProtectedRegion(this, (List<?>) getConfig().get(path + "min"), (List<?>) getConfig().get(path + "max"),
                    getConfig().getInt(path + "priority", 0), regionFlags instanceof Map ? (Map<?, ?>) regionFlags : new LinkedHashMap<>());
            for (World world : managers.keySet()) {
                if (world.getName().equals(getConfig().getString(path + "world", "world"))) managers.get(world).getRegions().put(name.toString(), region);
            }
        }
    }

    /** null in a world with region protection off. */
    public RegionManager getRegionManager(World world) {
        return getConfig().getStringList("regions-disabled").contains(world.getName()) ? null : managers.get(world);
    }

    public RegionContainer getRegionContainer() { return new RegionContainer(this); }

    public LocalPlayer wrapPlayer(Player player) { return new LocalPlayer(); }
}
