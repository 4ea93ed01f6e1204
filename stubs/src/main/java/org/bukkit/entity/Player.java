// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
	String getName();
	void setAllowFlight(boolean flight);
	void setHealth(double health);
}
