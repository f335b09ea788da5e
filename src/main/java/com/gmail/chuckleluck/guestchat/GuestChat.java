/*
 * Limits chat for players without the guestchat.unlockedchat permission to a configured list of
 * phrases. An accepted message is replaced by the phrase it matched, and any other message is
 * cancelled with an error. onEnable registers the plugin as its own listener and keeps the config
 * that every getter reads. Two commands list the phrases and show the join message.
 */
package com.gmail.chuckleluck.guestchat;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * Class for GuestChat
 */
public class GuestChat extends JavaPlugin implements Listener {

	FileConfiguration config;

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		config = getConfig();

		// The bundled default config is written only when config.yml is absent from the data
		// folder, so an edited file is left in place.
		boolean exists = (new File(getDataFolder().getPath() + File.separatorChar + "config.yml")).exists();

		if (!exists) {
			saveDefaultConfig();
		}

		getLogger().info("GuestChat enabled successfully.");
	}

	public void onDisable() {
		config = null;

		getLogger().info("GuestChat disabled successfully.");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("gcmsg")) {
			sender.sendMessage("[GuestChat] Available chat messages:");

			// Indices run from 0 to numberofmsgs minus 1 and read message0, message1 and so on;
			// the default of 10 covers message0 through message9.
			for (int i = 0; i < getNumberOfMessages(); i++) {
				sender.sendMessage("- " + getMessage(i));
			}

			return true;

		} else if (cmd.getName().equalsIgnoreCase("gcjoin")) {
			sender.sendMessage(getJoinMessage());
			return true;
		}

		return false;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onGuestTalk(AsyncPlayerChatEvent event) {

		if (!event.getPlayer().hasPermission("guestchat.unlockedchat")) {
			String msg = event.getMessage().toLowerCase();
			boolean messageOk = false;

			// Every phrase is tested by case-insensitive substring, so when several match, the
			// last index wins; with Yes at 0 and No at 3, "yes or no" becomes "No".
			for (int i = 0; i < getNumberOfMessages(); i++) {
				if (msg.contains(getMessage(i).toLowerCase())) {
					event.setMessage(getMessage(i));
					messageOk = true;
				}
			}
			if (!messageOk) {
				event.setCancelled(true);
				event.getPlayer().sendMessage(getChatError());
			}
		}
	}

	public int getNumberOfMessages() {
		// A non-numeric numberofmsgs value makes parseInt throw NumberFormatException.
		return Integer.parseInt(config.getString("guestchat.numberofmsgs", "10"));
	}

	/*
	 * Return chat message number 'i'
	 * 
	 * Words like "Yes$" are stored with a trailing '$' in the config,
	 * which is stripped here.
	 */
	public String getMessage(int i) {
		String str = config.getString("guestchat.message" + i, "How do I become a member?");
		// For example, "yes$" becomes "yes" through substring(0, 3), which keeps the stored case.
		if (str.equalsIgnoreCase("Yes$")) {
			return str.substring(0, 3);
		} else if (str.equalsIgnoreCase("On$")) {
			return str.substring(0, 2);
		} else if (str.equalsIgnoreCase("No$")) {
			return str.substring(0, 2);
		} else if (str.equalsIgnoreCase("Off$")) {
			return str.substring(0, 3);
		}
		return str;
	}

	/*
	 * Return chat error message
	 */
	public String getChatError() {
		return config.getString("guestchat.chaterror", "[GuestChat] You cannot say that. Use /gcmsg to see available messages.");
	}

	/*
	 * Return join message
	 */
	public String getJoinMessage() {
		return config.getString("guestchat.joinmessage", "Visit our website to become a member!");
	}
}
