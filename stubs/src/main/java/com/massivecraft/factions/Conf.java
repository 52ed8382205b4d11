// Stand-in for Factions: its settings, set from conf.<name> of the stand-in's config.yml.
package com.massivecraft.factions;

/**
 * Values are set from this stub's config.yml through P, not from the conf.json of Factions.
 */
public class Conf {
    public static boolean homesEnabled = true;
    public static boolean homesTeleportCommandEnabled = true;
    public static boolean homesTeleportAllowedFromEnemyTerritory = true;
    public static boolean homesTeleportAllowedFromDifferentWorld = true;
    public static double homesTeleportAllowedEnemyDistance = 32.0;
    public static boolean homesTeleportIgnoreEnemiesIfInOwnTerritory = true;
    public static boolean bankEnabled = true;
    public static boolean bankFactionPaysCosts = true;
    public static double econCostHome = 0.0;
}
