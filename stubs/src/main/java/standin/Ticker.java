// Stand-in server: the scheduler; every task runs on the server thread at its tick.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

class Ticker implements BukkitScheduler {
    private final Host host;
    private final List<Task> tasks = new ArrayList<>();
    private int lastId;
    long tick;

    Ticker(Host host) {
        this.host = host;
    }

    private final class Task implements BukkitTask {
        final int id = ++lastId;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.next = tick + Math.max(1, delay);
        }

        public int getTaskId() { return id; }
    }

    private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, delay, period);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, period).id;
    }

    public void cancelTask(int taskId) { tasks.removeIf(t -> t.id == taskId); }

    void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }

    /** One server tick: runs the tasks that are due. */
    void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next != tick || !tasks.contains(task)) continue;
            // A period of zero here means a single run, unlike Bukkit, which turns a zero period
            // into one tick and keeps repeating.
            if (task.period > 0) task.next = tick + task.period; else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (Throwable e) {
                host.getLogger().log(Level.WARNING, "Task #" + task.id + " generated an exception", e);
            }
        }
    }
}
