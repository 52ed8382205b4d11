// Stand-in for WorldGuard: the regions of all worlds.
package com.sk89q.worldguard.bukkit;

public class RegionContainer {
    private final WorldGuardPlugin plugin;

    RegionContainer(WorldGuardPlugin plugin) {
        this.plugin = plugin;
    }

    public RegionQuery createQuery() { return new RegionQuery(plugin); }
}
