// Bukkit 1.12 API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

@lombok.Data
public class ItemStack {

	private Material type;
	private final short data;
	private ItemMeta itemMeta;

	/**
	 * The amount is dropped, unlike Bukkit, which stores it.
	 */
	public ItemStack(Material type, int amount){
		this(type, amount, (short)0);
	}

	public ItemStack(Material type, int amount, short data){
		this.type = type;
		this.data = data;
	}

	public boolean hasItemMeta(){
		return itemMeta != null;
	}

	public ItemMeta getItemMeta(){
		return itemMeta == null ? new ItemMeta() : itemMeta;
	}

	@Override
	public String toString(){
		return type + ":" + data + (itemMeta == null ? "" : " '" + itemMeta.getDisplayName() + "'");
	}
}
