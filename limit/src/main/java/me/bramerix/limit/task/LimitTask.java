/*
 * A repeating Bukkit task that applies LimitManager.check to each online player on every run.
 */
package me.bramerix.limit.task;

import me.bramerix.limit.manager.LimitManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class LimitTask extends BukkitRunnable {
    @Override
    public void run() {
        for (Player p : Bukkit.getOnlinePlayers()){
            LimitManager.check(p);
        }
    }
}
