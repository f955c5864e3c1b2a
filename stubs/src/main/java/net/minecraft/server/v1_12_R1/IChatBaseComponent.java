// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package net.minecraft.server.v1_12_R1;

import java.util.Map;

import com.google.gson.Gson;

public class IChatBaseComponent {

	private final Map<?, ?> json;

	private IChatBaseComponent(Map<?, ?> json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json.get("text") + " (" + json.get("color") + ")";
	}

	public static class ChatSerializer {

		/** Parses a JSON text component. */
		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(new Gson().fromJson(json, Map.class));
		}

	}

}
