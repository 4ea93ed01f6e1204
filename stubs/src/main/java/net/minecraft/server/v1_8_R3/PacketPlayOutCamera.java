// Stand-in for the server's internals.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutCamera implements Packet {

	final Entity entity;

	public PacketPlayOutCamera(Entity entity) {
		this.entity = entity;
	}
}
