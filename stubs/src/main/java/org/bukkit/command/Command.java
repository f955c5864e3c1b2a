// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
