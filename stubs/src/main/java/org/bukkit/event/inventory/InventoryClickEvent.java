// Bukkit 1.12 API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

@lombok.Data
public class InventoryClickEvent {

	private final Player whoClicked;
	private final Inventory inventory;
	/**
	 * Final here; Bukkit's event has setCurrentItem.
	 */
	private final ItemStack currentItem;
	private boolean cancelled;
}
