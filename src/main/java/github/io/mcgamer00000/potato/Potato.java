/*
 * Turns an online player into a dropped potato item on the first /potato use and back into
 * themselves on the next. Transforming saves the player's location in potatoes, drops their named
 * potato item, points their camera at that item, enables flight and teleports them below the
 * world. Restoring teleports them back to the saved location, resets the camera, disables flight
 * and clears them from the map and from PotatoListener's carrier lists. PotatoListener shares the
 * potatoes map, reads it and also removes entries from it. onEnable sets nms before any command,
 * since User's reflection needs it.
 */
package github.io.mcgamer00000.potato;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Potato extends JavaPlugin {

	/**
	 * Keyed by the transformed player's UUID. Any code that checks whether a player is currently a
	 * potato checks this map.
	 */
	public HashMap<UUID, Info> potatoes = new HashMap<>();
	private String nms;

	public void onEnable() {
		nms = this.getServer().getClass().getPackage().getName();
		// Keeps only the last package segment of the server class, which getNMSClass and
		// getBukkitClass splice into NMS and CraftBukkit class names.
		nms = nms.substring(nms.lastIndexOf(".") + 1);
		Bukkit.getPluginManager().registerEvents(new PotatoListener(this), this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("potato.potato")) {
			sender.sendMessage(cc("&e[&6Potato&e] &cYou do not have permission!"));
			return true;
		}
		// Potato /potato <user>
		if (args.length < 1) {
			sender.sendMessage(cc("&e[&6Potato&e] &cInvalid arguments: Try &e/potato <&6user&e>"));
			return true;
		}
		@SuppressWarnings("deprecation")
		Player potato = Bukkit.getPlayer(args[0]);
		if (potato == null) {
			sender.sendMessage(cc("&e[&6Potato&e] &cInvalid player: Try &e/potato <&6user&e>"));
			return true;
		}
		UUID u = potato.getUniqueId();
		// A new User is built on every call. It holds only the UUID and nms, so it matches the one
		// stored in Info.
		User p = new User(u, nms);
		if (!potatoes.containsKey(u)) {
			potatoes.put(u, new Info(p, potato.getLocation()));
			Entity e = potato.getWorld().dropItemNaturally(potato.getLocation(), p.getItem());
			p.sendCamera(e);
			potato.setAllowFlight(true);
			// y -10 is below the world. PotatoListener cancels the void damage this causes for
			// potatoes.
			potato.teleport(new Location(potato.getWorld(), potato.getLocation().getX(), -10, potato.getLocation().getZ()));
			sender.sendMessage(cc("&e[&6Potato&e] &cPlayer has been turned into a potato."));
			return true;
		} else {
			// The saved location must be read before the entry is removed on the next line.
			potato.teleport(potatoes.get(u).l);
			potatoes.remove(u);
			p.sendCamera(potato);
			// Clears the player from every carrier's list so onMove stops dragging them below the
			// carrier.
			PotatoListener.removeValue(u);
			potato.setAllowFlight(false);
			sender.sendMessage(cc("&e[&6Potato&e] &cPlayer has been returned to their body."));
			return true;
		}
	}

	public class Info {
		User u;
		Location l;
		public Info(User u, Location l) {
			this.u = u;
			this.l = l;
		}
	}

	private String cc(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

}
