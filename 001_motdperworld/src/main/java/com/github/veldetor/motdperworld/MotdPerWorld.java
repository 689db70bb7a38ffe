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

/**
 * Plugin entry point; the join and world-change handlers share the same config keys: "prefix" and
 * "<worldName>.message".
 */
public class MotdPerWorld extends JavaPlugin {
    /**
     * Writes to the shared server logger, so these lines show in the main console.
     */
    private static final Logger log = Logger.getLogger("Minecraft");

    @Override
    public void onDisable() {
        log.info((String.format("[%s] Disabled Version %s", (ChatColor.GOLD + getDescription().getName()), ChatColor.GREEN + getDescription().getVersion())));
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new MotdPerWorldListener(), this);
        // With copyDefaults on, saveConfig writes any keys from the bundled default config that
        // the data-folder file lacks, and keeps values already set.
        getConfig().options().copyDefaults(true);
        this.saveConfig();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // Console and command blocks get false, so Bukkit shows the command's usage text instead.
        if (!(sender instanceof Player)) {
            return false;
        }

        Player player = (Player) sender;

        if ((cmd.getName().equalsIgnoreCase("motdpw"))) {

            if (args.length == 0) {                                                                             //running the command with no arguments returns the version info
                player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Currently running version " + this.getDescription().getVersion());
                return true;
            }

            if ((args.length == 1) && (args[0].equalsIgnoreCase("reload"))) {                                      //special '/motdpw reload' command to reload configuration
                // Ops may reload even without the node; either one is enough.
                if (player.hasPermission("motdpw.reload") || sender.isOp()) {
                    this.reloadConfig();
                    player.sendMessage(ChatColor.GOLD + "[MotdPerWorld] " + ChatColor.GREEN + " Configuration Reloaded!" );
                } else
                    player.sendMessage(ChatColor.RED + "Sorry, you don't have permission to do that.");
                return true;
            }


        }

        // Unknown subcommands fall through to false, so Bukkit shows the usage text.
        return false;
    }

    /**
     * Non-static so the handlers can call the plugin's getConfig(); they read it on every event,
     * so a reload applies to the next join or world change.
     */
    public class MotdPerWorldListener implements Listener {

        public void sendMultipleMessages(String messages, Player p)
        {
            // The regex "\\n" splits on the newline character, and each piece goes out as its own
            // chat line.
            p.sendMessage(messages.split("\\n"));

        }

        @EventHandler
        public void onPlayerJoin(PlayerJoinEvent event) {

            //get the player that is joining, and player's location
            if (event.getPlayer() instanceof Player){

            Player player = event.getPlayer();
            // The world name picks the config entry. Order matters: the raw prefix is inserted
            // after each newline before colour codes are translated, so those inserted copies get
            // coloured too. For example, prefix "&6[S] " and message "Hi &name\n&aBye" for player
            // Alex give "§6[S] Hi Alex" and "§6[S] §aBye".
            Location loc = player.getLocation();
            //only active when player joins a world

                //get the message from config file,
                String message = getConfig().getString(loc.getWorld().getName() + ".message");
                message = message.replace("null", ""); //remove any literal "null" text from the message
                //replace the newline char \n with the newline char + the prefix (none if prefix is false) to simulate multiple messages.
                message = message.replace("\n", "\n"+(getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
                //replace command parameter &name with player's name
                message = message.replace("&name", player.getName());


                //replacement of &'s for special characters
                message = message.replaceAll("&f", "" + ChatColor.WHITE);

                // These patterns hold no regex metacharacters, and the replacement is a section
                // sign plus one code character, so replaceAll acts as a literal replace here.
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

                //prefix stuff
                String prefixResult = getConfig().getString("prefix");
                  //replacement of &'s for special characters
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
                //prefix string gets added to each new line of the message.
                if(!getConfig().getString("prefix").equalsIgnoreCase("false")) //if prefix is false, we won't do any of this.
                {
                    // The newline step only prefixed the later lines; this puts the translated
                    // prefix on the first line. A prefix of "false", in any letter case, turns
                    // prefixing off on both paths.
                    message = prefixResult + message;
                }


                //permission checks
                //wildcard of course, lets it send to everybody no matter what
                if (player.hasPermission("motdpw.receive.*")) {
                    // The wildcard is checked first, and the world check is an else, so a player
                    // holding both nodes gets the message only once.
                    sendMultipleMessages(message, player);
                }
                //if the user has permission for this specific world
                else if (player.hasPermission("motdpw.receive." + loc.getWorld().getName()))                                                        //meaning, this player will only receive this message if they have permission for that world.
                {
                    sendMultipleMessages(message, player);
                }


            }
        }

        /**
         * This event fires after the move, so the player's location is already in the destination
         * world and that world's message is used.
         */
        @EventHandler
        public void onPlayerChangeWorld(PlayerChangedWorldEvent event) { //same as above except now with a different event

            //get the player that is changing worlds, and player's location
            if (event.getPlayer() instanceof Player){

                Player player = event.getPlayer();
                // Same build order as on join: newline prefix, then the name, then colour codes,
                // then the first-line prefix.
                Location loc = player.getLocation();
                //only active when player joins a world

                //get the message from config file,
                String message = getConfig().getString(loc.getWorld().getName() + ".message");
                message = message.replace("null", ""); //remove any literal "null" text from the message
                //replace the newline char \n with the newline char + the prefix (none if prefix is false) to simulate multiple messages.
                message = message.replace("\n", "\n"+(getConfig().getString("prefix").equalsIgnoreCase("false") ? "" : getConfig().getString("prefix")));
                //replace command parameter &name with player's name
                message = message.replace("&name", player.getName());

                //replacement of &'s for special characters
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

                //prefix stuff
                String prefixResult = getConfig().getString("prefix");
                //replacement of &'s for special characters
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
                //prefix string gets added to each new line of the message.
                if(!getConfig().getString("prefix").equalsIgnoreCase("false")) //if prefix is false, we won't do any of this.
                {
                    message = prefixResult + message;
                }


                //if the user has wildcard permission, then they see all messages everywhere
                if (player.hasPermission("motdpw.receive.*")) {
                    sendMultipleMessages(message, player);
                }
                //if the user has permission for this specific world
                else if (player.hasPermission("motdpw.receive." + loc.getWorld().getName())) {
                    sendMultipleMessages(message, player);
                }


            }
        } //end event
    }
}
