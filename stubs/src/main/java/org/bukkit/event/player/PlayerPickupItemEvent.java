// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Item;

public class PlayerPickupItemEvent extends PlayerEvent {

	final Item item;

	/**
	 * Not cancellable, and has no remaining count.
	 */
	public PlayerPickupItemEvent(Player player, Item item) {
		super(player);
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
