package com.github.veldetor.motdperworld;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MotdPerWorld extends JavaPlugin {
	private final static Logger log = Logger.getLogger("Minecraft");
	public MotdPerWorldListener Listener;


	@Override
	public void onDisable() {
		log.info(String.format("[%s] Disabled Version %s", ChatColor.GOLD + getDescription().getName(), ChatColor.GREEN + getDescription().getVersion()));
	}

	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(new MotdPerWorldListener(), this); 

		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(!(sender instanceof Player)) {
			return false;
		}
		final Player player = (Player)sender;
	
		// MOTDPW
		if (cmd.getName().equalsIgnoreCase("motdpw")){
			if(args.length == 0){
				player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Currently running version " + this.getDescription().getVersion() + ". Type /motdpw help for more info.");
				return true;
			}
			else 
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						if(player.hasPermission("motdpw.reload") || sender.isOp()) {
							this.reloadConfig();
							player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Configuration Reloaded!");
						}
						else
							player.sendMessage(ChatColor.RED + "Sorry, you don't have permission to do that.");	
						return true;
					}	
				// HELP
				if(args[0].equalsIgnoreCase("help")) {
					String getMessage = getConfig().getString("helpMessage");
					getMessage = getMessage.replaceAll("&name", player.getName());
					getMessage = getMessage.replaceAll("&r", "" + ChatColor.RESET);
					getMessage = getMessage.replaceAll("&o", "" + ChatColor.ITALIC);
					getMessage = getMessage.replaceAll("&n", "" + ChatColor.UNDERLINE);
					getMessage = getMessage.replaceAll("&m", "" + ChatColor.STRIKETHROUGH);
					getMessage = getMessage.replaceAll("&l", "" + ChatColor.BOLD);
					getMessage = getMessage.replaceAll("&k", "" + ChatColor.MAGIC);
					getMessage = getMessage.replaceAll("&f", "" + ChatColor.WHITE);
					getMessage = getMessage.replaceAll("&e", "" + ChatColor.YELLOW);
					getMessage = getMessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
					getMessage = getMessage.replaceAll("&c", "" + ChatColor.RED);
					getMessage = getMessage.replaceAll("&b", "" + ChatColor.AQUA);
					getMessage = getMessage.replaceAll("&a", "" + ChatColor.GREEN);
					getMessage = getMessage.replaceAll("&9", "" + ChatColor.BLUE);
					getMessage = getMessage.replaceAll("&8", "" + ChatColor.DARK_GRAY);
					getMessage = getMessage.replaceAll("&7", "" + ChatColor.GRAY);
					getMessage = getMessage.replaceAll("&6", "" + ChatColor.GOLD);
					getMessage = getMessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
					getMessage = getMessage.replaceAll("&4", "" + ChatColor.DARK_RED);
					getMessage = getMessage.replaceAll("&3", "" + ChatColor.DARK_AQUA);
					getMessage = getMessage.replaceAll("&2", "" + ChatColor.DARK_GREEN);
					getMessage = getMessage.replaceAll("&1", "" + ChatColor.DARK_BLUE);
					getMessage = getMessage.replaceAll("&0", "" + ChatColor.BLACK);
					player.sendMessage(getMessage.split("\\n"));
					return true;
				}
			}
		}
		return false;
	}

	// LISTENER FOR ON EVENT
	public class MotdPerWorldListener implements Listener {
		public void sendMultipleMessages (String messages, Player p) {
			p.sendMessage(messages.split("\\n"));
		}
		
		// ON PLAYER JOIN EVENT
		@EventHandler
		public void onPlayerJoin (PlayerJoinEvent event){
			if (event.getPlayer() instanceof Player){    
				Player player = event.getPlayer();
				Location loc = player.getLocation();
				
				String getMessage = getConfig().getString(loc.getWorld().getName() + ".message");
				getMessage = getMessage.replace("null", "");
				getMessage = getMessage.replace("\n", "\n" + (getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
				
				getMessage = getMessage.replace("&name", player.getName());
				getMessage = getMessage.replaceAll("&r", "" + ChatColor.RESET);
				getMessage = getMessage.replaceAll("&o", "" + ChatColor.ITALIC);
				getMessage = getMessage.replaceAll("&n", "" + ChatColor.UNDERLINE);
				getMessage = getMessage.replaceAll("&l", "" + ChatColor.BOLD);
				getMessage = getMessage.replaceAll("&k", "" + ChatColor.MAGIC);
				getMessage = getMessage.replaceAll("&f", "" + ChatColor.WHITE);
				getMessage = getMessage.replaceAll("&e", "" + ChatColor.YELLOW);
				getMessage = getMessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				getMessage = getMessage.replaceAll("&c", "" + ChatColor.RED);
				getMessage = getMessage.replaceAll("&b", "" + ChatColor.AQUA);
				getMessage = getMessage.replaceAll("&a", "" + ChatColor.GREEN);
				getMessage = getMessage.replaceAll("&9", "" + ChatColor.BLUE);
				getMessage = getMessage.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				getMessage = getMessage.replaceAll("&7", "" + ChatColor.GRAY);
				getMessage = getMessage.replaceAll("&6", "" + ChatColor.GOLD);
				getMessage = getMessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				getMessage = getMessage.replaceAll("&4", "" + ChatColor.DARK_RED);
				getMessage = getMessage.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				getMessage = getMessage.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				getMessage = getMessage.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				getMessage = getMessage.replaceAll("&0", "" + ChatColor.BLACK);
				
				String prefixResult = getConfig().getString("prefix");
				prefixResult = prefixResult.replaceAll("&r", "" + ChatColor.RESET);
				prefixResult = prefixResult.replaceAll("&o", "" + ChatColor.ITALIC);
				prefixResult = prefixResult.replaceAll("&n", "" + ChatColor.UNDERLINE);
				prefixResult = prefixResult.replaceAll("&l", "" + ChatColor.BOLD);
				prefixResult = prefixResult.replaceAll("&k", "" + ChatColor.MAGIC);
				prefixResult = prefixResult.replaceAll("&f", "" + ChatColor.WHITE);
				prefixResult = prefixResult.replaceAll("&e", "" + ChatColor.YELLOW);
				prefixResult = prefixResult.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				prefixResult = prefixResult.replaceAll("&c", "" + ChatColor.RED);
				prefixResult = prefixResult.replaceAll("&b", "" + ChatColor.AQUA);
				prefixResult = prefixResult.replaceAll("&a", "" + ChatColor.GREEN);
				prefixResult = prefixResult.replaceAll("&9", "" + ChatColor.BLUE);
				prefixResult = prefixResult.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				prefixResult = prefixResult.replaceAll("&7", "" + ChatColor.GRAY);
				prefixResult = prefixResult.replaceAll("&6", "" + ChatColor.GOLD);
				prefixResult = prefixResult.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				prefixResult = prefixResult.replaceAll("&4", "" + ChatColor.DARK_RED);
				prefixResult = prefixResult.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				prefixResult = prefixResult.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				prefixResult = prefixResult.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				prefixResult = prefixResult.replaceAll("&0", "" + ChatColor.BLACK);
				
				if(!getConfig().getString("prefix").equalsIgnoreCase("false"))
					getMessage = prefixResult + getMessage;					
				
				//IF PLAYER HAS PERMISSION
				if (player.hasPermission("motdpw.receive.*")){
					sendMultipleMessages(getMessage, player);
				}
				else if(player.hasPermission("motdpw.receive." + loc.getWorld().getName())){
					sendMultipleMessages(getMessage, player);
				}
				
			}
		}
		
		
		// ON PLAYER CHANGE WORLD EVENT
		@EventHandler
		public void onPlayerChangeWorld (PlayerChangedWorldEvent event){
			if (event.getPlayer() instanceof Player){  
				
				Player player = event.getPlayer();
				Location loc = player.getLocation();
				
				String getMessage = getConfig().getString(loc.getWorld().getName() + ".message");
				getMessage = getMessage.replace("null", "");
				getMessage = getMessage.replace("\n", "\n" + (getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
				
				getMessage = getMessage.replace("&name", player.getName());
				getMessage = getMessage.replaceAll("&r", "" + ChatColor.RESET);
				getMessage = getMessage.replaceAll("&o", "" + ChatColor.ITALIC);
				getMessage = getMessage.replaceAll("&n", "" + ChatColor.UNDERLINE);
				getMessage = getMessage.replaceAll("&l", "" + ChatColor.BOLD);
				getMessage = getMessage.replaceAll("&k", "" + ChatColor.MAGIC);
				getMessage = getMessage.replaceAll("&f", "" + ChatColor.WHITE);
				getMessage = getMessage.replaceAll("&e", "" + ChatColor.YELLOW);
				getMessage = getMessage.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				getMessage = getMessage.replaceAll("&c", "" + ChatColor.RED);
				getMessage = getMessage.replaceAll("&b", "" + ChatColor.AQUA);
				getMessage = getMessage.replaceAll("&a", "" + ChatColor.GREEN);
				getMessage = getMessage.replaceAll("&9", "" + ChatColor.BLUE);
				getMessage = getMessage.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				getMessage = getMessage.replaceAll("&7", "" + ChatColor.GRAY);
				getMessage = getMessage.replaceAll("&6", "" + ChatColor.GOLD);
				getMessage = getMessage.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				getMessage = getMessage.replaceAll("&4", "" + ChatColor.DARK_RED);
				getMessage = getMessage.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				getMessage = getMessage.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				getMessage = getMessage.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				getMessage = getMessage.replaceAll("&0", "" + ChatColor.BLACK);
				
				String prefixResult = getConfig().getString("prefix");
				prefixResult = prefixResult.replaceAll("&r", "" + ChatColor.RESET);
				prefixResult = prefixResult.replaceAll("&o", "" + ChatColor.ITALIC);
				prefixResult = prefixResult.replaceAll("&n", "" + ChatColor.UNDERLINE);
				prefixResult = prefixResult.replaceAll("&l", "" + ChatColor.BOLD);
				prefixResult = prefixResult.replaceAll("&k", "" + ChatColor.MAGIC);
				prefixResult = prefixResult.replaceAll("&f", "" + ChatColor.WHITE);
				prefixResult = prefixResult.replaceAll("&e", "" + ChatColor.YELLOW);
				prefixResult = prefixResult.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				prefixResult = prefixResult.replaceAll("&c", "" + ChatColor.RED);
				prefixResult = prefixResult.replaceAll("&b", "" + ChatColor.AQUA);
				prefixResult = prefixResult.replaceAll("&a", "" + ChatColor.GREEN);
				prefixResult = prefixResult.replaceAll("&9", "" + ChatColor.BLUE);
				prefixResult = prefixResult.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				prefixResult = prefixResult.replaceAll("&7", "" + ChatColor.GRAY);
				prefixResult = prefixResult.replaceAll("&6", "" + ChatColor.GOLD);
				prefixResult = prefixResult.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				prefixResult = prefixResult.replaceAll("&4", "" + ChatColor.DARK_RED);
				prefixResult = prefixResult.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				prefixResult = prefixResult.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				prefixResult = prefixResult.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				prefixResult = prefixResult.replaceAll("&0", "" + ChatColor.BLACK);
				
				if(!getConfig().getString("prefix").equalsIgnoreCase("false"))
					getMessage = prefixResult + getMessage;					
				
				//For those who have open world permission
				if (player.hasPermission("motdpw.receive.*")){
					sendMultipleMessages(getMessage, player);
				}
				else if(player.hasPermission("motdpw.receive." + loc.getWorld().getName())){
					sendMultipleMessages(getMessage, player);
				}
			
			}

		}
	}
}
