// Stand-in for the Bukkit API: a villager.
package org.bukkit.entity;

public interface Villager extends LivingEntity {
}
