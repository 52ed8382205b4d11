// Stand-in server: a connected player, who is also their own inventory (36 slots, 4 armour slots).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

class Human extends Mob.Living implements Player, PlayerInventory {
    final String name;
    final Set<String> permissions = new HashSet<>();
    ItemStack[] slots = new ItemStack[36];
    ItemStack[] armor = new ItemStack[4];
    int held;
    boolean online = true, flying, allowFlight;
    Board scoreboard;

    /** Offline-mode players keep the same UUID for the same name. */
    Human(Host host, String name, Location location) {
        super(host, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    @Override
    String type() { return "PLAYER"; }

    public String getName() { return name; }

    public void sendMessage(String message) { host.out("[to " + name + "] " + message); }

    /**
     * Only nodes added to the set count here; Bukkit falls back to a permission's default, such as
     * op status, for nodes not set.
     */
    public boolean hasPermission(String node) { return permissions.contains(node); }

    public boolean isOnline() { return online; }

    @Override
    public boolean teleport(Location to, TeleportCause cause) {
        World from = getWorld();
        if (host.callEvent(new PlayerTeleportEvent(this, getLocation(), to.clone(), cause)).isCancelled()) return false;
        // The destination passed in is used even if a listener changed the event's target, unlike
        // Bukkit, which moves the player to the event's final location.
        location = to.clone();
        if (from != to.getWorld()) host.callEvent(new PlayerChangedWorldEvent(this));
        return true;
    }

    /** A dead player stays in the world until respawn. */
    @Override
    void die() {
        health = 0;
        dead = true;
        host.callEvent(new PlayerDeathEvent(this));
        host.out(name + " died");
    }

    public PlayerInventory getInventory() { return this; }

    public ItemStack getItemInHand() { return slots[held] == null ? new ItemStack(Material.AIR, 0) : slots[held]; }

    public void setItemInHand(ItemStack item) { slots[held] = item; }

    public void updateInventory() {
    }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean value) { flying = value; }

    public void setAllowFlight(boolean value) {
        allowFlight = value;
        if (!value) flying = false;
    }

    public boolean getAllowFlight() { return allowFlight; }

    public void setScoreboard(Scoreboard board) { scoreboard = (Board) board; }

    public ItemStack getItem(int index) { return slots[index]; }

    public ItemStack[] getContents() { return slots.clone(); }

    public void setContents(ItemStack[] items) { slots = items.clone(); }

    public ItemStack[] getArmorContents() { return armor.clone(); }

    public void setArmorContents(ItemStack[] items) { armor = items.clone(); }
}
