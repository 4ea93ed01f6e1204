// Stand-in for the server's internals.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends Entity {

	public PlayerConnection playerConnection = new PlayerConnection(this);

	public EntityPlayer(org.bukkit.entity.Entity bukkit) {
		super(bukkit);
	}
}
