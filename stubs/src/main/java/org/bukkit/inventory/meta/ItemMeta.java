// Bukkit 1.12 API stand-in.
package org.bukkit.inventory.meta;

@lombok.Data
public class ItemMeta {

	private String displayName;
}
