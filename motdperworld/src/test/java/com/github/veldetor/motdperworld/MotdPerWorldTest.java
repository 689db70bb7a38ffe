/*
 * Checks the plug-in built into target/classes end to end. Before each test a new Server over a
 * fresh temporary folder loads and enables it, and run feeds it text lines and returns everything
 * printed, with player messages tagged by name. Tests that change config.yml rewrite the file's
 * text on disk, and the change shows only after a reload command.
 */
package com.github.veldetor.motdperworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

// Drives the built plug-in through the stand-in server, with the lines a user types
class MotdPerWorldTest {
	private static final String WORLD = "[alex] \u00a76[MOTD] \u00a7aWelcome to the overworld, alex!\n"
			+ "[alex] \u00a76[MOTD] \u00a77Type /motdpw help for help.\n";
	private static final String RELOADED = "\u00a76[MotdPerWorld] \u00a7a Configuration Reloaded!\n";
	@TempDir
	Path folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
		// Needs the built classes and plugin.yml; the Enabling line printed here is dropped by the
		// reset in run.
		server.load(new File("target/classes"));
	}

	// What the server prints for these lines
	private String run(String... lines) {
		// Only output of the given lines counts, so setup lines can pass through an earlier run
		// and be ignored.
		printed.reset();
		for (String line : lines)
			server.handle(line);
		return printed.toString(StandardCharsets.UTF_8);
	}

	private Path configFile() {
		return folder.resolve("plugins/MotdPerWorld/config.yml");
	}

	private void edit(String from, String to) throws IOException {
		Files.writeString(configFile(), Files.readString(configFile()).replace(from, to));
	}

	private static Object yaml(InputStream in) throws IOException {
		try (in) {
			return new Yaml().load(in);
		}
	}

	@Test
	void enablingWritesTheDefaults() throws IOException {
		// Compared as parsed YAML, since save dumps the values anew in block style, so layout or
		// quoting can differ from the packaged file.
		assertEquals(yaml(new FileInputStream("target/classes/config.yml")), yaml(Files.newInputStream(configFile())));
	}

	@Test
	void joinShowsTheWorldsMessageToThoseAllowed() {
		// alex holds world's permission and kim the wildcard, so both get their world's line; sam
		// holds none, and lee's permission is for the Nether while lee is in world.
		assertEquals(WORLD + "[kim] \u00a76[MOTD] \u00a7cWelcome to the Nether, kim.\n",
				run("join alex world motdpw.receive.world", "join kim world_nether motdpw.receive.*",
						"join sam world", "join lee world motdpw.receive.world_nether"));
	}

	@Test
	void worldChangeShowsTheNewWorldsMessageToThoseAllowed() {
		run("join alex world motdpw.receive.world", "join kim world motdpw.receive.world_the_end", "join pat world motdpw.receive.*");
		// Only kim and pat answer: alex's permission covers world, not world_the_end.
		assertEquals("[kim] \u00a76[MOTD] \u00a75Welcome to the End, kim.\n[pat] \u00a76[MOTD] \u00a75Welcome to the End, pat.\n",
				run("move alex world_the_end", "move kim world_the_end", "move pat world_the_end"));
	}

	@Test
	void commandShowsVersionHelpOrUsage() {
		run("join alex world");
		assertEquals("[alex] \u00a76[MotdPerWorld] \u00a7a Currently running version 1.0. Type /motdpw help for more info.\n",
				run("cmd alex motdpw"));
		assertEquals("[alex] \u00a76/motdpw \u00a77- shows the version\n"
				+ "[alex] \u00a76/motdpw reload \u00a77- reloads the configuration\n"
				+ "[alex] \u00a76/motdpw help \u00a77- shows this help\n", run("cmd alex motdpw help"));
		// Both get the usage reply Server sends when onCommand returns false: the console's prints
		// bare, alex's with his name.
		assertEquals("/motdpw [reload|help]\n[alex] /motdpw [reload|help]\n", run("cmd console motdpw", "cmd alex motdpw nosuch"));
	}

	@Test
	void reloadTakesTheChangedFileOnlyWhenAllowed() throws IOException {
		run("join sam world", "join pat world motdpw.reload", "join max world op");
		edit("Welcome to the overworld", "Hello");
		// sam's refused reload leaves the old text in force, so alex still sees the overworld
		// greeting though the file says Hello.
		assertEquals("[sam] \u00a7cSorry, you don't have permission to do that.\n" + WORLD,
				run("cmd sam motdpw reload", "join alex world motdpw.receive.world"));
		assertEquals("[pat] " + RELOADED + WORLD.replace("Welcome to the overworld", "Hello"),
				run("cmd pat motdpw reload", "join alex world motdpw.receive.world"));
		edit("Hello", "Hi");
		assertEquals("[max] " + RELOADED + WORLD.replace("Welcome to the overworld", "Hi"),
				run("cmd max motdpw reload", "join alex world motdpw.receive.world"));
	}

	@Test
	void falsePrefixLeavesEveryLineBare() throws IOException {
		// Swaps the quoted prefix for a YAML boolean; max, an operator, reloads so the change
		// takes effect.
		edit("'&6[MOTD] '", "false");
		run("join max world op", "cmd max motdpw reload");
		assertEquals(WORLD.replace("\u00a76[MOTD] ", ""), run("join alex world motdpw.receive.world"));
	}
}
