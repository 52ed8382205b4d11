// Stand-in for the Bukkit API: a thrown ender pearl.
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
