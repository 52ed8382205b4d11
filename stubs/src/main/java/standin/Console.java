// Stand-in server: the console (main). Loads the companion stand-ins and the plug-in jars, ticks 20 times a second
// and runs each console line between two ticks; the verbs play the part of Minecraft clients.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {
    /** The companion stand-ins, each enabled when the server folder has plugins/<name>/. */
    private static final String[][] COMPANIONS = {
        {"WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin"},
        {"WGCustomFlags", "com.mewin.WGCustomFlags.WGCustomFlagsPlugin"},
        {"Factions", "com.massivecraft.factions.P"},
        {"Mango", "org.zencode.mango.Mango"},
        {"TagSpawnProtection", "com.thebigdolphin1.tagspawnprotection.TagSpawnProtection"},
        {"Essentials", "com.earth2me.essentials.Essentials"},
        {"PermissionsEx", "ru.tehkode.permissions.bukkit.PermissionsEx"},
        {"EzQueueSpigot", "me.signatured.ezqueuespigot.EzQueueSpigot"},
        {"Vault", "net.milkbowl.vault.Vault"},
    };

    private final Host host = new Host();

    public static void main(String[] jars) throws Exception {
        new Console().run(jars);
    }

    private void run(String[] jars) throws Exception {
        for (String[] companion : COMPANIONS) {
            File config = new File("plugins/" + companion[0], "config.yml");
            if (!config.getParentFile().isDirectory()) continue;
            YamlConfiguration yaml = new YamlConfiguration();
            if (config.exists()) yaml.load(config);
            load(getClass().getClassLoader(), companion[0], yaml.getString("version", "1.0"), companion[1], new LinkedHashMap<>());
        }
        for (String jar : jars) {
            YamlConfiguration yml = new YamlConfiguration();
            try (JarFile file = new JarFile(jar)) {
                yml.load(new InputStreamReader(file.getInputStream(file.getEntry("plugin.yml")), StandardCharsets.UTF_8));
            }
            Map<String, String> usages = new LinkedHashMap<>();
            Object commands = yml.get("commands");
            if (commands instanceof Map) {
                for (Object name : ((Map<?, ?>) commands).keySet()) usages.put(name.toString(), yml.getString("commands." + name + ".usage", "/<command>"));
            }
            URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, getClass().getClassLoader());
            load(loader, yml.getString("name", jar), yml.getString("version", "1.0"), yml.getString("main", ""), usages);
        }
        // Companions load first, then jars in argument order, with none of the depend and
        // softdepend ordering that Bukkit applies.
        for (JavaPlugin plugin : host.plugins.values()) {
            try {
                plugin.onLoad();
            } catch (Throwable e) {
                host.getLogger().log(Level.SEVERE, "Error occurred while loading " + plugin.getName(), e);
            }
        }
        for (JavaPlugin plugin : host.plugins.values()) host.enablePlugin(plugin);
        host.out("Done. Type stop to end.");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (Exception ignored) {
                // end of input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.currentTimeMillis(), waitUntil = 0;
        while (true) {
            host.scheduler.tick();
            for (String line; host.scheduler.tick >= waitUntil && (line = lines.poll()) != null; ) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("stop")) {
                    for (JavaPlugin plugin : host.plugins.values()) host.disablePlugin(plugin);
                    System.exit(0);
                } else if (w[0].equals("wait")) {
                    waitUntil = host.scheduler.tick + Long.parseLong(w[1]);
                } else if (!w[0].isEmpty()) {
                    try {
                        verb(w, line.trim());
                    } catch (Exception e) {
                        host.out("Cannot do '" + line.trim() + "': " + e);
                    }
                }
            }
            nextTick += 50;
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    private void load(ClassLoader loader, String name, String version, String main, Map<String, String> usages) {
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            plugin.init(new PluginDescriptionFile(name, version, main), usages);
            host.plugins.put(name, plugin);
        } catch (Throwable e) {
            host.getLogger().log(Level.SEVERE, "Could not load plug-in " + name, e);
        }
    }

    private Human player(String name) {
        Human p = host.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private Location at(String[] w, int i, org.bukkit.World world) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    private boolean fire(Event event) { return !host.callEvent(event).isCancelled(); }

    private void verb(String[] w, String line) {
        switch (w[0]) {
            case "join": {
                // Joining always starts at 0 64 0 of world, not at the world's spawn point as on a
                // real server.
                Human p = new Human(host, w[1], new Location(host.world("world"), 0, 64, 0));
                host.out(p.name + " joined the game");
                host.callEvent(new PlayerJoinEvent(p));
                break;
            }
            case "kick":
                if (!fire(new PlayerKickEvent(player(w[1])))) break;
                // a kicked player quits
            case "quit": {
                Human p = player(w[1]);
                host.callEvent(new PlayerQuitEvent(p));
                p.online = false;
                host.entities.remove(p);
                host.out(p.name + " left the game");
                break;
            }
            case "perm":
                player(w[1]).permissions.add(w[2]);
                break;
            case "cmd": {
                Human p = player(w[1]);
                String command = line.substring(line.indexOf('/'));
                if (fire(new PlayerCommandPreprocessEvent(p, command))) host.dispatch(p, command.substring(1));
                break;
            }
            case "move": {
                Human p = player(w[1]);
                Location to = at(w, 2, p.getWorld());
                if (fire(new PlayerMoveEvent(p, p.getLocation(), to))) p.location = to;
                break;
            }
            case "tp":
                player(w[1]).teleport(at(w, 3, host.world(w[2])), TeleportCause.COMMAND);
                break;
            case "fly":
                player(w[1]).setAllowFlight(true);
                player(w[1]).setFlying(true);
                break;
            case "give":
                player(w[1]).setItemInHand(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
                break;
            case "hold": {
                Human p = player(w[1]);
                if (fire(new PlayerItemHeldEvent(p, p.held))) p.held = Integer.parseInt(w[2]);
                break;
            }
            case "click":
                host.callEvent(new InventoryClickEvent(player(w[1]).slots[Integer.parseInt(w[2])]));
                break;
            case "drop": {
                Human p = player(w[1]);
                if (p.slots[p.held] == null) break;
                Mob.Drop drop = new Mob.Drop(host, p.getLocation(), p.slots[p.held]);
                if (fire(new PlayerDropItemEvent(p, drop))) p.slots[p.held] = null; else drop.remove();
                break;
            }
            case "throw":
                throwPearl(player(w[1]), at(w, 2, player(w[1]).getWorld()));
                break;
            case "hit": {
                Human damager = player(w[1]), target = player(w[2]);
                if (fire(new EntityDamageByEntityEvent(damager, target))) target.setHealth(Math.max(0, target.health - 1));
                break;
            }
            case "kill": {
                Mob.Living victim = (Mob.Living) entity(w[1]);
                victim.killer = w.length > 2 ? player(w[2]) : null;
                victim.setHealth(0);
                break;
            }
            case "respawn": {
                Human p = player(w[1]);
                // Respawn is set to 0 64 0 of world before handlers may change it, with no bed or
                // world spawn as on a real server.
                PlayerRespawnEvent event = new PlayerRespawnEvent(p, new Location(host.world("world"), 0, 64, 0));
                p.dead = false;
                p.health = p.maxHealth;
                host.callEvent(event);
                p.location = event.getRespawnLocation();
                break;
            }
            case "rightclick":
                if (fire(new PlayerInteractEntityEvent(player(w[1]), entity(w[2])))) host.out(w[1] + " used entity " + w[2]);
                break;
            case "unload": {
                Land world = (Land) host.world(w[1]);
                org.bukkit.Chunk chunk = world.chunkAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                if (!fire(new ChunkUnloadEvent(chunk))) break;
                for (Entity e : chunk.getEntities()) if (!(e instanceof Human)) e.remove();
                host.out("chunk " + w[2] + " " + w[3] + " of " + w[1] + " unloaded");
                break;
            }
            case "look":
                look(player(w[1]));
                break;
            case "entities":
                for (Entity e : host.world(w[1]).getEntities()) {
                    Mob m = (Mob) e;
                    host.out(m.id + " " + m.type() + " " + (m.getCustomName() == null ? "-" : m.getCustomName()) + " " + m.location);
                }
                break;
            default:
                if (fire(new ServerCommandEvent(line))) host.dispatch(host.console, line);
        }
    }

    private Mob entity(String idOrName) {
        for (Mob m : host.entities) {
            if (String.valueOf(m.id).equals(idOrName) || m instanceof Human && ((Human) m).name.equalsIgnoreCase(idOrName)) return m;
        }
        throw new IllegalArgumentException("no entity " + idOrName);
    }

    /** A right-click with the held item; a pearl whose use is not denied flies and lands 20 ticks later. */
    private void throwPearl(Human p, Location target) {
        ItemStack hand = p.slots[p.held];
        PlayerInteractEvent event = host.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand));
        if (hand == null || hand.getType() != Material.ENDER_PEARL || event.useItemInHand() == Event.Result.DENY) return;
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() == 0) p.slots[p.held] = null;
        Mob.Pearl pearl = new Mob.Pearl(host, p.getLocation(), p);
        if (!fire(new ProjectileLaunchEvent(pearl))) {
            pearl.remove();
            return;
        }
        // The pearl lands after a fixed 20 ticks at the typed spot, whereas on a real server its
        // flight decides when and where.
        host.scheduler.runTaskLater(null, () -> {
            if (pearl.isDead()) return;
            pearl.remove();
            p.teleport(target, TeleportCause.ENDER_PEARL);
        }, 20);
    }

    private void look(Human p) {
        ItemStack hand = p.slots[p.held];
        String name = hand == null || !hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName() ? "" : " \"" + hand.getItemMeta().getDisplayName() + "\"";
        host.out(p.name + " at " + p.location + " health " + p.health + (p.dead ? " dead" : "") + " flying " + p.flying
                + " allow-flight " + p.allowFlight + " hand " + (hand == null ? "empty" : hand.getType() + " x" + hand.getAmount()) + name);
        Board board = p.scoreboard;
        if (board == null || board.slot == null) {
            host.out("sidebar: none");
            return;
        }
        host.out("sidebar: " + board.title);
        board.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> host.out("  " + e.getKey()));
    }
}
