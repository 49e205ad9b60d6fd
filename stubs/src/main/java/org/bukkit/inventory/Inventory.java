// Stand-in of the Bukkit API (see README): numbered slots holding stacks of at most 64.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) {
        slots = new ItemStack[size];
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** Tops up stacks of the same item first, then fills empty slots; hands back what does not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack item) {
        int left = item.getAmount();
        for (int i = 0; i < slots.length && left > 0; i++) {
            ItemStack s = slots[i];
            if (s != null && s.getType() == item.getType() && s.getDurability() == item.getDurability()) {
                // Every material stacks to 64 here, both when topping up and in new slots. In
                // Bukkit the cap depends on the item, such as 16 for ender pearls and 1 for tools.
                int moved = Math.max(0, Math.min(left, 64 - s.getAmount()));
                s.setAmount(s.getAmount() + moved);
                left -= moved;
            }
        }
        for (int i = firstEmpty(); i != -1 && left > 0; i = firstEmpty()) {
            slots[i] = new ItemStack(item.getType(), Math.min(left, 64), item.getDurability());
            left -= slots[i].getAmount();
        }
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        if (left > 0) {
            leftover.put(0, new ItemStack(item.getType(), left, item.getDurability()));
        }
        return leftover;
    }

    @Override
    public String toString() {
        List<String> items = new ArrayList<>();
        for (ItemStack s : slots) {
            if (s != null) {
                items.add(s.toString());
            }
        }
        return items.isEmpty() ? "empty" : String.join(", ", items);
    }
}
