// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package net.minecraft.server.v1_12_R1;

import java.util.function.Consumer;

public class PlayerConnection {

	private final Consumer<String> client;

	public PlayerConnection(Consumer<String> client) {
		this.client = client;
	}

	public void sendPacket(PacketPlayOutTitle packet) {
		client.accept("title " + packet);
	}

}
