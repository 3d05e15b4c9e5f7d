// Stand-in for the Paper server API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * Never merges or rejects items and returns nothing.
     */
    public void addItem(ItemStack... added) {
        for (ItemStack item : added) {
            items.add(item);
            System.out.println("item: " + item);
        }
    }
}
