// Stand-in for the Bukkit API: a living entity.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);

    Player getKiller();

    boolean addPotionEffect(PotionEffect effect);

    void setRemoveWhenFarAway(boolean remove);
}
