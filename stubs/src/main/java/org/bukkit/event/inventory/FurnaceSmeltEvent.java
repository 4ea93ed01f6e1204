// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent extends Event {

	final ItemStack source;
	ItemStack result;

	/**
	 * No furnace block, not cancellable, unlike Bukkit's.
	 */
	public FurnaceSmeltEvent(ItemStack source, ItemStack result) {
		this.source = source;
		this.result = result;
	}

	public ItemStack getSource() {
		return source;
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack result) {
		this.result = result;
	}
}
