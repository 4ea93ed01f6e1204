// Stand-in for CraftBukkit's entities.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftEntity implements Player {

	final String name;
	public boolean op, online, flight;
	public ItemStack hand;

	public CraftPlayer(String name, Location location) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), location);
		this.name = name;
		handle = new EntityPlayer(this);
	}

	public EntityPlayer getHandle() {
		return (EntityPlayer) handle;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		// Any permission follows op alone; Bukkit also checks attachments and defaults.
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void setAllowFlight(boolean flight) {
		this.flight = flight;
		System.out.println(name + " may fly: " + flight);
	}

	/**
	 * Ignores the value: every call kills, whereas in Bukkit only zero health kills.
	 */
	public void setHealth(double health) {
		PlayerDeathEvent e = new PlayerDeathEvent(this, name + " died");
		Bukkit.getPluginManager().callEvent(e);
		System.out.println(name + " dies");
		if (e.getDeathMessage() != null) {
			Bukkit.broadcastMessage(e.getDeathMessage());
		}
	}

	public String toString() {
		return name;
	}
}
