// Stand-in for the Bukkit API: kinds of potion effect.
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType SLOW = new PotionEffectType();
    public static final PotionEffectType JUMP = new PotionEffectType();

    private PotionEffectType() {
    }
}
