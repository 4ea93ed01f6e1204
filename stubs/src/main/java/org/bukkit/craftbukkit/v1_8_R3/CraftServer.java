// Stand-in for a CraftBukkit server and its console: one world, players in offline mode.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.FurnaceSmeltEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server, PluginManager, World {

	public final Map<String, CraftPlayer> players = new HashMap<>();
	public final Map<String, JavaPlugin> commands = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	long tick;
	public CraftItem dropped;
	public final CommandSender console = new CommandSender() {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}
	};

	public CraftServer() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		CraftServer s = new CraftServer();
		for (File f : new File("plugins").listFiles((d, n) -> n.endsWith(".jar"))) {
			s.load(new URLClassLoader(new URL[] { f.toURI().toURL() }, CraftServer.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; s.tick(20)) {
			s.run(line);
		}
	}

	public void load(ClassLoader loader) throws Exception {
		String main = null;
		boolean section = false;
		List<String> names = new ArrayList<>();
		// Reads only the main line and command names indented two spaces under commands:, with no
		// YAML parsing as Bukkit does.
		BufferedReader yml = new BufferedReader(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), "UTF-8"));
		for (String l; (l = yml.readLine()) != null;) {
			if (l.startsWith("main:")) {
				main = l.substring(5).trim();
			} else if (!l.startsWith(" ")) {
				section = l.startsWith("commands:");
			} else if (section && l.matches("  \\w+:.*")) {
				names.add(l.trim().split(":")[0]);
			}
		}
		JavaPlugin p = (JavaPlugin) loader.loadClass(main).newInstance();
		p.onEnable();
		for (String n : names) {
			commands.put(n, p);
		}
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].startsWith("/")) {
			command(console, w, 0);
		} else if (w[0].equals("op")) {
			player(w[1]).op = true;
		} else if (w[0].equals("join")) {
			CraftPlayer p = player(w[1]);
			p.online = true;
			System.out.println(p + " joined at " + p.location);
			callEvent(new PlayerJoinEvent(p));
		} else if (getPlayer(w[0]) == null || w.length < 2) {
			System.out.println("Unknown line: " + line);
		} else {
			act((CraftPlayer) getPlayer(w[0]), w);
		}
	}

	void act(CraftPlayer p, String[] w) {
		if (w[1].startsWith("/")) {
			command(p, w, 1);
		} else if (w[1].equals("move")) {
			p.location = new Location(this, Double.parseDouble(w[2]), p.location.y, Double.parseDouble(w[3]));
			System.out.println(p + " moved to " + p.location);
			callEvent(new PlayerMoveEvent(p));
		} else if (w[1].equals("pickup") && dropped != null) {
			System.out.println(p + " picks up " + dropped);
			callEvent(new PlayerPickupItemEvent(p, dropped));
			p.hand = dropped.getItemStack();
			dropped = null;
		} else if (w[1].equals("void")) {
			EntityDamageEvent e = new EntityDamageEvent(p, EntityDamageEvent.DamageCause.VOID);
			callEvent(e);
			if (e.isCancelled()) {
				System.out.println(p + " takes no void damage");
			} else {
				p.setHealth(0);
			}
		} else if (w[1].equals("quit")) {
			callEvent(new PlayerQuitEvent(p));
			p.online = false;
			System.out.println(p + " left");
		} else if (p.hand != null && w[1].equals("drop")) {
			Item i = dropItemNaturally(p.location, p.hand);
			p.hand = null;
			callEvent(new PlayerDropItemEvent(p, i));
		} else if (p.hand != null && w[1].equals("smelt")) {
			FurnaceSmeltEvent e = new FurnaceSmeltEvent(p.hand, new ItemStack(Material.BAKED_POTATO));
			callEvent(e);
			p.hand = e.getResult();
			System.out.println(p + " smelts it into " + p.hand);
		} else if (p.hand != null && w[1].equals("eat")) {
			System.out.println(p + " eats " + p.hand);
			callEvent(new PlayerItemConsumeEvent(p, p.hand));
			p.hand = null;
		} else {
			System.out.println(p + " cannot " + w[1]);
		}
	}

	void command(CommandSender sender, String[] w, int i) {
		String name = w[i].substring(1);
		JavaPlugin p = commands.get(name);
		if (p == null) {
			sender.sendMessage("Unknown command.");
		} else {
			p.onCommand(sender, new Command(), name, Arrays.copyOfRange(w, i + 1, w.length));
		}
	}

	public CraftPlayer player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), k -> new CraftPlayer(name, new Location(this, 0, 64, 0)));
	}

	/**
	 * Matches only the whole name, ignoring case, among online players. CraftBukkit's getPlayer
	 * also falls back to the online player whose name starts with the given text and is closest in
	 * length.
	 */
	public Player getPlayer(String name) {
		CraftPlayer p = players.get(name.toLowerCase());
		return p != null && p.online ? p : null;
	}

	public Player getPlayer(UUID id) {
		for (CraftPlayer p : players.values()) {
			if (p.online && p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public void broadcastMessage(String message) {
		System.out.println("[ALL] " + message);
	}

	public void schedule(Runnable task, long ticks) {
		tasks.put(task, tick + ticks);
	}

	public void tick(int ticks) {
		for (; ticks > 0; ticks--) {
			tick++;
			for (Runnable r : new ArrayList<>(tasks.keySet())) {
				if (tasks.get(r) <= tick) {
					tasks.remove(r);
					try {
						r.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Ignores the plugin argument and keeps one flat list; Bukkit records the owning plugin for
	 * each handler.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener l : listeners) {
			for (Method m : l.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(l, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public Item dropItemNaturally(Location l, ItemStack item) {
		dropped = new CraftItem(l, item);
		System.out.println("dropped " + dropped + " at " + l);
		return dropped;
	}
}
