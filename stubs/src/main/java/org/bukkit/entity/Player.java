// Stand-in for the Bukkit API, not the real one: a player, whose messages print as "[<name>] <text>".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final boolean op;
	private final PrintStream out;
	private Location location;

	public Player(String name, Location location, Set<String> permissions, boolean op, PrintStream out) {
		this.name = name;
		this.location = location;
		this.permissions = permissions;
		this.op = op;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public boolean hasPermission(String permission) {
		// Checks only the given set; in Bukkit an operator also holds every undeclared permission,
		// since those default to op.
		return permissions.contains(permission);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public void sendMessage(String[] messages) {
		for (String message : messages)
			sendMessage(message);
	}
}
