/*
 * Enforces item caps from the config on a player: for each configured limit it counts the player's
 * items of that material and data value, chooses the VIP or normal cap by permission, and moves
 * the surplus away. setup must run first, since both checks walk the static list it fills from the
 * config's Limits section. checkInteract only applies limits whose material matches the held item,
 * while check applies every limit. Surplus goes to the ender chest when it has a free slot,
 * otherwise it is dropped at the player's location, and a drop ends the call.
 */
package me.bramerix.limit.manager;

import java.util.ArrayList;
import java.util.List;

import me.bramerix.limit.Main;
import me.bramerix.limit.object.Limit;
import me.bramerix.limit.util.ItemStackUtil;
import me.bramerix.limit.util.MessageUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class LimitManager {

  /**
   * Shared static state, rebuilt by setup and read by both checks; getLimits returns this list
   * itself.
   */
  private static List<Limit> limits = new ArrayList<>();

  public static void setup(){
    // Clearing first lets setup run again without duplicate entries; one Limit is built per direct
    // child key of Limits.
    limits.clear();
    for(String s : Main.getPlugin().getConfig().getConfigurationSection("Limits").getKeys(false)){
      limits.add(new Limit(s));
    }
  }

  public static List<Limit> getLimits(){
    return limits;
  }

  /**
   * Called from the interact listener; the event's held item alone decides which limits apply.
   */
  public static void checkInteract(Player p, PlayerInteractEvent e){
    for(Limit l : getLimits()) {
      // A null item ends the whole method, not just this limit, so an empty hand checks nothing.
      if(e.getItem() == null){
        return;
      }
      // Matching is by material only; the data value only comes into play through the count below.
      if(!e.getItem().getType().equals(l.getItemStack().getType())){
        continue;
      }
      int amount = 0;
      ItemStack item = null;
      // A type containing name resolves the material by name, one containing id by numeric id;
      // with neither, amount stays 0 and item stays null.
      if(l.getType().contains("name")) {
        amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterial()), p, (short)l.getData());
        if(p.hasPermission(l.getPermission())) {
          // The stack holds the surplus: with a viplimit of 10 and 12 items counted, amount minus
          // the cap gives a stack of 2.
          item = new ItemStack(Material.getMaterial(l.getMaterial()), amount-l.getVipLimit(), (short) l.getData());
        } else {
          item = new ItemStack(Material.getMaterial(l.getMaterial()), amount-l.getPlayerLimit(), (short) l.getData());
        }
      } else if(l.getType().contains("id")){
        amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterialId()), p, (short)l.getData());
        if(p.hasPermission(l.getPermission())) {
          item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount-l.getVipLimit(), (short) l.getData());
        } else {
          item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount-l.getPlayerLimit(), (short) l.getData());
        }
      }
      // The same permission picks the cap and the message lists; nothing happens unless amount
      // exceeds that cap.
      if(p.hasPermission(l.getPermission())){
        if(amount > l.getVipLimit()){
          // firstEmpty returns -1 when the ender chest has no free slot, so the whole surplus is
          // dropped on the ground instead.
          if(p.getEnderChest().firstEmpty()==-1){
            for(String message : l.getVipMessageDrop()){
              // {LIMIT} becomes the surplus count, e.g. 2 for 12 items against a cap of 10, before
              // the text goes through MessageUtil.fixColor.
              p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getVipLimit()))));
            }
            p.getLocation().getWorld().dropItem(p.getLocation(), item);
            ItemStackUtil.remove(item, p, l.getVipLimit());
            // Returning here skips every remaining limit for this interaction.
            return;
          } else if(p.getEnderChest().firstEmpty()!=-1){
            for(String message : l.getVipMessageToEnderchest()){
              p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getVipLimit()))));
            }
            // addItem returns the stacks that did not fit, and each is dropped at the player's
            // location; unlike a full drop, this path goes on to the next limit.
            for(ItemStack left : p.getEnderChest().addItem(item).values()){
              p.getLocation().getWorld().dropItem(p.getLocation(), left);
            }
            ItemStackUtil.remove(item, p, l.getVipLimit());
          }
        }
      } else {
        // Non-VIP branch mirrors the VIP one, using playerlimit and the player message lists.
        if(amount > l.getPlayerLimit()){
          if(p.getEnderChest().firstEmpty()==-1){
            for(String message : l.getPlayerMessageDrop()){
              p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getPlayerLimit()))));
            }
            p.getLocation().getWorld().dropItem(p.getLocation(), item);
            ItemStackUtil.remove(item, p, l.getPlayerLimit());
            return;
          } else if(p.getEnderChest().firstEmpty()!=-1){
            for(String message : l.getPlayerMessageToEnderchest()){
              p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getPlayerLimit()))));
            }
            for(ItemStack left : p.getEnderChest().addItem(item).values()){
              p.getLocation().getWorld().dropItem(p.getLocation(), left);
            }
            ItemStackUtil.remove(item, p, l.getPlayerLimit());
          }
        }
      }
    }
  }

  /**
   * Same rules as checkInteract, but every limit is checked regardless of what the player holds;
   * called by LimitTask.
   */
  public static void check(Player p){
    for(Limit l : getLimits()){
      // If the type contains neither name nor id, amount stays 0, so a cap of zero or more is
      // never exceeded and nothing moves.
      int amount = 0;
      ItemStack item = null;
      if(l.getType().contains("name")) {
        amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterial()), p, (short)l.getData());
        if(p.hasPermission(l.getPermission())) {
          item = new ItemStack(Material.getMaterial(l.getMaterial()), amount-l.getVipLimit(), (short) l.getData());
        } else {
          item = new ItemStack(Material.getMaterial(l.getMaterial()), amount-l.getPlayerLimit(), (short) l.getData());
        }
      } else if(l.getType().contains("id")){
        amount = ItemStackUtil.getAmountOfItem(Material.getMaterial(l.getMaterialId()), p, (short)l.getData());
        if(p.hasPermission(l.getPermission())) {
          item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount-l.getVipLimit(), (short) l.getData());
        } else {
          item = new ItemStack(Material.getMaterial(l.getMaterialId()), amount-l.getPlayerLimit(), (short) l.getData());
        }
      }
        if(p.hasPermission(l.getPermission())){
          if(amount > l.getVipLimit()){
            if(p.getEnderChest().firstEmpty()==-1){
              for(String message : l.getVipMessageDrop()){
                p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getVipLimit()))));
              }
              p.getLocation().getWorld().dropItem(p.getLocation(), item);
              ItemStackUtil.remove(item, p, l.getVipLimit());
              // As in checkInteract, a drop ends the check for this player.
              return;
            } else if(p.getEnderChest().firstEmpty()!=-1){
              for(String message : l.getVipMessageToEnderchest()){
                p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getVipLimit()))));
              }
              // Stacks the ender chest could not take are dropped here, and the loop continues
              // with the next limit.
              for(ItemStack left : p.getEnderChest().addItem(item).values()){
                p.getLocation().getWorld().dropItem(p.getLocation(), left);
              }
              ItemStackUtil.remove(item, p, l.getVipLimit());
            }
          }
        } else {
          if(amount > l.getPlayerLimit()){
            if(p.getEnderChest().firstEmpty()==-1){
              for(String message : l.getPlayerMessageDrop()){
                p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getPlayerLimit()))));
              }
              p.getLocation().getWorld().dropItem(p.getLocation(), item);
              ItemStackUtil.remove(item, p, l.getPlayerLimit());
              return;
            } else if(p.getEnderChest().firstEmpty()!=-1){
              for(String message : l.getPlayerMessageToEnderchest()){
                p.sendMessage(MessageUtil.fixColor(message.replace("{LIMIT}", String.valueOf(amount-l.getPlayerLimit()))));
              }
              for(ItemStack left : p.getEnderChest().addItem(item).values()){
                p.getLocation().getWorld().dropItem(p.getLocation(), left);
              }
              ItemStackUtil.remove(item, p, l.getPlayerLimit());
            }
          }
        }
      }
    }
  }
