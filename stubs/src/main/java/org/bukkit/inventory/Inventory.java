// Bukkit 1.12 API stand-in.
package org.bukkit.inventory;

/**
 * A class here; Bukkit's Inventory is an interface.
 */
@lombok.Data
public class Inventory {

	private final String name;
	private final ItemStack[] items;

	public ItemStack getItem(int slot){
		return items[slot];
	}

	public void setItem(int slot, ItemStack item){
		items[slot] = item;
	}
}
