// Stand-in for the Bukkit API: a stack of items with its name and lore.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private Meta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public boolean hasItemMeta() { return meta != null && (meta.hasDisplayName() || meta.hasLore()); }

    /** A copy: changes count once it is set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        Meta copy = new Meta();
        if (meta != null) {
            copy.name = meta.name;
            // The lore list is shared, not copied as in Bukkit.
            copy.lore = meta.lore;
        }
        return copy;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Stores this object, not a copy as Bukkit does.
        meta = (Meta) itemMeta;
        return true;
    }

    private static final class Meta implements ItemMeta {
        String name;
        List<String> lore;

        public boolean hasDisplayName() { return name != null; }

        public String getDisplayName() { return name; }

        public void setDisplayName(String name) { this.name = name; }

        public boolean hasLore() { return lore != null; }

        public List<String> getLore() { return lore; }
    }
}
