// Stand-in for the Minecraft 1.12.2 server (see stubs/ in the README): only what the plug-in calls.
// Holds exactly the sounds that the bundled config.yml names.
package org.bukkit;

public enum Sound {
	UI_BUTTON_CLICK, ENTITY_PLAYER_LEVELUP, BLOCK_NOTE_PLING, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ENDERMEN_TELEPORT, ENTITY_VILLAGER_NO, BLOCK_ANVIL_LAND
}
