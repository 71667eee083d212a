// Plays the Minecraft server's part for the README's start command: loads the plug-in that plugin.yml names,
// joins two players, opens the ability menu, picks an ability, runs /tao and prints what each player was sent.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
	public static final World WORLD = new World();

	/** Constructs the class that plugin.yml's main: names and enables it. */
	public static JavaPlugin load() throws Exception {
		BufferedReader yml = new BufferedReader(new InputStreamReader(ExampleServer.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		String main = null;
		// Reads plugin.yml as plain lines, not as YAML the way Bukkit does: the last line starting
		// with main: wins, and its remainder, trimmed but with any quotes kept, is taken as the
		// class name.
		for (String line = yml.readLine(); line != null; line = yml.readLine()) {
			if (line.startsWith("main:")) {
				main = line.substring(5).trim();
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).newInstance();
		// Bukkit's loader also sets the plug-in up through its class loader before enabling it;
		// here onEnable is simply called on a reflective instance.
		plugin.onEnable();
		return plugin;
	}

	public static CraftPlayer join(String name, boolean op) {
		CraftPlayer player = new CraftPlayer(name, new Location(WORLD, 0, 64, 0));
		player.setOp(op);
		Bukkit.getOnlinePlayers().add(player);
		Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** As the server does, the event comes before the player's sneaking state changes. */
	public static void sneak(Player player, boolean sneaking) {
		Bukkit.getPluginManager().callEvent(new PlayerToggleSneakEvent(player, sneaking));
		player.setSneaking(sneaking);
	}

	public static InventoryClickEvent click(Player player, int slot) {
		InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), slot);
		Bukkit.getPluginManager().callEvent(click);
		return click;
	}

	public static List<String> actionBars(CraftPlayer player) {
		List<String> texts = new ArrayList<String>();
		for (Object packet : player.getHandle().playerConnection.packets) {
			if (packet instanceof PacketPlayOutChat && ((PacketPlayOutChat) packet).position == 2) {
				texts.add(((PacketPlayOutChat) packet).component.getText());
			}
		}
		return texts;
	}

	/** The text without its colour codes. */
	public static String plain(String text) {
		return text.replaceAll("\u00a7.", "");
	}

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = load();
		CraftPlayer op = join("Steve", true);
		CraftPlayer guest = join("Alex", false);
		op.getInventory().setHeldItemSlot(8);
		sneak(op, true);
		System.out.println("Steve sneaks holding slot 9, menu open: " + plain(op.getOpenInventory().getName()));
		click(op, 14);
		op.teleport(new Location(WORLD, 0, 64, 0, 90, 0));
		plugin.onCommand(op, new Command("tao"), "tao", new String[0]);
		Bukkit.getScheduler().advance(60);
		for (CraftPlayer p : new CraftPlayer[] { op, guest }) {
			System.out.println(p.getName() + " was sent:");
			for (String message : p.messages) {
				System.out.println("  message: " + plain(message));
			}
			for (String title : p.titles) {
				System.out.println("  title: " + plain(title));
			}
			for (String bar : actionBars(p)) {
				System.out.println("  action bar: " + plain(bar));
			}
		}
	}
}
