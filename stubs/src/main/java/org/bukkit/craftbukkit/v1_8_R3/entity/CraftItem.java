// Stand-in for CraftBukkit's entities.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {

	static int count;
	final int id = ++count;
	final ItemStack item;

	public CraftItem(Location location, ItemStack item) {
		super(UUID.randomUUID(), location);
		this.item = item;
	}

	public ItemStack getItemStack() {
		return item;
	}

	/**
	 * CraftBukkit prints just CraftItem; this adds a counter and the stack.
	 */
	public String toString() {
		return "item " + id + " (" + item + ")";
	}
}
