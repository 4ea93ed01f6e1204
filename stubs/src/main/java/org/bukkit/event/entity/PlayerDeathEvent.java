// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {

	final Player player;
	String message;

	/**
	 * Only the message; Bukkit's also carries drops and experience.
	 */
	public PlayerDeathEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getEntity() {
		return player;
	}

	public String getDeathMessage() {
		return message;
	}

	public void setDeathMessage(String message) {
		this.message = message;
	}
}
