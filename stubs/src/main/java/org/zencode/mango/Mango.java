// Stand-in for the Mango factions plug-in: factions with members and DTR
// (factions.<name>: members [names], dtr in config.yml).
package org.zencode.mango;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.zencode.mango.factions.Faction;
import org.zencode.mango.factions.FactionManager;

public class Mango extends JavaPlugin {
    private static Mango instance;
    private final FactionManager factionManager = new FactionManager();

    @Override
    public void onEnable() {
        instance = this;
        Object factions = getConfig().get("factions");
        if (!(factions instanceof Map)) return;
        for (Object name : ((Map<?, ?>) factions).keySet()) {
            String path = "factions." + name + ".";
            Object dtr = getConfig().get(path + "dtr");
            factionManager.add(new Faction(name.toString(), dtr instanceof Number ? ((Number) dtr).doubleValue() : 0,
                    getConfig().getStringList(path + "members")));
        }
    }

    public static Mango getInstance() { return instance; }

    public FactionManager getFactionManager() { return factionManager; }
}
