// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player getPlayer(String name);
	Player getPlayer(UUID id);
	PluginManager getPluginManager();
	void broadcastMessage(String message);
	/**
	 * Not in Bukkit, which schedules through getScheduler().
	 */
	void schedule(Runnable task, long ticks);
}
