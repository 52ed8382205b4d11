// Stand-in for the Bukkit API: static access to the running server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    /**
     * Unlike Bukkit, which refuses to replace a server once set, this stub replaces it on every
     * call.
     */
    public static void setServer(Server s) { server = s; }

    public static Logger getLogger() { return server.getLogger(); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static List<World> getWorlds() { return server.getWorlds(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
