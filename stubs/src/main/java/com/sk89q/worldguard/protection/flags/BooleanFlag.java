// Stand-in for WorldGuard: a true/false region flag.
package com.sk89q.worldguard.protection.flags;

public class BooleanFlag extends Flag<Boolean> {
    public BooleanFlag(String name, RegionGroup defaultGroup) {
        super(name);
    }
}
