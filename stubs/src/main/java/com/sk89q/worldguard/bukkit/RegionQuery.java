// Stand-in for WorldGuard: finds the regions that hold a location.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionQuery {
    private final WorldGuardPlugin plugin;

    RegionQuery(WorldGuardPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Worlds listed in regions-disabled still give their regions here, unlike WorldGuard.
     */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> regions = new ArrayList<>();
        for (ProtectedRegion region : plugin.managers.get(location.getWorld()).getRegions().values()) {
            if (region.contains(location)) regions.add(region);
        }
        return new ApplicableRegionSet(regions);
    }
}
