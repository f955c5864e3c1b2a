// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getName();

	boolean hasPermission(String permission);

	Location getLocation();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void setGameMode(GameMode mode);

	Player getPlayer();

}
