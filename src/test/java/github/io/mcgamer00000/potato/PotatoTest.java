/*
 * Runs the plugin on the scripted CraftServer. Each test feeds console and player lines through
 * run, which advances twenty ticks after each line so scheduled tasks fire. The test then checks
 * captured console output, player locations and flight flags, the entity each player's camera
 * views, and the plugin's potatoes collection and the PotatoListener.pickedUp map. start rebuilds
 * the server and clears the static pickedUp map before every test, so one test's carried potatoes
 * do not leak into the next.
 */
package github.io.mcgamer00000.potato;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Test;

public class PotatoTest {

	/**
	 * Receives both stdout and stderr, because start redirects both. So printed can find stack
	 * traces as well as log lines.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	CraftServer s;
	Potato plugin;
	CraftPlayer alice, bob;
	Location spot;

	@Before
	public void start() throws Exception {
		// pickedUp is static and outlives each server, so it is emptied before every test.
		PotatoListener.pickedUp.clear();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The server prints handler and task exceptions instead of throwing them. Sending stderr
		// here lets printed("Exception") catch any of them.
		System.setErr(System.out);
		s = new CraftServer();
		s.load(getClass().getClassLoader());
		// The cast works because load maps every command name in plugin.yml to the one plugin
		// instance.
		plugin = (Potato) s.commands.get("potato");
		// "op" creates Bob before he joins, so only he passes permission checks; Alice and Carol
		// stay non-op.
		run("op Bob", "join Alice", "join Bob", "join Carol");
		alice = s.player("Alice");
		bob = s.player("Bob");
		// The exact Location object Alice joined at. assertSame against it proves she is sent back
		// to that very object.
		spot = alice.getLocation();
	}

	void run(String... lines) {
		for (String l : lines) {
			s.run(l);
			// Twenty ticks per line lets any task due up to twenty ticks ahead run before the next
			// line.
			s.tick(20);
		}
	}

	boolean printed(String text) throws Exception {
		return out.toString("UTF-8").contains(text);
	}

	Object viewing(CraftPlayer p) {
		return p.getHandle().playerConnection.viewing;
	}

	@Test
	public void potatoTurnsPlayerIntoItemAndBack() {
		run("/potato Alice");
		assertEquals("POTATO_ITEM §aAlice", s.dropped.getItemStack().toString());
		assertSame(s.dropped, viewing(alice));
		assertTrue(alice.flight);
		assertEquals("0.0 -10.0 0.0", alice.location.toString());
		run("Bob pickup", "/potato Alice");
		assertSame(spot, alice.location);
		assertSame(alice, viewing(alice));
		assertFalse(alice.flight);
		assertTrue(plugin.potatoes.isEmpty() && PotatoListener.pickedUp.isEmpty());
	}

	@Test
	public void carrierTakesThePotatoAlong() {
		run("/potato Alice", "Bob pickup");
		assertSame(bob, viewing(alice));
		run("Bob move 5 7");
		assertEquals("5.0 -100.0 7.0", alice.location.toString());
		// Uses s.run and single ticks instead of run so the count is exact: the camera still
		// follows Bob after nine ticks and switches to the dropped item on the tenth.
		s.run("Bob drop");
		s.tick(9);
		assertSame(bob, viewing(alice));
		s.tick(1);
		assertSame(s.dropped, viewing(alice));
		assertTrue(PotatoListener.pickedUp.isEmpty());
	}

	@Test
	public void voidSparesOnlyPotatoes() throws Exception {
		run("/potato Alice", "Alice void", "Bob void");
		assertTrue(printed("Alice takes no void damage"));
		assertTrue(printed("Bob dies"));
	}

	@Test
	public void quitterReturnsOnRejoin() throws Exception {
		run("/potato Alice", "Bob pickup", "Alice quit");
		assertTrue(printed("[Bob] §e[§6Potato§e] §cPlayer has logged off!"));
		assertTrue(PotatoListener.pickedUp.isEmpty());
		run("join Alice");
		assertSame(spot, alice.location);
		assertFalse(alice.flight);
		assertTrue(plugin.potatoes.isEmpty());
		// Quits the carrier and then the potato, one after the other; the assertion only requires
		// that no handler threw.
		run("/potato Alice", "Bob pickup", "Bob quit", "Alice quit");
		assertFalse(printed("Exception"));
	}

	@Test
	public void smeltingBakesThePotato() {
		run("/potato Alice", "Bob pickup", "Bob smelt");
		assertEquals("BAKED_POTATO §cAlice", bob.hand.toString());
	}

	@Test
	public void eatingKillsThePotato() throws Exception {
		run("/potato Alice", "Bob pickup", "Bob eat");
		assertTrue(printed("Alice dies\n[ALL] §e[§6Potato§e] §eAlice§c has been eaten by §eBob§c.\n"));
		assertSame(spot, alice.location);
		assertTrue(plugin.potatoes.isEmpty());
		run("/potato Alice", "Bob pickup", "Bob smelt", "Bob eat");
		assertTrue(printed("Alice dies\n[ALL] §e[§6Potato§e] §eAlice§c has been baked and eaten by §eBob§c.\n"));
		// Toggles Alice twice while Bob carries her, then eats, and next eats after she quit; only
		// the absence of exceptions is checked.
		run("/potato Alice", "Bob pickup", "/potato Alice", "/potato Alice", "Bob eat");
		run("/potato Alice", "Bob pickup", "Alice quit", "Bob smelt", "Bob eat");
		assertFalse(printed("Exception"));
	}

	@Test
	public void potatoCommandRefusals() throws Exception {
		run("Alice /potato Bob", "/potato", "/potato Nobody");
		assertTrue(printed("[Alice] §e[§6Potato§e] §cYou do not have permission!"));
		assertTrue(printed("[CONSOLE] §e[§6Potato§e] §cInvalid arguments"));
		assertTrue(printed("[CONSOLE] §e[§6Potato§e] §cInvalid player"));
		assertTrue(plugin.potatoes.isEmpty());
	}

	@Test
	public void eatingNeedsPermission() throws Exception {
		// Carol is not op, so her eating leaves Alice alive and still counted among the potatoes.
		run("/potato Alice", "Carol pickup", "Carol eat");
		assertFalse(printed("Alice dies"));
		assertEquals(1, plugin.potatoes.size());
	}

	@Test
	public void eatingOneOfTwoPotatoes() throws Exception {
		run("/potato Carol", "/potato Alice", "Bob pickup", "Bob eat");
		assertFalse(printed("Exception"));
	}

	@Test
	public void carrierDragsPastAPlayerNoLongerAPotato() {
		CraftPlayer carol = s.player("Carol");
		run("/potato Carol");
		// Writes Bob's carried list directly, with non-potato Alice ahead of Carol, so the move
		// must still reach Carol.
		PotatoListener.pickedUp.put(bob.getUniqueId(), new ArrayList<>(Arrays.asList(alice.getUniqueId(), carol.getUniqueId())));
		run("Bob move 5 7");
		assertEquals("5.0 -100.0 7.0", carol.location.toString());
	}
}
