/*
 * A Bukkit plugin that shows each joining player a 27-slot menu whose top row holds a random
 * pattern of nine redstone and emerald blocks. The player must rebuild that pattern in the bottom
 * row before they can play. The join handler builds the menu, stores the pattern for that player
 * and opens the menu a second later. The click handler blocks moves, flips bottom-row blocks and,
 * on the confirm button, kicks the player on any mismatch. The close handler reopens the menu
 * while the player is still listed as unconfirmed.
 */
package fr.renlalio.captcha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public Configuration config = getConfig();
	/**
	 * Holds the most recently generated pattern, shared by all players, using "R" for redstone and
	 * "V" for emerald; it is used only when a player has no stored pattern.
	 */
	public String[] captcha = {"","","","","","","","","",};
	/**
	 * Shared scratch array that is refilled from the bottom row each time a player presses
	 * confirm.
	 */
	public String[] playerCaptcha = {"","","","","","","","","",};
	/**
	 * Players who have not yet confirmed; onClose reopens the menu only for them.
	 */
	public ArrayList<Player> captchaPlayers = new ArrayList<>();
	/**
	 * Pattern generated for each player on join, removed when they confirm.
	 */
	private final Map<Player, String[]> playerSolutions = new HashMap<>();
	
	public void onEnable(){
		System.out.println("CaptchaReloaded is loading...");
		System.out.println("CaptchaReloaded is loaded! Made by Kestrel#0000.");
		getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
	}
	
	public void onDisable(){
		System.out.println("CaptchaReloaded is shutting down...");
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// onInvClick recognises the menu by this title, so both places must apply the same '&' to
		// '§' replacement to the same config key.
		Inventory inv = Bukkit.createInventory(null, 27, config.getString("inventoryName").replace("&", "§"));
		ItemStack glass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
		ItemMeta iM = glass.getItemMeta();
		iM.setDisplayName(config.getString("glassName").replace('&', '§'));
		glass.setItemMeta(iM);
		String[] solution = new String[captcha.length];
		// nextInt(2) returns only 0 or 1, so every top slot is filled; for example, 0 places
		// redstone and records "R".
		for(int i = 0; i < 9; i++){
			int alea = new Random().nextInt(2);
			if(alea ==  0){
				inv.setItem(i, new ItemStack(Material.REDSTONE_BLOCK,1));
				captcha[i] = "R";
				solution[i] = "R";
			}
			else if (alea == 1){
				inv.setItem(i, new ItemStack(Material.EMERALD_BLOCK,1));
				captcha[i] = "V";
				solution[i] = "V";
			}
		}
		playerSolutions.put(player, solution);
			
		// Middle row: glass panes everywhere except the confirm button in the centre slot, 13.
		for(int i = 9; i < 18; i++){
			if(i==13){
				ItemStack it = new ItemStack(Material.INK_SACK,1,(short)10);
				ItemMeta im = it.getItemMeta();
				im.setDisplayName(config.getString("confirmButtonName").replace('&', '§'));
				it.setItemMeta(im);
				inv.setItem(i, it);
			}
			else
				inv.setItem(i, glass);
		}
		// The bottom row starts all emerald, named " "; that name is how clicks tell these
		// toggleable blocks apart from top-row blocks, which have no meta.
		for(int i = 18; i < 27; i++){
			ItemStack block = new ItemStack(Material.EMERALD_BLOCK,1);
			ItemMeta im = block.getItemMeta();
			im.setDisplayName(" ");
			block.setItemMeta(im);
			inv.setItem(i, block);
		}
		// Delays opening by 20 ticks, one second at the normal tick rate.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() {
			@Override
			public void run() {
				player.openInventory(inv);
			}
		}, 20L);
		captchaPlayers.add(player);
	}
	@EventHandler
	public void onInvClick(InventoryClickEvent event){
		Inventory inv = event.getInventory();
		Player player  = (Player) event.getWhoClicked();
		ItemStack it = event.getCurrentItem();
		if(it != null && inv.getName().equalsIgnoreCase(config.getString("inventoryName").replace("&", "§"))){
			// Top-row pattern blocks carry no item meta, so clicking them is just cancelled.
			if(!it.hasItemMeta() && (it.getType().equals(Material.EMERALD_BLOCK) || it.getType().equals(Material.REDSTONE_BLOCK)))
				event.setCancelled(true);
			else if(it.hasItemMeta() && it.getItemMeta().getDisplayName().equalsIgnoreCase(" ")){
				// The block is changed in place, and the click is cancelled so it stays in its
				// slot; updateInventory resends the slot to the client.
				if(it.getType().equals(Material.EMERALD_BLOCK)){
					it.setType(Material.REDSTONE_BLOCK);
					it.getItemMeta().setDisplayName(" ");
					player.updateInventory();
					event.setCancelled(true);
				}
				else if(it.getType().equals(Material.REDSTONE_BLOCK)){
					it.setType(Material.EMERALD_BLOCK);
					it.getItemMeta().setDisplayName(" ");
					player.updateInventory();
					event.setCancelled(true);
				}
			}
			else if(it.hasItemMeta() && it.getItemMeta().getDisplayName().equalsIgnoreCase(config.getString("glassName").replace('&', '§')))
				event.setCancelled(true);
			else if(it.hasItemMeta() && it.getItemMeta().getDisplayName().equalsIgnoreCase(config.getString("confirmButtonName").replace('&', '§'))){
				int next = 0;
				// Reads the bottom row into playerCaptcha in slot order; next moves on only for
				// emerald or redstone.
				for(int i = 18; i< 27; i++){
					if(inv.getItem(i).getType().equals(Material.EMERALD_BLOCK)){
						playerCaptcha[next] = "V";
						next++;
					}
					if(inv.getItem(i).getType().equals(Material.REDSTONE_BLOCK)){
						playerCaptcha[next] = "R";
						next++;
					}
				}
				event.setCancelled(true);
				// stop reopening the captcha once it has been answered
				captchaPlayers.remove(player);
				// Takes the player's own pattern; if none was stored, it falls back to the shared
				// captcha array.
				String[] solution = playerSolutions.remove(player);
				if(solution == null)
					solution = captcha;
				// The first differing slot kicks the player; for example, solution R in slot 0
				// against a bottom-row V kicks.
				for(int i = 0; i < playerCaptcha.length; i++){
					if(!playerCaptcha[i].equals(solution[i])){
						player.kickPlayer(config.getString("kickMessage").replace('&','§'));
						return;
					}
				}
				player.closeInventory();
				player.sendMessage(config.getString("validateMessage").replace('&', '§'));
				return;
			}
		}
	}
	@EventHandler
	public void onClose(InventoryCloseEvent event){
		Player player = (Player)event.getPlayer();
		if(captchaPlayers.contains(player)){
			// Reopens one tick later, outside the close event, using the same inventory, so the
			// bottom-row choices are kept.
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					player.openInventory(event.getInventory());
				}
			},1L);
		}
	}
}
