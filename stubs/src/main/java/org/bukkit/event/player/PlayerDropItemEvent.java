// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.entity.Item;

/**
 * Not cancellable, unlike Bukkit's.
 */
public class PlayerDropItemEvent extends PlayerEvent {

	final Item item;

	public PlayerDropItemEvent(Player player, Item item) {
		super(player);
		this.item = item;
	}

	public Item getItemDrop() {
		return item;
	}
}
