// Stand-in for the server's internals.
package net.minecraft.server.v1_8_R3;

public class Entity {

	public final org.bukkit.entity.Entity bukkit;

	public Entity(org.bukkit.entity.Entity bukkit) {
		this.bukkit = bukkit;
	}
}
