// Stand-in server: the in-memory Minecraft server that the plug-ins run on (worlds, players, plug-ins, events, commands).
package standin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

class Host implements Server, PluginManager, ServicesManager, ScoreboardManager {
    private final PrintStream stdout = System.out;
    private final Logger logger = Logger.getLogger("Minecraft");
    final Ticker scheduler = new Ticker(this);
    final List<World> worlds = Arrays.asList(new Land(this, "world"), new Land(this, "world_nether"));
    final List<Mob> entities = new CopyOnWriteArrayList<>();
    final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    final CommandSender console = new CommandSender() {
        public String getName() { return "Server"; }

        public void sendMessage(String message) { out(message); }

        public boolean hasPermission(String name) { return true; }
    };

    Host() {
        Bukkit.setServer(this);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(stdout);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Prints one line of what the console or a player sees, colour codes left out. */
    synchronized void out(String line) {
        stdout.println(line.replaceAll("\u00A7[0-9a-fk-or]", ""));
        stdout.flush();
    }

    public Logger getLogger() { return logger; }

    public PluginManager getPluginManager() { return this; }

    public Ticker getScheduler() { return scheduler; }

    public ServicesManager getServicesManager() { return this; }

    public ScoreboardManager getScoreboardManager() { return this; }

    public List<World> getWorlds() { return worlds; }

    World world(String name) {
        for (World w : worlds) if (w.getName().equals(name)) return w;
        throw new IllegalArgumentException("no world " + name);
    }

    List<Human> players() {
        List<Human> list = new ArrayList<>();
        for (Mob mob : entities) if (mob instanceof Human && ((Human) mob).online) list.add((Human) mob);
        return list;
    }

    /** The player of that name, else the first whose name starts with it. */
    public Human getPlayer(String name) {
        Human exact = getPlayerExact(name);
        if (exact != null) return exact;
        for (Human p : players()) if (p.name.toLowerCase().startsWith(name.toLowerCase())) return p;
        return null;
    }

    public Human getPlayerExact(String name) {
        for (Human p : players()) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }

    public int broadcastMessage(String message) {
        out(message);
        return players().size();
    }

    public Scoreboard getNewScoreboard() { return new Board(); }

    /**
     * A second provider replaces the first and there is no priority; Bukkit keeps each and returns
     * the highest-priority one.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin) { services.put(service, provider); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }

    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new HashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            if (m.getAnnotation(EventHandler.class) == null || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            HandlerList.handlers.add(new HandlerList.Handler(plugin, listener, m));
        }
    }

    void enablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        // Services the plug-in registered stay here; Bukkit also unregisters them on disable.
        HandlerList.unregisterAll(plugin);
        scheduler.cancelTasks(plugin);
    }

    /**
     * Runs the handlers of every enabled plug-in for this event, by priority, and returns the event. As on a real
     * server, a handler gets the events of its own type; a PlayerDeathEvent also reaches EntityDeathEvent handlers.
     */
    <E extends Event> E callEvent(E event) {
        List<HandlerList.Handler> handlers = new ArrayList<>(HandlerList.handlers);
        handlers.sort(Comparator.comparing(h -> h.options.priority()));
        Class<?> type = event instanceof PlayerDeathEvent ? EntityDeathEvent.class : event.getClass();
        for (HandlerList.Handler h : handlers) {
            Class<?> handled = h.method.getParameterTypes()[0];
            if (handled != type && handled != event.getClass() || !h.plugin.isEnabled()
                    || h.options.ignoreCancelled() && event instanceof Cancellable && event.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), cause);
            }
        }
        return event;
    }

    /** Runs a command line (no slash): say, or a plug-in's command. */
    void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" ");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (label.equals("say")) {
            broadcastMessage("[" + sender.getName() + "] " + String.join(" ", args));
            return;
        }
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand command = plugin.getCommand(label);
            if (command != null && command.execute(sender, label, args)) return;
        }
        sender.sendMessage("Unknown command.");
    }
}
