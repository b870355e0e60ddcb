// Bukkit 1.12 API stand-in.
package org.bukkit;

public enum Material {
	STAINED_GLASS_PANE, INK_SACK, REDSTONE_BLOCK, EMERALD_BLOCK
}
