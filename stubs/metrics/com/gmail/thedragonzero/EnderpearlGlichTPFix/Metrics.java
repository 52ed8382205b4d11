// Stand-in for the client of the outside plug-in statistics service, which can't be reached here: it sends nothing.
package com.gmail.thedragonzero.EnderpearlGlichTPFix;

import org.bukkit.plugin.Plugin;

public class Metrics {
    public Metrics(Plugin plugin) {
    }
}
