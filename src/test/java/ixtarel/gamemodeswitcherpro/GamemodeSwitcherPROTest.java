/*
 * Checks the /gamemode command end to end by joining players with chosen permission nodes and
 * comparing every line each one receives. Each test gets a new CraftServer from start() over an
 * empty temporary plugins folder. CraftPlayer records chat text as is, sounds as "sound" lines,
 * titles as "title" lines and mode changes as "game mode" lines. run clears a player's list before
 * each command, so only that command's output is compared.
 */
package ixtarel.gamemodeswitcherpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the plug-in, each through the stand-in server, which loads the plug-in from
 * target/classes by its plugin.yml, as the start does.
 */
public class GamemodeSwitcherPROTest {

	/**
	 * Switching your own mode needs this node and the mode's own node, such as BASE + ".creative";
	 * tests below show either one alone is refused.
	 */
	static final String BASE = "gmswitcherpro.player.gamemode";
	static final String OTHER = "gmswitcherpro.player.other.gamemode";
	static final List<String> HELP = Arrays.asList("§6Usage: /gamemode <mode> [player]", "§eModes: survival, creative, adventure, spectator", "sound UI_BUTTON_CLICK 2.0 1.0");
	/**
	 * The title line reads as action, text, colour in brackets, then fade-in, stay and fade-out
	 * ticks.
	 */
	static final List<String> REFUSAL = Arrays.asList("§cYou do not have permission to do that", "sound ENTITY_VILLAGER_NO 2.0 1.0", "title TITLE NO PERMISSION (red) 20 40 20");
	/**
	 * Each row holds a mode name and the sound expected when a player is switched to it.
	 */
	static final String[][] MODES = { { "survival", "ENTITY_PLAYER_LEVELUP" }, { "creative", "BLOCK_NOTE_PLING" }, { "adventure", "ENTITY_EXPERIENCE_ORB_PICKUP" }, { "spectator", "ENTITY_ENDERMEN_TELEPORT" } };

	/**
	 * A new folder for each test, so config.yml is written from the bundled copy every time.
	 */
	@TempDir
	File plugins;
	CraftServer server;

	@BeforeEach
	void start() throws Exception {
		server = new CraftServer(new File("target/classes"), plugins);
	}

	List<String> run(CraftPlayer player, String commandLine) {
		player.received.clear();
		server.dispatchCommand(player, commandLine);
		// This is the player's live list, so the next run on that player empties it; compare it at
		// once.
		return player.received;
	}

	static List<String> switched(String[] mode) {
		// For {"creative", "BLOCK_NOTE_PLING"} this gives "§aYour game mode is now creative",
		// "sound BLOCK_NOTE_PLING 2.0 1.0", "game mode CREATIVE".
		return Arrays.asList("§aYour game mode is now " + mode[0], "sound " + mode[1] + " 2.0 1.0", "game mode " + mode[0].toUpperCase());
	}

	@Test
	void startWritesBundledConfigAndKeepsAnEditedOne() throws Exception {
		Path config = new File(plugins, "GamemodeSwitcherPRO/config.yml").toPath();
		String bundled = new String(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), StandardCharsets.UTF_8);
		assertEquals(bundled, new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
		Files.write(config, bundled.replace("Your game mode is now", "&bEdited:").getBytes(StandardCharsets.UTF_8));
		// A second load over the same folder finds the file already there, keeps the edit, and
		// shows the "&b" in it turned into "§b".
		start();
		CraftPlayer alice = server.join("Alice", BASE, BASE + ".creative");
		assertEquals("§a§bEdited: creative", run(alice, "gamemode creative").get(0));
	}

	@Test
	void helpForNoArgumentsUnknownModeAndThreeArguments() {
		CraftPlayer alice = server.join("Alice", BASE, OTHER);
		server.join("Bob");
		// "gamemode flying Bob" also gets help, so the mode is checked before any name lookup.
		for (String commandLine : new String[] { "gamemode", "gamemode flying", "gamemode flying Bob", "gamemode creative Bob extra" }) {
			assertEquals(HELP, run(alice, commandLine), commandLine);
		}
	}

	@Test
	void ownModeSendsMessageSoundAndSetsMode() {
		for (String[] mode : MODES) {
			CraftPlayer alice = server.join("Alice", BASE, BASE + "." + mode[0]);
			assertEquals(switched(mode), run(alice, "gamemode " + mode[0]));
		}
	}

	@Test
	void otherPlayersModeAndUnknownName() {
		for (String[] mode : MODES) {
			CraftPlayer alice = server.join("Alice", OTHER, OTHER + "." + mode[0]);
			CraftPlayer bob = server.join("Bob");
			// "bob" finds Bob because names are stored and looked up in lower case, yet the reply
			// uses the joined spelling.
			assertEquals(Arrays.asList("§aBob is now in " + mode[0]), run(alice, "gamemode " + mode[0] + " bob"));
			assertEquals(switched(mode), bob.received);
			// Carol never joined, so the lookup finds no one.
			assertEquals(Arrays.asList("§cNo online player has that name", "sound BLOCK_ANVIL_LAND 2.0 1.0"), run(alice, "gamemode " + mode[0] + " Carol"));
		}
	}

	@Test
	void refusalWithoutBaseOrModePermission() {
		CraftPlayer none = server.join("None");
		CraftPlayer base = server.join("Base", BASE, OTHER);
		CraftPlayer modes = server.join("Modes", BASE + ".creative", OTHER + ".creative");
		for (String[] mode : MODES) {
			assertEquals(REFUSAL, run(base, "gamemode " + mode[0]));
			// Refused before the name is looked up: OTHER alone does not cover the mode.
			assertEquals(REFUSAL, run(base, "gamemode " + mode[0] + " Carol"));
		}
		assertEquals(REFUSAL, run(modes, "gamemode creative"));
		assertEquals(REFUSAL, run(modes, "gamemode creative None"));
		// Nothing sent to other players has reached this one.
		assertTrue(none.received.isEmpty());
		// Even with no arguments, a player without permission is refused rather than shown help.
		assertEquals(REFUSAL, run(none, "gamemode"));
	}

	@Test
	void consoleIsNotAllowed() {
		CraftPlayer bob = server.join("Bob");
		List<String> console = new ArrayList<>();
		// A plain lambda sender is not a Player, so the command stops there and Bob gets nothing.
		server.dispatchCommand(console::add, "gamemode creative Bob");
		assertEquals(Arrays.asList("§cOnly players can use this command"), console);
		assertTrue(bob.received.isEmpty());
	}

}
