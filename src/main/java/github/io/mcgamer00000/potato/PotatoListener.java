/*
 * Listens to server events to keep potato players, their items and their carriers in step. An item
 * stack belongs to a potato if it isSimilar to that User's raw or baked item, which differ by type
 * and name colour. pickedUp maps a carrier's UUID to the potato UUIDs they picked up. onPickup
 * adds to it, while onDrop, onLeave, onEat and removeValue remove from it. onMove keeps each
 * carried potato below its carrier. Potatoes who quit are queued in teleport so onJoin can return
 * them to their saved location.
 */
package github.io.mcgamer00000.potato;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PotatoListener implements Listener {

	Potato pl;
	/**
	 * UUIDs of potatoes who quit while transformed. onJoin drains this collection.
	 */
	private Collection<UUID> teleport = new ArrayList<>();

	public PotatoListener(Potato pl) {
		this.pl = pl;
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		for (final Potato.Info i : pl.potatoes.values()) {
			if (e.getItem().getItemStack().isSimilar(i.u.getItem()) ||
					e.getItem().getItemStack().isSimilar(i.u.getBakedItem())) {
				// The potato's client now views from the carrier, and the carrier is recorded so
				// onMove drags the potato along.
				i.u.sendCamera(e.getPlayer());
				add(e.getPlayer().getUniqueId(), i.u.uuid);
			}
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		for (final Potato.Info i : pl.potatoes.values()) {
			if (e.getItemDrop().getItemStack().isSimilar(i.u.getItem()) ||
					e.getItemDrop().getItemStack().isSimilar(i.u.getBakedItem())) {
				// After 10 ticks, the camera is pointed at the dropped item entity and the carrier
				// link is dropped.
				new BukkitRunnable() {
					@Override
					public void run() {
						i.u.sendCamera(e.getItemDrop());
						remove(e.getPlayer().getUniqueId(), i.u.uuid);
					}
				}.runTaskLater(pl, 10);
			}
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getEntity();
		// Only void damage is cancelled, and only for potatoes. Potato teleports their bodies
		// below the world, so this damage would otherwise hit them.
		if (e.getCause().equals(EntityDamageEvent.DamageCause.VOID)) {
			if (pl.potatoes.containsKey(p.getUniqueId())) {
				e.setCancelled(true);
			}
		}
	}
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		if (pl.potatoes.containsKey(e.getPlayer().getUniqueId())) {
			teleport.add(e.getPlayer().getUniqueId());
		}
		// Copies are iterated because remove can delete list entries or whole keys during the
		// loop.
		for (UUID uu : new ArrayList<>(pickedUp.keySet())) {
			for (UUID u : new ArrayList<>(pickedUp.get(uu))) {
				if (e.getPlayer().getUniqueId().equals(u)) {
					remove(uu, u);
					if (Bukkit.getPlayer(uu) != null) {
						Bukkit.getPlayer(uu).sendMessage(cc("&e[&6Potato&e] &cPlayer has logged off! They will return to their body when (if) they return."));
					}
				}
			}
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (teleport.contains(e.getPlayer().getUniqueId())) {
			teleport.remove(e.getPlayer().getUniqueId());
			// The saved location is still in potatoes here, because quitting does not remove the
			// entry.
			e.getPlayer().teleport(pl.potatoes.get(e.getPlayer().getUniqueId()).l);
			pl.potatoes.remove(e.getPlayer().getUniqueId());
			e.getPlayer().setAllowFlight(false);
		}
	}

	@EventHandler
	public void onSmelt(FurnaceSmeltEvent e) {
		for (Potato.Info i : pl.potatoes.values()) {
			// Smelting a potato player's raw item produces their baked item, which the pickup,
			// drop and eat handlers also recognise.
			if (e.getSource().isSimilar(i.u.getItem())) {
				e.setResult(i.u.getBakedItem());
			}
		}
	}

	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		if (!e.getPlayer().hasPermission("potato.eat")) {
			return;
		}
		// The values are copied because matching entries are removed from potatoes inside the
		// loop.
		for (Potato.Info i : new ArrayList<>(pl.potatoes.values())) {
			if (e.getItem().isSimilar(i.u.getItem())) {
				// The eaten player is killed, then sent to their saved location and taken out of
				// potatoes. onDeath therefore still sees them as a potato when the death event
				// fires.
				i.u.getPlayer().setHealth(0);
				remove(e.getPlayer().getUniqueId(), i.u.uuid);
				Bukkit.broadcastMessage(cc("&e[&6Potato&e] &e" + i.u.getName() + "&c has been eaten by &e" + e.getPlayer().getName() + "&c."));
				i.u.getPlayer().teleport(i.l);
				pl.potatoes.remove(i.u.uuid);
			} else if (e.getItem().isSimilar(i.u.getBakedItem())) {
				i.u.getPlayer().setHealth(0);
				remove(e.getPlayer().getUniqueId(), i.u.uuid);
				Bukkit.broadcastMessage(cc("&e[&6Potato&e] &e" + i.u.getName() + "&c has been baked and eaten by &e" + e.getPlayer().getName() + "&c."));
				i.u.getPlayer().teleport(i.l);
				pl.potatoes.remove(i.u.uuid);
			}
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (pl.potatoes.containsKey(e.getEntity().getUniqueId())) {
			// A null message suppresses the death broadcast for potatoes.
			e.setDeathMessage(null);
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// Only carriers are handled. For example, when player A carries potatoes B and C, each
		// move of A sends B and C to A's x and z at y -100.
		if (!pickedUp.containsKey(e.getPlayer().getUniqueId())) {
			return;
		}
		Player pi = e.getPlayer();
		// Keep each carried potato player hidden below the one carrying them
		for (UUID u : pickedUp.get(e.getPlayer().getUniqueId())) {
			Player p = Bukkit.getPlayer(u);
			if (p == null) {
				continue;
			}
			if (!pl.potatoes.containsKey(u)) {
				// Skips a carried player who is no longer a potato; the players after it are still moved.
				continue;
			}
			p.teleport(new Location(pi.getWorld(), pi.getLocation().getX(), -100, pi.getLocation().getZ()));
		}
	}

	/**
	 * Static so that Potato can clear entries through removeValue. Each key is a carrier, and its
	 * list holds the UUIDs of the potatoes that carrier holds.
	 */
	public static HashMap<UUID, List<UUID>> pickedUp = new HashMap<>();

	/**
	 * Entries are appended without a duplicate check, so picking up the same potato twice lists it
	 * twice.
	 */
	private void add(UUID u, UUID i) {
		if (pickedUp.containsKey(u)) {
			pickedUp.get(u).add(i);
		} else {
			pickedUp.put(u, new ArrayList<>(Arrays.asList(i)));
		}
	}

	/**
	 * Does nothing unless u carries i. Removing the last entry drops the whole key, so no empty
	 * lists are kept.
	 */
	private static void remove(UUID u, UUID i) {
		if (!pickedUp.containsKey(u) || !pickedUp.get(u).contains(i)) {
			return;
		}
		if (pickedUp.get(u).size() > 1) {
			pickedUp.get(u).remove(i);
		} else {
			pickedUp.remove(u);
		}
	}


	private String cc(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	/**
	 * Removes u from every carrier's list. Iterating over copies lets remove drop emptied keys
	 * during the loop.
	 */
	public static void removeValue(UUID u) {
		for (UUID uuid : new ArrayList<>(pickedUp.keySet())) {
			for (UUID U : new ArrayList<>(pickedUp.get(uuid))) {
				if (U.equals(u)) {
					remove(uuid, U);
				}
			}
		}
	}

}
