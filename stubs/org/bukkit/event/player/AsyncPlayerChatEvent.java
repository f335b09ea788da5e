// Stand-in for Bukkit's AsyncPlayerChatEvent: a player's chat line.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit's, this event lacks a chat format and recipients.
 */
public class AsyncPlayerChatEvent {
	private final CommandSender player;
	private String message;
	private boolean cancelled;

	public AsyncPlayerChatEvent(CommandSender player, String message) {
		this.player = player;
		this.message = message;
	}

	public CommandSender getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
