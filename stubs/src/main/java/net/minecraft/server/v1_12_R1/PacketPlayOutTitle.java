// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutTitle {

	public enum EnumTitleAction {
		TITLE
	}

	private final String text;

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent component, int fadeIn, int stay, int fadeOut) {
		this.text = action + " " + component + " " + fadeIn + " " + stay + " " + fadeOut;
	}

	@Override
	public String toString() {
		return text;
	}

}
