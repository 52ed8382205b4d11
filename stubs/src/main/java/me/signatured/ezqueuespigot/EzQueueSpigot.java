// Stand-in for the EzQueueSpigot plug-in: the queue ranks, in order (ranks: [{name, permission}] in config.yml).
package me.signatured.ezqueuespigot;

import java.util.List;
import java.util.Map;

import me.signatured.ezqueueshared.Rank;

import org.bukkit.plugin.java.JavaPlugin;

public class EzQueueSpigot extends JavaPlugin {
    @Override
    public void onEnable() {
        Object ranks = getConfig().get("ranks");
        if (!(ranks instanceof List)) return;
        for (Object rank : (List<?>) ranks) {
            Map<?, ?> map = (Map<?, ?>) rank;
            Rank.getRanks().add(new Rank(String.valueOf(map.get("name")), String.valueOf(map.get("permission"))));
        }
    }
}
