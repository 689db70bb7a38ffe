// Stand-in for a Bukkit server, not the real one: loads one plug-in's jar and plays the server's part
// for the lines it reads: players join and change world, and players or the console run commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private static final String FORMS = "join <player> <world> [<permission>...]   (the word op makes an operator)\n"
			+ "move <player> <world>\n"
			+ "cmd <player>|console <command> [<arg>...]\n"
			+ "stop";
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final CommandSender console;
	private JavaPlugin plugin;

	// The plug-in's data folder is plugins/<name>/ under the given folder
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = new CommandSender() {
			@Override
			public boolean isOp() {
				return true;
			}

			@Override
			public void sendMessage(String message) {
				out.println(message);
			}
		};
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs.jar <plug-in jar>");
			System.exit(2);
		}
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.plugin.onDisable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Reads the jar's plugin.yml, creates its main class and enables it
	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		out.println("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.onEnable();
	}

	// Handles one line; false when the server is to stop
	public boolean handle(String line) {
		List<String> words = Arrays.asList(line.trim().split("\\s+"));
		String form = words.get(0);
		if (form.equals("stop"))
			return false;
		if (form.equals("join") && words.size() >= 3) {
			Set<String> permissions = new HashSet<>(words.subList(3, words.size()));
			Player player = new Player(words.get(1), new Location(new World(words.get(2))), permissions, permissions.contains("op"), out);
			players.put(player.getName(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (form.equals("move") && words.size() == 3) {
			Player player = player(words.get(1));
			if (player != null) {
				player.teleport(new Location(new World(words.get(2))));
				// Bukkit itself fires PlayerChangedWorldEvent after a teleport, and only when the
				// world differs; this teleport fires nothing, so the event is called here for any
				// move, same world included.
				pluginManager.callEvent(new PlayerChangedWorldEvent(player));
			}
		} else if (form.equals("cmd") && words.size() >= 3) {
			CommandSender sender = words.get(1).equals("console") ? console : player(words.get(1));
			if (sender != null)
				command(sender, words.get(2), words.subList(3, words.size()).toArray(new String[0]));
		} else
			out.println(FORMS);
		return true;
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null)
			out.println(name + " has not joined");
		return player;
	}

	// Routes the command to the plug-in that declares it; answers with its usage when the plug-in returns false
	private void command(CommandSender sender, String label, String[] args) {
		Map<String, Object> declared = plugin.getDescription().getCommands().get(label);
		if (declared == null)
			sender.sendMessage("Unknown command: " + label);
		else if (!plugin.onCommand(sender, new Command(label), label, args))
			sender.sendMessage(String.valueOf(declared.get("usage")).replace("<command>", label));
	}
}
