/*
 * Holds one limit entry read from the plugin config under Limits.<name>: how the material is
 * given, the material, a data value, the normal and VIP caps, the permission that selects the VIP
 * cap, and drop and ender chest message lists for each group. Every value is read once in the
 * constructor, so a config change only takes effect when LimitManager.setup builds new instances.
 * getItemStack builds a stack of the material that LimitManager compares against the held item.
 */
package me.bramerix.limit.object;

import java.util.List;

import me.bramerix.limit.Main;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Limit {

    private final String name;
    /**
     * Expected to be name or id; getItemStack compares it ignoring case, while LimitManager only
     * checks whether it contains either word.
     */
    private final String typematerial;
    private String material;
    private int materialid;
    /**
     * Cast to short when counting and when building surplus stacks.
     */
    private final int data;
    private final int playerlimit;
    private final int viplimit;
    private final String permission;
    private final String nolimitspermission;
    private final List<String> playermessagetoenderchest;
    private final List<String> playermessagedrop;
    private final List<String> vipmessagedrop;
    private final List<String> vipmessagetoenderchest;

    public Limit(String name){
        this.name = name;
        this.typematerial = Main.getPlugin().getConfig().getString("Limits."+name+".typematerial");
        this.data = Main.getPlugin().getConfig().getInt("Limits."+name+".data");
        this.playerlimit = Main.getPlugin().getConfig().getInt("Limits."+name+".playerlimit");
        this.viplimit = Main.getPlugin().getConfig().getInt("Limits."+name+".viplimit");
        this.permission = Main.getPlugin().getConfig().getString("Limits."+name+".permission");
        this.nolimitspermission = Main.getPlugin().getConfig().getString("Limits."+name+".nolimitspermission");
        // A missing path gives an empty list from getStringList, so that case sends no message.
        this.playermessagetoenderchest = Main.getPlugin().getConfig().getStringList("Limits."+name+".enderchest.player");
        this.playermessagedrop = Main.getPlugin().getConfig().getStringList("Limits."+name+".drop.player");
        this.vipmessagedrop = Main.getPlugin().getConfig().getStringList("Limits."+name+".drop.vip");
        this.vipmessagetoenderchest = Main.getPlugin().getConfig().getStringList("Limits."+name+".enderchest.vip");
        // The same key is read both as a material name and as a numeric id
        this.material = Main.getPlugin().getConfig().getString("Limits."+name+".material");
        // getInt gives 0 when the value is not a number, so only the field that matches the type
        // is meaningful.
        this.materialid = Main.getPlugin().getConfig().getInt("Limits."+name+".material");
    }

    public String getName(){
        return this.name;
    }

    public String getPermission(){
        return this.permission;
    }

    public String getNoLimitsPermission(){
        return this.nolimitspermission;
    }

    public String getType(){
        return typematerial;
    }

    public String getMaterial(){
        return material;
    }

    public int getMaterialId(){
      return materialid;
    }

    public ItemStack getItemStack(){
        ItemStack is = null;
        // Returns null when the type is neither name nor id, ignoring case; otherwise a one-item
        // stack with no data value set.
        if(getType().equalsIgnoreCase("name")) {
            is = new ItemStack(Material.getMaterial(getMaterial()));
        } else if(getType().equalsIgnoreCase("id")){
            is = new ItemStack(Material.getMaterial(getMaterialId()));
        }
        return is;
    }

    public int getData(){
        return data;
    }

    public List<String> getPlayerMessageToEnderchest(){
        return playermessagetoenderchest;
    }

    public List<String> getVipMessageToEnderchest(){
        return vipmessagetoenderchest;
    }

    public List<String> getPlayerMessageDrop(){
        return playermessagedrop;
    }

    public List<String> getVipMessageDrop(){
        return vipmessagedrop;
    }

    public int getPlayerLimit(){
        return playerlimit;
    }

    public int getVipLimit(){
        return viplimit;
    }
}
