// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {

	Player getPlayer(String name);

}
