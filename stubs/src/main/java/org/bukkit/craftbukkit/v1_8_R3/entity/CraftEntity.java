// Stand-in for CraftBukkit's entities.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class CraftEntity implements Entity {

	final UUID uuid;
	public Location location;
	net.minecraft.server.v1_8_R3.Entity handle = new net.minecraft.server.v1_8_R3.Entity(this);

	public CraftEntity(UUID uuid, Location location) {
		this.uuid = uuid;
		this.location = location;
	}

	public net.minecraft.server.v1_8_R3.Entity getHandle() {
		return handle;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	/**
	 * Just stores the location; CraftBukkit moves the entity and returns success.
	 */
	public void teleport(Location l) {
		location = l;
		System.out.println(this + " teleported to " + l);
	}
}
