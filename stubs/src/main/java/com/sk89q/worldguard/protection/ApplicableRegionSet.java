// Stand-in for WorldGuard: the regions that hold one location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Comparator;
import java.util.List;

public class ApplicableRegionSet {
    private final List<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = regions;
        regions.sort(Comparator.comparingInt(ProtectedRegion::getPriority).reversed());
    }

    /** The value of the highest-priority region that sets the flag, null where none does. */
    public <V> V queryValue(LocalPlayer subject, Flag<V> flag) {
        for (ProtectedRegion region : regions) {
            V value = region.getFlag(flag);
            if (value != null) return value;
        }
        return null;
    }
}
