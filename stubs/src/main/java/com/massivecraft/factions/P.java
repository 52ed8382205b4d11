// Stand-in for the Factions plug-in (its 1.6.9 and 2.x APIs): factions with members, power, home, warps, enemies,
// claimed chunks and money, and the settings of Conf. config.yml: factions.<tag>.(members, power, dtr, home [world, x, y, z],
// warps, enemies, claims ['world cx cz'], safezone), conf.<setting>, econ (true to charge), money.<player or tag>.
package com.massivecraft.factions;

import com.massivecraft.factions.entity.Faction;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin {
    public static P p;
    public final Map<String, Faction> factions = new LinkedHashMap<>();
    public final Cmd cmdBase = new Cmd("/f", new Cmd("/f sethome", null));

    @Override
    public void onEnable() {
        p = this;
        Object conf = getConfig().get("conf");
        if (conf instanceof Map) {
            for (Map.Entry<?, ?> setting : ((Map<?, ?>) conf).entrySet()) {
                try {
                    Conf.class.getField(setting.getKey().toString()).set(null, setting.getValue());
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    getLogger().warning("Unknown setting conf." + setting.getKey());
                }
            }
        }
        Object tags = getConfig().get("factions");
        if (tags instanceof Map) {
            for (Object tag : ((Map<?, ?>) tags).keySet()) factions.put(tag.toString(), new Faction(tag.toString(), getConfig()));
        }
    }

    /** A faction command. */
    public static class Cmd {
        public final Cmd cmdSethome;
        private final String usage;

        Cmd(String usage, Cmd cmdSethome) {
            this.usage = usage;
            this.cmdSethome = cmdSethome;
        }

        public String getUseageTemplate() { return usage; }
    }
}
