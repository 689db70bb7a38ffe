/*
 * Bukkit plugin that sends each player a configured, colour-coded message when they join or change
 * world, with the text chosen by the name of the world they are in. The main class handles the
 * plugin lifecycle and the /motdpw command; its inner listener reacts to join and world-change
 * events. Both sides read the same plugin configuration: the world's message under
 * "<world>.message", a shared "prefix" that the value "false" switches off, and "helpMessage" for
 * the help text. Ampersand codes such as "&6" are turned into chat colours before sending, and a
 * player only receives a world's message with the matching receive permission.
 */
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
	/**
	 * Logger shared by every instance of this class; it is used only for the disable notice.
	 */
	private final static Logger log = Logger.getLogger("Minecraft");
	public MotdPerWorldListener Listener;


	@Override
	public void onDisable() {
		// The plugin name and version come from the plugin description, each preceded by a chat
		// colour code.
		log.info(String.format("[%s] Disabled Version %s", ChatColor.GOLD + getDescription().getName(), ChatColor.GREEN + getDescription().getVersion()));
	}

	@Override
	public void onEnable(){
		// The listener is an inner class, so it is created here to reach this plugin's getConfig()
		// from its handlers.
		getServer().getPluginManager().registerEvents(new MotdPerWorldListener(), this); 

		// Copies default values into the loaded configuration and saves it, so keys missing from
		// config.yml are written to the file on first start.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// Returning false makes Bukkit print the command's usage, so console and other non-player
		// senders get only that usage text.
		if(!(sender instanceof Player)) {
			return false;
		}
		final Player player = (Player)sender;
	
		// MOTDPW
		if (cmd.getName().equalsIgnoreCase("motdpw")){
			// A bare /motdpw only reports the running version.
			if(args.length == 0){
				player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Currently running version " + this.getDescription().getVersion() + ". Type /motdpw help for more info.");
				return true;
			}
			else 
				if(args.length == 1){
					if(args[0].equalsIgnoreCase("reload")){
						// Either the reload permission or operator status allows the reload.
						if(player.hasPermission("motdpw.reload") || sender.isOp()) {
							this.reloadConfig();
							player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Configuration Reloaded!");
						}
						else
							player.sendMessage(ChatColor.RED + "Sorry, you don't have permission to do that.");	
						// Returns true whether or not the reload ran, so Bukkit does not also
						// print the usage text after the refusal message.
						return true;
					}	
				// HELP
				if(args[0].equalsIgnoreCase("help")) {
					// Builds the help text from the "helpMessage" config value.
					String message = getConfig().getString("helpMessage");
					// "&name" is replaced before "&n" so the underline code does not eat the start
					// of it; for "Hi &name", the text becomes "Hi Steve" and not underline
					// followed by "ame".
					message = message.replaceAll("&name", player.getName());
					message = message.replaceAll("&r", "" + ChatColor.RESET);
					message = message.replaceAll("&o", "" + ChatColor.ITALIC);
					message = message.replaceAll("&n", "" + ChatColor.UNDERLINE);
					message = message.replaceAll("&m", "" + ChatColor.STRIKETHROUGH);
					message = message.replaceAll("&l", "" + ChatColor.BOLD);
					message = message.replaceAll("&k", "" + ChatColor.MAGIC);
					message = message.replaceAll("&f", "" + ChatColor.WHITE);
					message = message.replaceAll("&e", "" + ChatColor.YELLOW);
					message = message.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
					message = message.replaceAll("&c", "" + ChatColor.RED);
					message = message.replaceAll("&b", "" + ChatColor.AQUA);
					message = message.replaceAll("&a", "" + ChatColor.GREEN);
					message = message.replaceAll("&9", "" + ChatColor.BLUE);
					message = message.replaceAll("&8", "" + ChatColor.DARK_GRAY);
					message = message.replaceAll("&7", "" + ChatColor.GRAY);
					message = message.replaceAll("&6", "" + ChatColor.GOLD);
					message = message.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
					message = message.replaceAll("&4", "" + ChatColor.DARK_RED);
					message = message.replaceAll("&3", "" + ChatColor.DARK_AQUA);
					message = message.replaceAll("&2", "" + ChatColor.DARK_GREEN);
					message = message.replaceAll("&1", "" + ChatColor.DARK_BLUE);
					message = message.replaceAll("&0", "" + ChatColor.BLACK);
					// Each line of the text is sent as its own chat line.
					player.sendMessage(message.split("\\n"));
					return true;
				}
			}
		}
		// Reached for other commands, an unknown single argument, or two or more arguments, so
		// Bukkit shows the usage text.
		return false;
	}

	// LISTENER FOR ON EVENT
	public class MotdPerWorldListener implements Listener {
		/**
		 * Splits on newline characters so a multi-line config value arrives as separate chat
		 * lines.
		 */
		public void sendMultipleMessages (String messages, Player p) {
			p.sendMessage(messages.split("\\n"));
		}
		
		// ON PLAYER JOIN EVENT
		@EventHandler
		public void onPlayerJoin (PlayerJoinEvent event){
			if (event.getPlayer() instanceof Player){    
				// The world is read from the player's current location, so the message matches the
				// world they joined into.
				Player player = event.getPlayer();
				Location loc = player.getLocation();
				
				// The message is looked up under the world's name, e.g. "world_nether.message".
				String message = getConfig().getString(loc.getWorld().getName() + ".message");
				// Removes every occurrence of the literal text "null" from the configured message.
				message = message.replace("null", "");
				// Adds the raw prefix after every newline unless prefix is "false" in any case;
				// for prefix "&6[S] " and message "Hi\nBye" this gives "Hi\n&6[S] Bye". Because
				// this happens before the colour steps, the codes inside these added prefixes are
				// converted along with the message.
				message = message.replace("\n", "\n" + (getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
				
				// "&name" must be replaced before the "&n" underline code below.
				message = message.replace("&name", player.getName());
				message = message.replaceAll("&r", "" + ChatColor.RESET);
				message = message.replaceAll("&o", "" + ChatColor.ITALIC);
				message = message.replaceAll("&n", "" + ChatColor.UNDERLINE);
				message = message.replaceAll("&l", "" + ChatColor.BOLD);
				message = message.replaceAll("&k", "" + ChatColor.MAGIC);
				message = message.replaceAll("&f", "" + ChatColor.WHITE);
				message = message.replaceAll("&e", "" + ChatColor.YELLOW);
				message = message.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				message = message.replaceAll("&c", "" + ChatColor.RED);
				message = message.replaceAll("&b", "" + ChatColor.AQUA);
				message = message.replaceAll("&a", "" + ChatColor.GREEN);
				message = message.replaceAll("&9", "" + ChatColor.BLUE);
				message = message.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				message = message.replaceAll("&7", "" + ChatColor.GRAY);
				message = message.replaceAll("&6", "" + ChatColor.GOLD);
				message = message.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				message = message.replaceAll("&4", "" + ChatColor.DARK_RED);
				message = message.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				message = message.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				message = message.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				message = message.replaceAll("&0", "" + ChatColor.BLACK);
				
				// The prefix for the first line is converted separately, because it is added only
				// after the message has been converted. It gets colour codes only; "&name" is not
				// replaced in it.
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
				
				// Prepending here completes the example: "<gold>[S] Hi\n<gold>[S] Bye", so every
				// line carries the prefix.
				if(!getConfig().getString("prefix").equalsIgnoreCase("false"))
					message = prefixResult + message;					
				
				//IF PLAYER HAS PERMISSION
				if (player.hasPermission("motdpw.receive.*")){
					sendMultipleMessages(message, player);
				}
				else if(player.hasPermission("motdpw.receive." + loc.getWorld().getName())){
					sendMultipleMessages(message, player);
				}
				
			}
		}
		
		
		// ON PLAYER CHANGE WORLD EVENT
		@EventHandler
		public void onPlayerChangeWorld (PlayerChangedWorldEvent event){
			if (event.getPlayer() instanceof Player){  
				
				// Same steps as the join handler. By the time this event fires, the player's
				// location is already in the new world, so that world's message is used.
				Player player = event.getPlayer();
				Location loc = player.getLocation();
				
				// Only the destination world's message is sent; nothing is sent for the world
				// being left.
				String message = getConfig().getString(loc.getWorld().getName() + ".message");
				message = message.replace("null", "");
				// Every line after the first gets the raw prefix here, and its codes are converted
				// by the steps below.
				message = message.replace("\n", "\n" + (getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
				
				// As in the join handler, "&name" is replaced before "&n" so the underline code
				// does not consume it.
				message = message.replace("&name", player.getName());
				message = message.replaceAll("&r", "" + ChatColor.RESET);
				message = message.replaceAll("&o", "" + ChatColor.ITALIC);
				message = message.replaceAll("&n", "" + ChatColor.UNDERLINE);
				message = message.replaceAll("&l", "" + ChatColor.BOLD);
				message = message.replaceAll("&k", "" + ChatColor.MAGIC);
				message = message.replaceAll("&f", "" + ChatColor.WHITE);
				message = message.replaceAll("&e", "" + ChatColor.YELLOW);
				message = message.replaceAll("&d", "" + ChatColor.LIGHT_PURPLE);
				message = message.replaceAll("&c", "" + ChatColor.RED);
				message = message.replaceAll("&b", "" + ChatColor.AQUA);
				message = message.replaceAll("&a", "" + ChatColor.GREEN);
				message = message.replaceAll("&9", "" + ChatColor.BLUE);
				message = message.replaceAll("&8", "" + ChatColor.DARK_GRAY);
				message = message.replaceAll("&7", "" + ChatColor.GRAY);
				message = message.replaceAll("&6", "" + ChatColor.GOLD);
				message = message.replaceAll("&5", "" + ChatColor.DARK_PURPLE);
				message = message.replaceAll("&4", "" + ChatColor.DARK_RED);
				message = message.replaceAll("&3", "" + ChatColor.DARK_AQUA);
				message = message.replaceAll("&2", "" + ChatColor.DARK_GREEN);
				message = message.replaceAll("&1", "" + ChatColor.DARK_BLUE);
				message = message.replaceAll("&0", "" + ChatColor.BLACK);
				
				// Only the first line's prefix is converted here, because the others were already
				// inserted into the message.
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
				
				// With prefix set to "false", no prefix is prepended and none was inserted after
				// the newlines.
				if(!getConfig().getString("prefix").equalsIgnoreCase("false"))
					message = prefixResult + message;					
				
				//For those who have open world permission
				if (player.hasPermission("motdpw.receive.*")){
					sendMultipleMessages(message, player);
				}
				else if(player.hasPermission("motdpw.receive." + loc.getWorld().getName())){
					sendMultipleMessages(message, player);
				}
			
			}

		}
	}
}
