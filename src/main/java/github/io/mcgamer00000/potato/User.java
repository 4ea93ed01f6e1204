/*
 * Wraps a player's UUID and the server's version package segment. getItem and getBakedItem build a
 * potato or baked potato item named after the player, with a green or red name, and PotatoListener
 * matches stacks against these. sendCamera reaches into CraftBukkit and server classes by
 * reflection, using nms to form the class names, and sends a camera packet to this user's client.
 * Each method looks the player up again through Bukkit.getPlayer, so its result depends on the
 * player being online at that moment.
 */
package github.io.mcgamer00000.potato;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class User {

	public UUID uuid;
	public String nms;

	public User(UUID u, String nms) {
		uuid = u;
		this.nms = nms;
	}

	public Player getPlayer() {
		return Bukkit.getPlayer(uuid);
	}

	public String getName() {
		return Bukkit.getPlayer(uuid).getName();
	}

	/**
	 * getItem and getBakedItem return null if the owner cannot be looked up, for example when
	 * offline, so no plain item matches them.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack getItem() {
		try {
			ItemStack item = new ItemStack(Material.POTATO_ITEM);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(cc("&a" + Bukkit.getPlayer(uuid).getName()));
			item.setItemMeta(meta);
			return item;
		} catch (Exception e) {
			return null;
		}
	}


	private String cc(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	/**
	 * If the class does not exist for this nms segment, the stack trace is printed and null is
	 * returned.
	 */
	public Class<?> getNMSClass(String s) {
		try {
			return Class.forName("net.minecraft.server." + nms + "." + s);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Class<?> getBukkitClass(String s) {
		try {
			return Class.forName("org.bukkit.craftbukkit." + nms + "." + s);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Sends a camera packet so this user's client views the world from the given entity
	public void sendCamera(Entity e) {
		try {
			Class<?> PlayerClass = getBukkitClass("entity.CraftPlayer");
			Object CraftPlayer = PlayerClass.cast(Bukkit.getPlayer(uuid));
			// getHandle gives the server-side player, whose playerConnection field is the object
			// used to send packets.
			Object EntityPlayer = CraftPlayer.getClass().getMethod("getHandle").invoke(CraftPlayer);
			Object PlayerConnection = EntityPlayer.getClass().getField("playerConnection").get(EntityPlayer);
			Object CraftEntity = getBukkitClass("entity.CraftEntity").cast(e);
			Object Handle = CraftEntity.getClass().getMethod("getHandle").invoke(CraftEntity);
			// Casting to the server Entity class lets the constructor lookup match
			// PacketPlayOutCamera(Entity).
			Object Entity = getNMSClass("Entity").cast(Handle);
			Object Packet = getNMSClass("PacketPlayOutCamera").getConstructor(getNMSClass("Entity")).newInstance(Entity);
			PlayerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(PlayerConnection, Packet);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public ItemStack getBakedItem() {
		try {
			ItemStack item = new ItemStack(Material.BAKED_POTATO);
			ItemMeta meta = item.getItemMeta();
			// A red name keeps the baked item from matching the raw item, which has a green name,
			// for the same player.
			meta.setDisplayName(cc("&c" + Bukkit.getPlayer(uuid).getName()));
			item.setItemMeta(meta);
			return item;
		} catch (Exception e) {
			return null;
		}
	}



}
