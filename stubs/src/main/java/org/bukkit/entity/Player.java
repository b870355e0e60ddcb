// Bukkit 1.12 API stand-in.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.Inventory;

@lombok.RequiredArgsConstructor
public class Player {

	private final String name;
	private Inventory open;

	public void openInventory(Inventory inventory){
		open = inventory;
		updateInventory();
	}

	public void updateInventory(){
		show(" sees " + open);
	}

	public void closeInventory(){
		if(open != null)
			Bukkit.server.call(new InventoryCloseEvent(this, open));
		open = null;
	}

	public void click(int slot){
		if(open == null)
			return;
		InventoryClickEvent event = new InventoryClickEvent(this, open, slot < 0 ? null : open.getItem(slot));
		Bukkit.server.call(event);
		if(!event.isCancelled() && slot >= 0){
			open.setItem(slot, null);
			updateInventory();
		}
	}

	public void sendMessage(String message){
		show(" reads: " + message);
	}

	/**
	 * Only prints and clears the window; Bukkit also fires kick and quit events.
	 */
	public void kickPlayer(String message){
		show(" is kicked: " + message);
		open = null;
	}

	private void show(String text){
		System.out.println(name + text);
	}
}
