// Stand-in of the game server (see README): loads one plug-in jar, then reads commands from
// standard input that stand for what players and time do.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File dir;
    private final PrintStream out;
    private final World world;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** Each task with the tick of its next run and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;

    public Server(File dir, PrintStream out) {
        this.dir = dir;
        this.out = out;
        this.world = new World(out);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.command(line);
        }
    }

    /** Loads the plug-in that plugin.yml names, with its data folder plugins/<name>/, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(dir, "plugins/" + description.get("name")));
        out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        // Only onEnable is called here. Bukkit also calls a plug-in's onLoad before enabling it
        // and onDisable when it stops, and neither happens in this class.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[] {tick + delay, period});
    }

    /** Runs one typed command; a wrong one gets a one-line error. */
    public void command(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "join":
                    players.put(a[1], new Player(a[1], new Location(world), out));
                    out.println(a[1] + " joined");
                    break;
                case "perm":
                    player(a[1]).addPermission(a[2]);
                    break;
                case "give":
                    player(a[1]).getInventory().addItem(item(a, 4, Integer.parseInt(a[3])));
                    break;
                case "ender":
                    player(a[1]).getEnderChest().addItem(item(a, 4, Integer.parseInt(a[3])));
                    break;
                case "interact":
                    pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), a.length > 2 ? item(a, 3, 1) : null));
                    break;
                case "tick":
                    for (long n = Long.parseLong(a[1]); n > 0; n--) {
                        tick++;
                        for (Map.Entry<Runnable, long[]> t : new ArrayList<>(tasks.entrySet())) {
                            // A task runs only on the tick equal to its next run, so one scheduled
                            // with a delay of 0 never runs here, whereas Bukkit runs it on the
                            // next tick.
                            if (t.getValue()[0] == tick) {
                                t.getValue()[0] += t.getValue()[1];
                                t.getKey().run();
                            }
                        }
                    }
                    break;
                case "show":
                    Player p = player(a[1]);
                    out.println(p.getName() + " inventory: " + p.getInventory());
                    out.println(p.getName() + " ender chest: " + p.getEnderChest());
                    out.println("ground: " + (world.dropped.isEmpty() ? "empty" : world.dropped));
                    break;
                case "":
                    break;
                default:
                    throw new IllegalArgumentException("unknown command " + a[0]);
            }
        } catch (IndexOutOfBoundsException e) {
            out.println("error: missing arguments in: " + line);
        } catch (IllegalArgumentException e) {
            out.println("error: " + e.getMessage());
        }
    }

    private Player player(String name) {
        Player p = players.get(name);
        if (p == null) {
            throw new IllegalArgumentException("unknown player " + name);
        }
        return p;
    }

    /** A stack of the material in a[2] (name or id), with the data value in a[dataIndex] if given. */
    private ItemStack item(String[] a, int dataIndex, int amount) {
        Material m = a[2].matches("\\d+") ? Material.getMaterial(Integer.parseInt(a[2])) : Material.getMaterial(a[2]);
        if (m == null) {
            throw new IllegalArgumentException("unknown material " + a[2]);
        }
        return new ItemStack(m, amount, a.length > dataIndex ? Short.parseShort(a[dataIndex]) : 0);
    }
}
