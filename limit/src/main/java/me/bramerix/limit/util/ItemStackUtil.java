package me.bramerix.limit.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemStackUtil {

  /**
   * How many items of this material and data value the player's inventory holds over all its slots.
   */
  public static int getAmountOfItem(Material material, Player p, short data){
    int amount = 0;
    Inventory inv = p.getInventory();
    for(int i = 0; i < inv.getSize(); i++){
      ItemStack is = inv.getItem(i);
      if(is != null && is.getType() == material && is.getDurability() == data){
        amount += is.getAmount();
      }
    }
    return amount;
  }

  /**
   * Takes the excess of item's material and data value out of the inventory, so that exactly limit
   * stay.
   */
  public static void remove(ItemStack item, Player p, int limit){
    int keep = limit;
    Inventory inv = p.getInventory();
    for(int i = 0; i < inv.getSize(); i++){
      ItemStack is = inv.getItem(i);
      if(is != null && is.getType() == item.getType() && is.getDurability() == item.getDurability()){
        if(is.getAmount() <= keep){
          keep -= is.getAmount();
        } else {
          is.setAmount(keep);
          inv.setItem(i, keep == 0 ? null : is);
          keep = 0;
        }
      }
    }
  }
}
