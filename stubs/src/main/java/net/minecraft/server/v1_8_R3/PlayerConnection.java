// Stand-in for the server's internals.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {

	final EntityPlayer player;
	public org.bukkit.entity.Entity viewing;

	PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		if (packet instanceof PacketPlayOutCamera) {
			// Only camera packets are recorded; the server sends every packet.
			viewing = ((PacketPlayOutCamera) packet).entity.bukkit;
			System.out.println(player.bukkit + " views " + viewing);
		}
	}
}
