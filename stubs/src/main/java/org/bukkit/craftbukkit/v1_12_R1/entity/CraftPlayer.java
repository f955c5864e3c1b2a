// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/** An online player: keeps and prints each thing that reaches it, one line each. */
public class CraftPlayer implements Player {

	public final List<String> received = new ArrayList<>();
	private final String name;
	private final List<String> permissions;
	private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this::receive));

	public CraftPlayer(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	private void receive(String line) {
		received.add(line);
		System.out.println("[" + name + "] " + line);
	}

	@Override
	public void sendMessage(String message) {
		receive(message);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		receive("sound " + sound + " " + volume + " " + pitch);
	}

	@Override
	public void setGameMode(GameMode mode) {
		receive("game mode " + mode);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only exact names given at join count; Bukkit also grants permissions through defaults,
		// operator status and child permissions.
		return permissions.contains(permission);
	}

	@Override
	public Location getLocation() {
		return new Location();
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

}
