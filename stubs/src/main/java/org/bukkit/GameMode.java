// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
