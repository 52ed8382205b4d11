// Stand-in for WorldGuard: the regions of one world, by name.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public Map<String, ProtectedRegion> getRegions() { return regions; }
}
