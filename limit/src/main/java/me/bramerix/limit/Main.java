/*
 * Plugin entry point: on enable it stores the instance for static access, writes the default
 * config if absent, loads the limits, and starts either the periodic check or the interact
 * listener, never both.
 */
package me.bramerix.limit;

import me.bramerix.limit.listeners.PlayerInteractListener;
import me.bramerix.limit.manager.LimitManager;
import me.bramerix.limit.task.LimitTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

  public static Main plugin;

  @Override
  public void onEnable() {
    plugin = this;
    saveDefaultConfig();
    LimitManager.setup();
    if(getConfig().getBoolean("Config.checktask")){
      // Delay and period are timecheck times 20 ticks, so 30 gives 600.
      new LimitTask().runTaskTimer(getPlugin(), getConfig().getInt("Config.timecheck")*20, getConfig().getInt("Config.timecheck")*20);
    } else {
      PluginManager pm = Bukkit.getPluginManager();
      pm.registerEvents(new PlayerInteractListener(), this);
    }
  }

  public static Main getPlugin() {
    return plugin;
  }
}
