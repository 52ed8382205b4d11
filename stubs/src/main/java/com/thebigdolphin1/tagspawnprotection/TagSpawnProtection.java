// Stand-in for the TagSpawnProtection plug-in: a hit of one player by another tags both for tag-seconds (config.yml).
package com.thebigdolphin1.tagspawnprotection;

import com.thebigdolphin1.tagspawnprotection.combat.tag.TagManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TagSpawnProtection extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
            long until = System.currentTimeMillis() + getConfig().getInt("tag-seconds", 15) * 1000L;
            TagManager.tag(e.getDamager().getUniqueId(), until);
            TagManager.tag(e.getEntity().getUniqueId(), until);
        }
    }
}
