// Bukkit 1.12 API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

@lombok.Value
public class PlayerJoinEvent {

	Player player;
}
