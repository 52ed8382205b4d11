// Stand-in for WorldGuard: a cuboid region with a priority and flag values.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class ProtectedRegion {
    private final WorldGuardPlugin plugin;
    private final List<?> min, max;
    private final int priority;
    private final Map<?, ?> flags;

    public ProtectedRegion(WorldGuardPlugin plugin, List<?> min, List<?> max, int priority, Map<?, ?> flags) {
        this.plugin = plugin;
        this.min = min;
        this.max = max;
        this.priority = priority;
        this.flags = flags;
    }

    public int getPriority() { return priority; }

    /** Block coordinates from min to max, both included. */
    public boolean contains(Location l) {
        int[] at = {l.getBlockX(), l.getBlockY(), l.getBlockZ()};
        for (int i = 0; i < 3; i++) {
            if (at[i] < ((Number) min.get(i)).intValue() || at[i] > ((Number) max.get(i)).intValue()) return false;
        }
        return true;
    }

    /** The region's value of a flag that WorldGuard knows, else null. */
    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return plugin.flags.contains(flag.getName()) ? (V) flags.get(flag.getName()) : null;
    }
}
