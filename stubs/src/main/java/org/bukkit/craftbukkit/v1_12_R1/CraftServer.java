// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server: loads one plug-in by its plugin.yml, keeps the online players and routes commands. */
public class CraftServer implements Server {

	private final Map<String, CraftPlayer> players = new HashMap<>();
	private final Set<String> commands;
	private final JavaPlugin plugin;

	/** Loads the plug-in from its jar (or classes folder), with its data folder in pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public CraftServer(File pluginJar, File pluginsFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginJar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	public CraftPlayer join(String name, String... permissions) {
		CraftPlayer player = new CraftPlayer(name, Arrays.asList(permissions));
		players.put(name.toLowerCase(), player);
		return player;
	}

	@Override
	public CraftPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/** Runs a command line, without its slash, as the sender typed it. */
	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		if (commands.contains(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	/** The start: args[0] is the plug-in jar; reads console lines from standard input. */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File(args[0]), new File("plugins"));
		CommandSender console = message -> System.out.println("[console] " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("join")) {
					server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
				} else if (words[0].endsWith(":")) {
					server.dispatchCommand(server.getPlayer(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf(':') + 1).replaceFirst("^ */", ""));
				} else {
					server.dispatchCommand(console, line);
				}
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}

}
