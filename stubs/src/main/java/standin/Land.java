// Stand-in server: a world, flat and endless, whose chunks are 16x16 columns.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

class Land implements World {
    private final Host host;
    private final String name;
    private final UUID uid = UUID.randomUUID();

    Land(Host host, String name) {
        this.host = host;
        this.name = name;
    }

    public String getName() { return name; }

    public UUID getUID() { return uid; }

    public List<Entity> getEntities() { return getEntitiesByClass(Entity.class); }

    public List<Player> getPlayers() { return getEntitiesByClass(Player.class); }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (Mob mob : host.entities) {
            if (mob.getWorld() == this && cls.isInstance(mob)) list.add(cls.cast(mob));
        }
        return list;
    }

    /** Only villagers are spawned by plug-ins here; a cancelled spawn leaves no villager. */
    public Entity spawnEntity(Location location, EntityType type) {
        Mob.Trader villager = new Mob.Trader(host, location.clone());
        if (host.callEvent(new CreatureSpawnEvent(villager)).isCancelled()) villager.remove();
        return villager;
    }

    /**
     * The item lands exactly at the given location, without the small random offset Bukkit adds to
     * a natural drop.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        host.out("dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
        return new Mob.Drop(host, location.clone(), item);
    }

    Chunk chunkAt(int cx, int cz) {
        return () -> {
            Collection<Entity> list = new ArrayList<>();
            for (Entity e : getEntities()) {
                if (e.getLocation().getBlockX() >> 4 == cx && e.getLocation().getBlockZ() >> 4 == cz) list.add(e);
            }
            return list.toArray(new Entity[0]);
        };
    }
}
