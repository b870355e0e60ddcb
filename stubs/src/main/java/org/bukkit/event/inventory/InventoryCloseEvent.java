// Bukkit 1.12 API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@lombok.Value
public class InventoryCloseEvent {

	/**
	 * Typed Player here; Bukkit's getPlayer returns HumanEntity.
	 */
	Player player;
	Inventory inventory;
}
