// Stand-in for WorldGuard: who a flag applies to.
package com.sk89q.worldguard.protection.flags;

public enum RegionGroup { ALL }
