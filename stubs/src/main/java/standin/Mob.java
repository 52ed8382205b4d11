// Stand-in server: entities of the in-memory worlds (a villager, a thrown ender pearl, a dropped item).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

class Mob implements Entity {
    private static int lastId;
    final int id = ++lastId;
    final Host host;
    final UUID uuid;
    Location location;
    boolean dead;
    private String customName;
    private boolean nameVisible;
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    Mob(Host host, Location location, UUID uuid) {
        this.host = host;
        this.location = location;
        this.uuid = uuid;
        host.entities.add(this);
    }

    String type() { return "ENTITY"; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public UUID getUniqueId() { return uuid; }

    public boolean teleport(Location to, TeleportCause cause) {
        location = to.clone();
        return true;
    }

    public void remove() {
        dead = true;
        host.entities.remove(this);
    }

    public boolean isDead() { return dead; }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { customName = name; }

    public boolean isCustomNameVisible() { return nameVisible; }

    public void setCustomNameVisible(boolean flag) { nameVisible = flag; }

    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
    }

    public boolean hasMetadata(String key) { return !getMetadata(key).isEmpty(); }

    public void removeMetadata(String key, Plugin owningPlugin) {
        if (metadata.containsKey(key)) metadata.get(key).removeIf(v -> v.getOwningPlugin() == owningPlugin);
    }

    /** A living entity: health, potion effects, the killer; at zero health it dies. */
    static class Living extends Mob implements org.bukkit.entity.LivingEntity {
        double health = 20, maxHealth = 20;
        Player killer;
        final List<PotionEffect> effects = new ArrayList<>();

        Living(Host host, Location location, UUID uuid) {
            super(host, location, uuid);
        }

        public double getHealth() { return health; }

        public void setHealth(double value) {
            // Only the upper bound is checked here; Bukkit also rejects a negative value with this
            // exception, while this stub lets it through to death.
            if (value > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
            health = value;
            if (health <= 0 && !dead) die();
        }

        public double getMaxHealth() { return maxHealth; }

        public void setMaxHealth(double value) { maxHealth = value; }

        public Player getKiller() { return killer; }

        public boolean addPotionEffect(PotionEffect effect) { return effects.add(effect); }

        /**
         * Ignored here, unlike Bukkit, where the flag decides whether the entity despawns when no
         * player is near.
         */
        public void setRemoveWhenFarAway(boolean remove) {
        }

        void die() {
            health = 0;
            dead = true;
            host.callEvent(new EntityDeathEvent(this));
            remove();
        }
    }

    static class Trader extends Living implements Villager {
        Trader(Host host, Location location) {
            super(host, location, UUID.randomUUID());
        }

        @Override
        String type() { return "VILLAGER"; }
    }

    static class Pearl extends Mob implements EnderPearl {
        final ProjectileSource shooter;

        Pearl(Host host, Location location, ProjectileSource shooter) {
            super(host, location, UUID.randomUUID());
            this.shooter = shooter;
        }

        @Override
        String type() { return "ENDER_PEARL"; }

        public ProjectileSource getShooter() { return shooter; }
    }

    static class Drop extends Mob implements Item {
        final ItemStack stack;

        Drop(Host host, Location location, ItemStack stack) {
            super(host, location, UUID.randomUUID());
            this.stack = stack;
        }

        @Override
        String type() { return "DROPPED_ITEM"; }

        public ItemStack getItemStack() { return stack; }
    }
}
