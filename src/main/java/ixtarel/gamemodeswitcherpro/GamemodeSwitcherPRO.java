/*
 * Handles a "gamemode" command as a Bukkit plugin: a player changes their own game mode with one
 * argument, or another online player's with two, and each step is gated by permission nodes. Every
 * chat message and sound name is read from the plugin config at the start of each command, with
 * "&" turned into the "§" formatting prefix. A denial sends the configured message and sound, plus
 * a red "NO PERMISSION" title packet sent through the server's internal player connection. Console
 * senders only get a refusal message, and each path that completes returns true.
 */
package ixtarel.gamemodeswitcherpro;

import net.minecraft.server.v1_12_R1.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class; Bukkit calls onEnable at load time and onCommand for each command this
 * plugin registers.
 */
public class GamemodeSwitcherPRO extends JavaPlugin {

	@Override
	public void onEnable() {
		// Writes the bundled config.yml into the plugin's data folder when no file is there yet,
		// so the getConfig lookups in onCommand have keys to read.
		saveDefaultConfig();
	}

	/**
	 * Branches first on sender type, then on argument count (0, 1, 2 or more), then on permission,
	 * and last on the mode name; every leaf sends feedback and at most one leaf changes a game
	 * mode.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// All eleven messages are read and colour-translated before the command name is checked,
		// so this work runs even for branches that never use them. Each "&" becomes "§", e.g.
		// "&aSurvival on" becomes "§aSurvival on" (green), which also means a literal ampersand
		// cannot appear in these messages.
		String gamemodesurvivalmessage = getConfig().getString("gamemodesurvivalmessage");
		gamemodesurvivalmessage = gamemodesurvivalmessage.replace("&", "§");

		String gamemodecreativemessage = getConfig().getString("gamemodecreativemessage");
		gamemodecreativemessage = gamemodecreativemessage.replace("&", "§");

		String gamemodeadventuremessage = getConfig().getString("gamemodeadventuremessage");
		gamemodeadventuremessage = gamemodeadventuremessage.replace("&", "§");

		String gamemodespectatormessage = getConfig().getString("gamemodespectatormessage");
		gamemodespectatormessage = gamemodespectatormessage.replace("&", "§");
		
		String gamemodesurvivalothermessage = getConfig().getString("gamemodesurvivalothermessage");
		gamemodesurvivalothermessage = gamemodesurvivalothermessage.replace("&", "§");

		String gamemodecreativeothermessage = getConfig().getString("gamemodecreativeothermessage");
		gamemodecreativeothermessage = gamemodecreativeothermessage.replace("&", "§");

		String gamemodeadventureothermessage = getConfig().getString("gamemodeadventureothermessage");
		gamemodeadventureothermessage = gamemodeadventureothermessage.replace("&", "§");

		String gamemodespectatorothermessage = getConfig().getString("gamemodespectatorothermessage");
		gamemodespectatorothermessage = gamemodespectatorothermessage.replace("&", "§");

		String nopermissionmessage = getConfig().getString("nopermissionmessage");
		nopermissionmessage = nopermissionmessage.replace("&", "§");
		
		String unknownplayermessage = getConfig().getString("unknownplayermessage");
		unknownplayermessage = unknownplayermessage.replace("&", "§");

		String consolenotallowedmessage = getConfig().getString("consolenotallowedmessage");
		consolenotallowedmessage = consolenotallowedmessage.replace("&", "§");
		
		// Sound names are kept raw and later passed to Sound.valueOf, which needs the exact,
		// case-sensitive enum constant name; an unknown name throws IllegalArgumentException at
		// the point the sound is played.
		String gamemodesound = getConfig().getString("gamemodesound");
		String gamemodesurvivalsound = getConfig().getString("gamemodesurvivalsound");
		String gamemodecreativesound = getConfig().getString("gamemodecreativesound");
		String gamemodeadventuresound = getConfig().getString("gamemodeadventuresound");
		String gamemodespectatorsound = getConfig().getString("gamemodespectatorsound");
		String nopermissionsound = getConfig().getString("nopermissionsound");
		String unknownplayersound = getConfig().getString("unknownplayersound");

		// Compared without regard to case; any other command routed here skips every branch and
		// still returns true.
		if (cmd.getName().equalsIgnoreCase("gamemode")) {

			// Only players pass, because the branches below need a location for sounds and a
			// connection for the title packet.
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (args.length == 0) {

					// The base node alone allows viewing the usage text; changing a mode also
					// needs the per-mode node checked further down.
					if (player.hasPermission("gmswitcherpro.player.gamemode")) {

						// gamemodemessage is a list, so each entry goes out as its own chat line
						// after colour translation; an empty list sends nothing, but the sound
						// below still plays.
						for (String gmmsg : getConfig().getStringList("gamemodemessage")) {
							gmmsg = gmmsg.replace("&", "§");
							player.sendMessage(gmmsg);
						}
						// Plays at the player's own location with volume 2 and pitch 1; the same
						// values are used for every sound in this method.
						player.playSound(player.getLocation(), Sound.valueOf(gamemodesound),2,1);

					} else {

						player.sendMessage(nopermissionmessage);
						player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);



						// The title text and colour are fixed JSON, not read from config; the
						// three numbers are fade-in, stay and fade-out in ticks, so at 20 ticks
						// per second the title fades in for 1 s, stays 2 s and fades out for 1 s.
						// The CraftPlayer cast ties this line to the v1_12_R1 server build.
						PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
						((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);


					}

				} else if (args.length == 1) {

					// Self-change needs two nodes: the base node here and a per-mode node such as
					// gmswitcherpro.player.gamemode.survival.
					if (player.hasPermission("gmswitcherpro.player.gamemode")) {

						// Only the full mode names match, in any letter case ("Survival",
						// "SURVIVAL"); numbers or short forms fall to the usage branch.
						if (args[0].equalsIgnoreCase("survival")) {

							if (player.hasPermission("gmswitcherpro.player.gamemode.survival")) {

								// Message and sound are sent before the mode actually changes.
								player.sendMessage(gamemodesurvivalmessage);
								player.playSound(player.getLocation(), Sound.valueOf(gamemodesurvivalsound),2,1);

								player.setGameMode(GameMode.SURVIVAL);

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("creative")) {

							if (player.hasPermission("gmswitcherpro.player.gamemode.creative")) {

								player.sendMessage(gamemodecreativemessage);
								player.playSound(player.getLocation(), Sound.valueOf(gamemodecreativesound),2,1);

								player.setGameMode(GameMode.CREATIVE);

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("adventure")) {

							if (player.hasPermission("gmswitcherpro.player.gamemode.adventure")) {

								player.sendMessage(gamemodeadventuremessage);
								player.playSound(player.getLocation(), Sound.valueOf(gamemodeadventuresound),2,1);

								player.setGameMode(GameMode.ADVENTURE);

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("spectator")) {

							if (player.hasPermission("gmswitcherpro.player.gamemode.spectator")) {

								player.sendMessage(gamemodespectatormessage);
								player.playSound(player.getLocation(), Sound.valueOf(gamemodespectatorsound),2,1);

								player.setGameMode(GameMode.SPECTATOR);

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else {

							// A mode name that matches none of the four shows the usage list
							// instead of an error.
							for (String gmmsg : getConfig().getStringList("gamemodemessage")) {
								gmmsg = gmmsg.replace("&", "§");
								player.sendMessage(gmmsg);
							}
							player.playSound(player.getLocation(), Sound.valueOf(gamemodesound),2,1);

						}

					} else {

						player.sendMessage(nopermissionmessage);
						player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

						PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
						((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

					}

				} else if (args.length == 2) {

					// The lookup runs before any permission check and returns null when no online
					// player matches args[1]; the second argument is read as the player name and
					// the first as the mode.
					Player target = Bukkit.getServer().getPlayer(args[1]);

					// Changing another player uses a separate node tree
					// (gmswitcherpro.player.other...) from self-change, so holding one does not
					// grant the other.
					if (player.hasPermission("gmswitcherpro.player.other.gamemode")) {

						if (args[0].equalsIgnoreCase("survival")) {

							if (player.hasPermission("gmswitcherpro.player.other.gamemode.survival")) {

								// The null check comes after the permission check, so a sender
								// without the node sees the no-permission reply even for a player
								// name that does not exist.
								if (target == null) {

									player.sendMessage(unknownplayermessage);
									player.playSound(player.getLocation(), Sound.valueOf(unknownplayersound), 2, 1);
									
								} else {

								    // Fills in the target's name, e.g. "&aSet %target% to
								    // survival" becomes "§aSet Steve to survival". The sender gets
								    // only this line and no sound, while the target gets the
								    // normal self-change message and sound; if the target is the
								    // sender, both messages reach the same player.
								    gamemodesurvivalothermessage = gamemodesurvivalothermessage.replace("%target%", target.getName());
									player.sendMessage(gamemodesurvivalothermessage);
									
									target.sendMessage(gamemodesurvivalmessage);
									target.playSound(target.getLocation(), Sound.valueOf(gamemodesurvivalsound),2,1);
									target.setGameMode(GameMode.SURVIVAL);
									
								}

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("creative")) {

							if (player.hasPermission("gmswitcherpro.player.other.gamemode.creative")) {

								if (target == null) {

									player.sendMessage(unknownplayermessage);
									player.playSound(player.getLocation(), Sound.valueOf(unknownplayersound), 2, 1);

								} else {

								    // Same flow as the survival case: confirmation to the sender,
								    // then message, sound and mode change for the target.
								    gamemodecreativeothermessage = gamemodecreativeothermessage.replace("%target%", target.getName());
									player.sendMessage(gamemodecreativeothermessage);
									
									target.sendMessage(gamemodecreativemessage);
									target.playSound(target.getLocation(), Sound.valueOf(gamemodecreativesound),2,1);
									target.setGameMode(GameMode.CREATIVE);
									
								}

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("adventure")) {

							if (player.hasPermission("gmswitcherpro.player.other.gamemode.adventure")) {

								if (target == null) {

									player.sendMessage(unknownplayermessage);
									player.playSound(player.getLocation(), Sound.valueOf(unknownplayersound), 2, 1);

								} else {

								    // Same flow as survival, with the adventure messages and
								    // sound.
								    gamemodeadventureothermessage = gamemodeadventureothermessage.replace("%target%", target.getName());
									player.sendMessage(gamemodeadventureothermessage);
									
									target.sendMessage(gamemodeadventuremessage);
									target.playSound(target.getLocation(), Sound.valueOf(gamemodeadventuresound),2,1);
									target.setGameMode(GameMode.ADVENTURE);
									
								}

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer ) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else if (args[0].equalsIgnoreCase("spectator")) {

							if (player.hasPermission("gmswitcherpro.player.other.gamemode.spectator")) {

								if (target == null) {

									player.sendMessage(unknownplayermessage);
									player.playSound(player.getLocation(), Sound.valueOf(unknownplayersound), 2, 1);

								} else {

								    // Same flow as survival, with the spectator messages and
								    // sound.
								    gamemodespectatorothermessage = gamemodespectatorothermessage.replace("%target%", target.getName());
									player.sendMessage(gamemodespectatorothermessage);
									
									target.sendMessage(gamemodespectatormessage);
									target.playSound(target.getLocation(), Sound.valueOf(gamemodespectatorsound),2,1);
									target.setGameMode(GameMode.SPECTATOR);
									
								}

							} else {

								player.sendMessage(nopermissionmessage);
								player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

								PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
								((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

							}

						} else {

							// An unknown mode with a target name shows usage; the target is not
							// checked here because it is not used.
							for (String gmmsg : getConfig().getStringList("gamemodemessage")) {
								gmmsg = gmmsg.replace("&", "§");
								player.sendMessage(gmmsg);
							}
							player.playSound(player.getLocation(), Sound.valueOf(gamemodesound),2,1);

						}

					} else {

						player.sendMessage(nopermissionmessage);
						player.playSound(player.getLocation(), Sound.valueOf(nopermissionsound), 2, 1);

						PacketPlayOutTitle nopermissiontitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, ChatSerializer.a("{\"text\":\"NO PERMISSION\",\"color\":\"red\"}"),20,40,20);
						((CraftPlayer) player.getPlayer()).getHandle().playerConnection.sendPacket(nopermissiontitle);

					}

				} else {

					// Three or more arguments show the usage list without checking any permission.
					for (String gmmsg : getConfig().getStringList("gamemodemessage")) {
						gmmsg = gmmsg.replace("&", "§");
						player.sendMessage(gmmsg);
					}
					player.playSound(player.getLocation(), Sound.valueOf(gamemodesound),2,1);

				}

			} else {

				// Console and other non-player senders get only the text, since sounds and titles
				// need a Player.
				sender.sendMessage(consolenotallowedmessage);

			}

		}

		// Returning true on every path stops Bukkit from also printing the command's usage string
		// from plugin.yml.
		return true;

	}

}
