// Stand-in for the Bukkit API: a player's 36 slots and 4 armour slots.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItem(int index);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);
}
