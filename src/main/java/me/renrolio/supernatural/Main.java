/*
 * Runs a server plugin that gives players selectable powers from a chest-style menu, opened by
 * sneaking while the last hotbar slot is selected. onSneak opens the menu built by Gui behind a
 * ten-second cooldown, onClick turns the clicked item into an ability, and the other listeners
 * carry the abilities out when the player clicks, hits or sneaks. Per-player state lives in maps
 * keyed by UUID: rightClick, leftClick and sneak hold the toggle active for each input, while
 * firstCheck, times, timesWolf and counter let only one timed ability run at a time. Repeating
 * BukkitRunnable tasks drive the countdowns and reset that state when they finish.
 */
package me.renrolio.supernatural;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Skull;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSnowball;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Time in milliseconds of the player's last menu opening, compared against the ten-second
	 * window in onSneak; players with the bypass permission never get an entry.
	 */
	HashMap<UUID, Long> cooldown = new HashMap<UUID, Long>();
	/**
	 * Tick counter for the particle or smoke timers of flight and shapeshifting; each timer resets
	 * it to 0, counts runs and removes the entry when it stops.
	 */
	HashMap<UUID, Integer> counter = new HashMap<UUID, Integer>();
	/**
	 * True when no timed ability (flight, summoning, shapeshifting) is running for the player;
	 * those abilities set it to false on start and back to true when their timer ends, and a false
	 * value makes other timed abilities refuse with a message.
	 */
	HashMap<UUID, Boolean> firstCheck = new HashMap<UUID, Boolean>();
	/**
	 * False while the cooldown countdown is showing in onSneak; onJoin's hint bar is only shown
	 * when this and firstCheck are both true, so the two action-bar messages don't overwrite each
	 * other.
	 */
	HashMap<UUID, Boolean> secondCheck = new HashMap<UUID, Boolean>();
	/**
	 * Holds "redstone" or "thermo" when a sneak-triggered ability is on; only one at a time,
	 * because onClick refuses to switch while the other is set.
	 */
	HashMap<UUID, String> sneak = new HashMap<UUID, String>();
	/**
	 * Holds "pyro" while pyrokinesis is on; onDamage only checks that the key exists, not its
	 * value.
	 */
	HashMap<UUID, String> leftClick = new HashMap<UUID, String>();
	/**
	 * One right-click ability per player: "port", "light", "tele" or "heal". onInteract handles
	 * the item-based ones and onRightClick the ones aimed at another player.
	 */
	HashMap<UUID, String> rightClick = new HashMap<UUID, String>();
	/**
	 * Seconds left on the flight or shapeshift countdown; both share this map, which works because
	 * firstCheck keeps them from running at once.
	 */
	HashMap<UUID, Integer> times = new HashMap<UUID, Integer>();
	/**
	 * Seconds left on the summoning countdown, from 20 down past 0.
	 */
	HashMap<UUID, Integer> timesWolf = new HashMap<UUID, Integer>();
	/**
	 * Template for the Holy Light wand, rebuilt each time the ability is enabled; onInteract
	 * compares the held item's lore against this item's lore. It is only read after the "light"
	 * key has been set, which happens in the same branch that assigns it.
	 */
	ItemStack wand;
	/**
	 * Template for the teleport dust, assigned in the same onClick branch that sets "port", so
	 * onInteract never reads it before it exists.
	 */
	ItemStack dust;
	String headTitle = ChatColor.GRAY + "" + ChatColor.BOLD + "Select a Player";
	/**
	 * A single shared 54-slot menu for player heads; it is cleared and refilled every time any
	 * player opens it, and onClick recognizes it by comparing titles.
	 */
	Inventory secondInv = Bukkit.createInventory(null, 54, headTitle);

	/**
	 * Besides registering listeners, seeds both check flags as true for players already online
	 * when the plugin starts, so later firstCheck.get and secondCheck.get calls for them find a
	 * value instead of null.
	 */
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!firstCheck.containsKey(p.getUniqueId())) {
				firstCheck.put(p.getUniqueId(), true);
			}
			if (!secondCheck.containsKey(p.getUniqueId())) {
				secondCheck.put(p.getUniqueId(), true);
			}
			// Only operators see the startup banner.
			if (p.isOp()) {
				p.sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "+==============================+");
				p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Supernatural 1.0 developed by ExampleDev");
				p.sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "+==============================+");
			}
		}
	}

	/**
	 * Only player senders are handled; "tao" echoes the player's current yaw in degrees as a
	 * string. Returning true in every case stops the server from printing the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender != null && sender instanceof Player) {
			Player p = (Player) sender;
			if (cmd.getName().equals("tao")) {
				double yaw = p.getLocation().getYaw();
				String yawString = Double.toString(yaw);
				p.sendMessage(yawString);
			} else if (cmd.getName().equals("lol")) {
				new BukkitRunnable() {
					public void run() {
					}
				}.runTaskTimer(this, 0, 10);
			}
		}
		return true;
	}

	/**
	 * Carries out the item-based right-click abilities selected in onClick: "port" and "light".
	 * Each needs a right click in air or on a block while holding an item whose lore equals the
	 * matching template's lore, and each use consumes one item.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (e.getPlayer() != null) {
			Player p = e.getPlayer();
			// Players without an entry, or with a "tele" or "heal" entry, fall through doing
			// nothing here; those two are handled by onRightClick.
			if (rightClick.containsKey(p.getUniqueId())) {
				if (rightClick.get(p.getUniqueId()).equals("port")) {
					if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
						// Matching by lore rather than by material means only the dust handed out
						// by onClick counts, not plain glowstone dust.
						if (p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasLore()
								&& p.getItemInHand().getItemMeta().getLore().equals(dust.getItemMeta().getLore())) {
							p.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "You have been teleported 15 blocks");
							// Yaw and pitch are saved because the target location comes from a
							// block and would otherwise reset the player's view direction on
							// teleport.
							float yaw = p.getLocation().getYaw();
							float pitch = p.getLocation().getPitch();
							// With only air treated as see-through, the sight line stops at the
							// first solid block within 15 blocks; element 0 of the two returned
							// blocks is the one just before it, so the player lands in open space
							// in front of what they look at rather than inside it.
							Set<Material> nothing = new HashSet<>();
							nothing.add(Material.AIR);
							@SuppressWarnings("deprecation")
							Block targetBlock = p.getLastTwoTargetBlocks(nothing, 15).get(0);
							// Adding 0.5 on x and z moves from the block's corner to its center,
							// so the player isn't left half inside a neighboring block.
							Location targetLoc = targetBlock.getLocation().add(0.5, 0, 0.5);
							targetLoc.setPitch(pitch);
							targetLoc.setYaw(yaw);
							p.teleport(targetLoc);
							p.playSound(p.getLocation(), Sound.PISTON_RETRACT, 16, 1);
							// Takes one item from the stack in hand; a stack of 3 becomes 2, while
							// the last item is removed through the template instead of set to
							// amount 0.
							int amount = p.getItemInHand().getAmount();
							if (amount > 1) {
								p.getItemInHand().setAmount(amount - 1);
							} else if (amount <= 1) {
								p.getInventory().remove(dust);
							}
						}
					}
				} else if (rightClick.get(p.getUniqueId()).equals("light")) {
					if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
						if (p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasLore()
								&& p.getItemInHand().getItemMeta().getLore().equals(wand.getItemMeta().getLore())) {
							// The velocity is the look direction scaled by 4, so the shot flies
							// much faster than a thrown snowball; the item is used up before the
							// launch, just as for the dust.
							if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
								int amount = p.getItemInHand().getAmount();
								if (amount > 1) {
									p.getItemInHand().setAmount(amount - 1);
								} else if (amount <= 1) {
									p.getInventory().remove(wand);
								}
								Vector standard = p.getLocation().getDirection().multiply(4);
								Snowball snowball = p.launchProjectile(Snowball.class, standard);
								// marks the projectile as a holy light shot for onDamage
								snowball.setCustomName("5");
								// hide the snowball itself from every client
								for (Player online : Bukkit.getOnlinePlayers()) {
									((CraftPlayer) online).getHandle().playerConnection
											.sendPacket(new PacketPlayOutEntityDestroy(new int[] { ((CraftSnowball) snowball)
													.getHandle().getId() }));
								}
								// Ends handling here; damage from the shot is applied later by
								// onDamage when the invisible snowball hits something.
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Resolves both damage-based abilities: a player with pyrokinesis on may set the target alight
	 * on a melee hit, and a Holy Light snowball bursts into sparks and deals extra damage when it
	 * hits.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			// Only direct melee hits (ENTITY_ATTACK) count, so arrows or other damage causes from
			// the same player never ignite anything.
			if (leftClick.containsKey(e.getDamager().getUniqueId())) {
				if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
					if (e.getDamager() instanceof Player) {
						// nextInt(3) returns 0, 1 or 2, so roughly one hit in three ignites; 60
						// fire ticks is three seconds at the server's 20 ticks per second.
						Random r = new Random();
						int chance = r.nextInt(3);
						if (chance == 0) {
							e.getDamager().sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Target Ignited!");
							e.getEntity().setFireTicks(60);
							String name = ChatColor.RED + "" + ChatColor.BOLD + e.getDamager().getName();
							e.getEntity().sendMessage(
									ChatColor.RED + "" + ChatColor.BOLD + "You have been ignited by " + name);
						}
					}
				}
			}
		}
		if (e.getDamager() instanceof Snowball) {
			// Only snowballs carrying the name "5" given in onInteract are treated as Holy Light;
			// ordinary snowballs fall through untouched.
			if (e.getDamager().getName().equals("5")) {
				Location snowballLoc = e.getEntity().getLocation();
				List<Player> onlineP = new ArrayList<Player>();
				for (Player online : Bukkit.getOnlinePlayers()) {
					onlineP.add(online);
				}
				// Thirty bursts of three sparks each are sent to every online player at the spot
				// of the entity that was hit.
				for (int x = 0; x < 30; x++) {
					ParticleEffect.FIREWORKS_SPARK.display(0.0f, 0.0f, 0.0f, 1.0f, 3, snowballLoc, onlineP);
				}
				// The extra 10 damage only applies to players; other entities get the sparks and
				// the snowball's normal hit.
				if (e.getEntity() instanceof Player) {
					Player snowballed = (Player) e.getEntity();
					snowballed.damage(10);
				}
				return;
			}
		}
	}

	/**
	 * Makes sure both check flags exist, gives players with the invulnerability permission extra
	 * maximum health, and starts a per-player task that shows the menu hint while the last hotbar
	 * slot is selected.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (!firstCheck.containsKey(e.getPlayer().getUniqueId())) {
			firstCheck.put(e.getPlayer().getUniqueId(), true);
		}
		if (!secondCheck.containsKey(e.getPlayer().getUniqueId())) {
			secondCheck.put(e.getPlayer().getUniqueId(), true);
		}
		// HEALTH_BOOST with a duration of Integer.MAX_VALUE ticks lasts for the whole session;
		// health is topped up after the effect so it fills the raised maximum rather than the old
		// one.
		if (e.getPlayer().hasPermission("supernatural.invulnerability")) {
			e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, 1));
			e.getPlayer().setHealth(e.getPlayer().getMaxHealth());
		}
		Player p = e.getPlayer();
		// Runs once a second (every 20 ticks) for as long as the player stays online and cancels
		// itself on logout, so each join adds exactly one such task.
		new BukkitRunnable() {
			@Override
			public void run() {
				if (!p.isOnline()) {
					this.cancel();
					return;
				}
				// Slot 8 is the ninth hotbar slot, the same slot onSneak requires to open the
				// menu.
				if (p.getInventory().getHeldItemSlot() == 8) {
					ActionBar actionBar = new ActionBar(ChatColor.BLUE + "" + ChatColor.BOLD + "Ability Selection (Sneak)");
					// The hint is suppressed while a timed ability or the cooldown countdown is
					// showing, so those messages keep the action bar to themselves.
					if (firstCheck.get(p.getUniqueId()) && secondCheck.get(p.getUniqueId())) {
						actionBar.sendToPlayer(p);
					}
				}
			}
		}.runTaskTimer(this, 0L, 20);
	}

	/**
	 * Potion effects are lost on death, so players with the invulnerability permission get the
	 * health boost again and are then healed to the new maximum.
	 */
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		if (e.getPlayer().hasPermission("supernatural.invulnerability")) {
			final Player p = e.getPlayer();
			// Scheduled 20 ticks later instead of run inside the event, so the effect and the
			// healing are applied to the player after the respawn has completed.
			new BukkitRunnable() {
				public void run() {
					p.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, 1));
					p.setHealth(p.getMaxHealth());
				}
			}.runTaskLater(this, 20);
		}
	}

	/**
	 * Keeps players with the superstamina permission at a full food bar: any change is followed by
	 * refilling to 20 whenever the bar is below 20.
	 */
	@EventHandler
	public void onHungerChange(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player && e.getEntity().hasPermission("supernatural.superstamina")) {
			Player p = (Player) e.getEntity();
			// The food level is read before the event's change is applied; a one-tick saturation
			// effect is added along with the refill.
			if (p.getFoodLevel() < 20) {
				p.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 1, 1));
				p.setFoodLevel(20);
			}
		}
	}

	/**
	 * Carries out the right-click abilities aimed at another player. "heal" restores the clicked
	 * player to full health and reports the old value to the healer, and "tele" throws them along
	 * the healer's view direction.
	 */
	@EventHandler
	public void onRightClick(PlayerInteractEntityEvent e) {
		if (rightClick.containsKey(e.getPlayer().getUniqueId()) && e.getRightClicked() instanceof Player) {
			Player p = (Player) e.getRightClicked();
			if (rightClick.get(e.getPlayer().getUniqueId()).equals("heal")) {
				Bukkit.broadcastMessage("second check check");
				Player summoner = e.getPlayer();
				// The previous health is captured before setHealth, so the message to the healer
				// shows how much the target had, for example 7.0 before filling to 20.0.
				double health = p.getHealth();
				String wordHealth = Double.toString(health);
				double maxH = p.getMaxHealth();
				p.setHealth(maxH);
				p.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + e.getPlayer().getName() + " has healed you!");
				summoner.sendMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "You have healed " + p.getName() + " from " + wordHealth + " health");
			} else if (rightClick.get(e.getPlayer().getUniqueId()).equals("tele")) {
				Bukkit.broadcastMessage("third check");
				// The look direction is a unit vector; multiplying by 20 gives a launch speed of
				// 20 blocks per tick in that direction.
				p.setVelocity(e.getPlayer().getLocation().getDirection().multiply(20));
			}
		}
	}

	/**
	 * Opens the ability menu when a player toggles sneak while slot 8 is selected, subject to a
	 * ten-second cooldown, and then, in any slot, fires the active sneak ability ("thermo" or
	 * "redstone").
	 */
	@EventHandler
	public void onSneak(PlayerToggleSneakEvent e) {
		Gui gui = new Gui();
		long cooldownTime = 10000; // 10000 milliseconds are 10 seconds
		Player p = e.getPlayer();
		if (p != null) {
			// The menu is only reachable from slot 8; in other slots the cooldown code is skipped
			// entirely and only the sneak abilities below can run.
			if (p.getInventory().getHeldItemSlot() == 8) {
				// The bypass permission skips the cooldown and never writes to the cooldown map.
				// The sound plays only when the event reports the player starting to sneak, but
				// the menu opens on both pressing and releasing.
				if (p.hasPermission("supernatural.bypass")) {
					if (e.isSneaking()) {
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 16, 1);
					}
					p.openInventory(gui.firstGui());
				} else {
					// Three cases: an older timestamp outside the ten seconds opens the menu and
					// restarts the window, one inside it shows the countdown, and no entry yet
					// (first use) opens the menu and records the time.
					if (cooldown.containsKey(p.getUniqueId())) {
						if (System.currentTimeMillis() - cooldown.get(p.getUniqueId()) > cooldownTime) {
							if (e.isSneaking()) {
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 16, 1);
							}
							cooldown.put(p.getUniqueId(), System.currentTimeMillis()); // Update the cooldown with
																						// the current system time.
							p.openInventory(gui.firstGui());
							
						} else if (System.currentTimeMillis() - cooldown.get(p.getUniqueId()) < cooldownTime) {
							if (p.isSneaking()) {
								new BukkitRunnable() {
									public void run() {
										secondCheck.put(p.getUniqueId(), false);
										// Integer division on the elapsed milliseconds rounds down
										// to whole seconds: 3500 ms elapsed gives 3500 / 1000 = 3,
										// so 7.0 seconds are shown; once 10000 ms have passed the
										// value reaches 0 or less and the task stops.
										double leftT = (10 - (System.currentTimeMillis() - cooldown.get(p.getUniqueId())) / 1000);
										String sec = ChatColor.RED + "" + ChatColor.BOLD + Double.toString(leftT);
										String initial = ChatColor.GREEN + "" + ChatColor.BOLD + "You can use abilities again in ";
										ActionBar bar = new ActionBar(initial + sec + ChatColor.GREEN + "" + ChatColor.BOLD + " seconds!");
										if (firstCheck.get(p.getUniqueId())) {
											bar.sendToPlayer(p);
										}
										// Ending the countdown restores secondCheck so onJoin's
										// hint can show again; while flight or another timed
										// ability runs (firstCheck false) the countdown still
										// ticks but is not displayed.
										if (leftT <= 0) {
											secondCheck.put(p.getUniqueId(), true);
											this.cancel();
										}
									}
								}.runTaskTimer(this, 0, 20);
							}
						}
					} else {
						if (!cooldown.containsKey(p.getUniqueId())) {
							if (!cooldown.containsKey(p.getUniqueId())) {
								if (e.isSneaking()) {
									p.playSound(p.getLocation(), Sound.LEVEL_UP, 16, 1);
								}
								p.openInventory(gui.firstGui());
								cooldown.put(p.getUniqueId(), System.currentTimeMillis());
							}
						}
					}
				}
			}
		}
		// The sneak abilities run whatever slot is held; the player's own sneak state decides
		// whether they fire at all.
		if (p.isSneaking()) {
			if (sneak.containsKey(p.getUniqueId())) {
				if (sneak.get(p.getUniqueId()).equals("thermo")) {
					for (Player r : Bukkit.getOnlinePlayers()) {
						// The same-world test comes first because Location.distance throws when
						// the two locations are in different worlds; the player's own entry is
						// skipped by name.
						if (r.getWorld() == p.getWorld() && r.getLocation().distance(p.getLocation()) <= 10 && !r.getName().equals(p.getName())) {
							// Both effects last 100 ticks (five seconds) on everyone within 10
							// blocks.
							r.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 100));
							r.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 100));
						}
					}
					return;
				} else if (sneak.get(p.getUniqueId()).equals("redstone")) {
					p.playSound(p.getLocation(), Sound.FIREWORK_LARGE_BLAST2, 16, 1);
					ArrayList<Player> onlinePlayers = new ArrayList<Player>();
					for (Player online : Bukkit.getOnlinePlayers()) {
						onlinePlayers.add(online);
					}
					// Ten bursts of 100 particles each around the player, sent to every online
					// player.
					for (int particle = 0; particle < 10; particle++) {
						ParticleEffect.CRIT_MAGIC.display(0.0f, 0.0f, 0.0f, 3.0f, 100, p.getLocation(),
								onlinePlayers);
					}
					// Scans the cube from -10 to +10 blocks on each axis around the player's
					// block, 21 × 21 × 21 = 9261 blocks, and turns every redstone component it
					// finds into air.
					int xBlock = p.getLocation().getBlockX();
					int y = p.getLocation().getBlockY();
					int z = p.getLocation().getBlockZ();
					int radius = 10;
					for (int r = -radius; r <= radius; r++) {
						for (int t = -radius; t <= radius; t++) {
							for (int b = -radius; b <= radius; b++) {
								Location currentBlockLoc = new Location(p.getWorld(), xBlock + (r), y + (t), z + (b));
								Block currentBlock = currentBlockLoc.getBlock();
								if (currentBlock.getType() == Material.REDSTONE
										|| currentBlock.getType() == Material.REDSTONE_BLOCK
										|| currentBlock.getType() == Material.REDSTONE_WIRE
										|| currentBlock.getType() == Material.REDSTONE_TORCH_ON
										|| currentBlock.getType() == Material.REDSTONE_COMPARATOR
										|| currentBlock.getType() == Material.REDSTONE_COMPARATOR_ON
										|| currentBlock.getType() == Material.REDSTONE_COMPARATOR_OFF
										|| currentBlock.getType() == Material.REDSTONE_TORCH_OFF
										|| currentBlock.getType() == Material.DIODE_BLOCK_ON
										|| currentBlock.getType() == Material.DIODE_BLOCK_OFF) {
									currentBlock.setType(Material.AIR);
								}
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Handles clicks in both menus: the ability menu from Gui, where each item toggles or starts
	 * an ability, and the shared head menu, where picking a skull starts shapeshifting. Menus are
	 * told apart only by title.
	 */
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		final Player p = (Player) e.getWhoClicked();
		Gui gui = new Gui();
		// A fresh Gui inventory is built just to read its title; any inventory with the same title
		// is treated as the ability menu.
		if (e.getInventory().getName().equals(gui.firstGui().getName())) {
			// Cancelling stops the clicked item from being taken out of the menu.
			if (e.isRightClick() || e.isLeftClick() || e.isShiftClick()) {
				e.setCancelled(true);
			}
			// Clicks outside any slot report a null item, which would otherwise fail in the switch
			// on its type.
			if (e.getCurrentItem() == null) {
				return;
			}
			// Each case checks its own permission first; without it the player gets a refusal
			// message and the menu closes.
			switch (e.getCurrentItem().getType()) {
			
				case SUGAR:
					if (p.hasPermission("supernatural.invisibility")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						// Invisibility for 200 ticks, which is ten seconds at 20 ticks per second.
						p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 1));
						p.closeInventory();
						p.sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "Invisibility has been activated for ten seconds");
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Turns teleportation on or off; it shares the rightClick slot with Holy Light,
				// telekinesis and healing, so it can only be turned on while none of those is
				// active.
				case GLOWSTONE_DUST:
					if (p. hasPermission("supernatural.teleportation")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!rightClick.containsKey(p.getUniqueId())) {
							rightClick.put(p.getUniqueId(), "port");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Teleportation has been enabled!");
							ItemStack dust = new ItemStack(Material.GLOWSTONE_DUST, 1);
							ItemMeta dustMeta = dust.getItemMeta();
							dustMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Magical Dust");
							ArrayList<String> dustLore = new ArrayList<String>();
							dustLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "Use this magical dust");
							dustLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "to teleport!");
							dustLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "(Right-Click");
							dustMeta.setLore(dustLore);
							dust.setItemMeta(dustMeta);
							// Enabling hands out three separate single items and stores the
							// last-built one as the template; stacks with the same meta merge, so
							// the player usually ends up with one stack of 3 uses.
							this.dust = dust;
							p.getInventory().addItem(dust);
							p.getInventory().addItem(dust);
							p.getInventory().addItem(dust);
						} else if (rightClick.get(p.getUniqueId()).equals("port")) {
							rightClick.remove(p.getUniqueId());
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Teleportation has been disabled");
						} else if (!rightClick.get(p.getUniqueId()).equals("port")) {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
						} else {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You must disable other abilities before using this one");
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Holy Light follows the same toggle pattern as teleportation, handing out three
				// wand items whose lore is compared in onInteract.
				case NETHER_STAR:
					if (p.hasPermission("supernatural.holylight")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!rightClick.containsKey(p.getUniqueId())) {
							rightClick.put(p.getUniqueId(), "light");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Holy Light has been enabled!");
							ItemStack wand = new ItemStack(Material.STICK, 1);
							ItemMeta wandMeta = wand.getItemMeta();
							wandMeta.setDisplayName(ChatColor.YELLOW + "" + ChatColor.BOLD + "Wand");
							ArrayList<String> wandLore = new ArrayList<String>();
							wandLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "Use this magical wand");
							wandLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "to teleport!");
							wandLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "(Right-Click)");
							wandMeta.setLore(wandLore);
							wand.setItemMeta(wandMeta);
							this.wand = wand;
							p.getInventory().addItem(wand);
							p.getInventory().addItem(wand);
							p.getInventory().addItem(wand);
						} else {
							if (rightClick.get(p.getUniqueId()).equals("light")) {
								rightClick.remove(p.getUniqueId());
								p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Holy Light has been disabled!");
							} else {
								if (!rightClick.get(p.getUniqueId()).equals("light")) {
									p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
								}
							}
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Flight lasts ten seconds and claims firstCheck, so no other timed ability can
				// start until the smoke timer frees it again.
				case SULPHUR:
					if (p.hasPermission("supernatural.flight")) {
						if (!firstCheck.containsKey(p.getUniqueId())) {
							firstCheck.put(p.getUniqueId(), true);
						}
						// times is seeded with 10 and counter with 0 before the tasks start,
						// because all three tasks read these entries immediately or on their first
						// run.
						if (firstCheck.get(p.getUniqueId())) {
							times.put(p.getUniqueId(), 10);
							firstCheck.put(p.getUniqueId(), false);
							counter.put(p.getUniqueId(), 0);
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
							p.closeInventory();
							// Flight is switched on five ticks later, after the menu has closed.
							new BukkitRunnable() {
								public void run() {
									p.sendTitle(ChatColor.RED + "" + ChatColor.BOLD + "Flight Enabled", ChatColor.GRAY + "for only ten seconds!");
									p.setAllowFlight(true);
									p.setFlying(true);
								}
							}.runTaskLater(this, 5);
							// Runs every 10 ticks and plays smoke around the player; after 20 runs
							// (about ten seconds) it stops and sets firstCheck back to true.
							new BukkitRunnable() {
								public void run() {
									for (int x = 0; x < 20; x++) {
										p.playEffect(p.getLocation(), Effect.SMOKE, 0);
									}
									if (counter.containsKey(p.getUniqueId())) {
										counter.put(p.getUniqueId(), counter.get(p.getUniqueId()) + 1);

										if (counter.get(p.getUniqueId()) >= 20) {
											counter.remove(p.getUniqueId());
											firstCheck.put(p.getUniqueId(), true);
											this.cancel();
										}
									}
								}
							}.runTaskTimer(this, 0, 10);
							// Once a second it shows the seconds left: 10 to 6 in green, 5 and 4
							// in yellow, 3 to 1 in red with an anvil sound, and an end message at
							// 0.
							new BukkitRunnable() {
								public void run() {
									String secLeft = Integer.toString(times.get(p.getUniqueId()));
									String message = " ";
									if (times.get(p.getUniqueId()) <= 10 && times.get(p.getUniqueId()) >= 6) {
										message = ChatColor.GREEN + "" + ChatColor.BOLD + secLeft + ChatColor.GREEN + "" + ChatColor.BOLD + " seconds left!";
									} else if (times.get(p.getUniqueId()) < 6 && times.get(p.getUniqueId()) >= 4) {
										message = ChatColor.YELLOW + "" + ChatColor.BOLD + secLeft + ChatColor.YELLOW + "" + ChatColor.BOLD + " seconds left!";
									} else if (times.get(p.getUniqueId()) > 0 && times.get(p.getUniqueId()) < 4) {
										p.playSound(p.getLocation(), Sound.ANVIL_LAND, 16, 1);
										message = ChatColor.RED + "" + ChatColor.BOLD + secLeft + ChatColor.RED + "" + ChatColor.BOLD + " seconds left!";
									} else if (times.get(p.getUniqueId()) == 0) {
										p.playSound(p.getLocation(), Sound.EXPLODE, 16, 1);
										message = ChatColor.DARK_RED + "" + ChatColor.BOLD + "ABILITY HAS ENDED";
									}
									ActionBar bar = new ActionBar(message);
									bar.sendToPlayer(p);
									// Starting at 10 the task runs 11 times, showing 10 down to 0;
									// the decrement after showing 0 gives -1, which removes the
									// entry and takes flight away.
									times.put(p.getUniqueId(), times.get(p.getUniqueId()) - 1);
									if (times.get(p.getUniqueId()) < 0) {
										times.remove(p.getUniqueId());
										p.setAllowFlight(false);
										p.setFlying(false);
										this.cancel();
									}
								}
							}.runTaskTimer(this, 0, 20);
						} else {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Another ability is taking place right now!");
							p.closeInventory();
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						p.closeInventory();
					}
					break;
				// Builds the shared head menu for shapeshifting: a glass-pane border around the
				// edge, with one head for each online player in the inside slots.
				case SKULL_ITEM:
					if (p.hasPermission("supernatural.shapeshifting")) {
						// Clearing first drops the heads from any previous opening, since the same
						// inventory object is reused by every player.
						secondInv.clear();
						// The border covers row 0 (slots 0-8), row 5 (slots 45-53) and the first
						// and last slot of each row in between (9/17, 18/26, 27/35, 36/44),
						// leaving 28 inner slots that addItem fills in order.
						ItemStack pane = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
						secondInv.setItem(0, pane);
						secondInv.setItem(1, pane);
						secondInv.setItem(2, pane);
						secondInv.setItem(3, pane);
						secondInv.setItem(4, pane);
						secondInv.setItem(5, pane);
						secondInv.setItem(6, pane);
						secondInv.setItem(7, pane);
						secondInv.setItem(8, pane);
						secondInv.setItem(9, pane);
						secondInv.setItem(17, pane);
						secondInv.setItem(18, pane);
						secondInv.setItem(26, pane);
						secondInv.setItem(27, pane);
						secondInv.setItem(35, pane);
						secondInv.setItem(36, pane);
						secondInv.setItem(44, pane);
						secondInv.setItem(45, pane);
						secondInv.setItem(46, pane);
						secondInv.setItem(47, pane);
						secondInv.setItem(48, pane);
						secondInv.setItem(49, pane);
						secondInv.setItem(50, pane);
						secondInv.setItem(51, pane);
						secondInv.setItem(52, pane);
						secondInv.setItem(53, pane);
						// a temporary skull block is placed high up and broken to get each player's head item
						for (Player s : Bukkit.getOnlinePlayers()) {
							// Every head is made at height 200 above the clicking player, reusing
							// the same block each time, so this usually replaces air high above
							// the ground.
							final Location loc = new Location(p.getWorld(), p.getLocation().getX(), 200,
									p.getLocation().getZ());
							Block head = loc.getBlock();
							head.setType(Material.SKULL);
							BlockState headState = head.getState();
							Skull headSkull = (Skull) headState;
							headSkull.setOwner(s.getName());
							headSkull.setRotation(BlockFace.SOUTH);
							headSkull.setSkullType(SkullType.PLAYER);
							headSkull.update();
							// Reading the block's drops yields a head item that carries the owner
							// set on the skull state; each gets a lore line naming the player
							// before going into the menu.
							Collection<ItemStack> drop = head.getDrops();
							for (ItemStack q : drop) {
								ItemMeta headMeta = q.getItemMeta();
								ArrayList<String> headLore = new ArrayList<String>();
								headLore.add(ChatColor.WHITE + "" + ChatColor.BOLD + "Skull of player " + ChatColor.RED
										+ "" + ChatColor.BOLD + s.getName());
								headMeta.setLore(headLore);
								q.setItemMeta(headMeta);
								secondInv.addItem(q);
							}
							// The temporary skull is set back to air straight after its drops are
							// read.
							loc.getBlock().setType(Material.AIR);
						}
						// The menu opens after all heads are added; its clicks are handled by the
						// second branch of this method.
						p.openInventory(secondInv);
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						p.closeInventory();
					}
					break;
				// Toggles the redstone sneak ability; it can't be turned on while thermokinesis
				// holds the sneak slot.
				case REDSTONE:
					if (p.hasPermission("supernatural.redstone")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!sneak.containsKey(p.getUniqueId())) {
							sneak.put(p.getUniqueId(), "redstone");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Electric Interference has been enabled!");
						} else {
							if (sneak.get(p.getUniqueId()).equals("redstone")) {
								sneak.remove(p.getUniqueId());
								p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Electric Interference has been disabled!");
							} else {
								if (sneak.get(p.getUniqueId()).equals("thermo")) {
									p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
								}
							}
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Toggles thermokinesis in the same sneak slot as the redstone ability, refusing
				// while that one is set.
				case ICE:
					if (p.hasPermission("supernatural.thermokinesis")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!sneak.containsKey(p.getUniqueId())) {
							sneak.put(p.getUniqueId(), "thermo");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Thermokinesis has been enabled!");
						} else {
							if (sneak.get(p.getUniqueId()).equals("thermo")) {
								sneak.remove(p.getUniqueId());
								p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Thermokinesis has been disabled!");
							} else {
								if (sneak.get(p.getUniqueId()).equals("redstone")) {
									p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
								}
							}
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Pyrokinesis has only one left-click slot, so clicking always flips it: add if
				// absent, remove if present.
				case FIREBALL:
					if (p.hasPermission("pyrokinesis")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!leftClick.containsKey(p.getUniqueId())) {
							leftClick.put(p.getUniqueId(), "pyro");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Pyrokinesis has been enabled!");
						} else if (leftClick.containsKey(p.getUniqueId())) {
							leftClick.remove(p.getUniqueId());
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Pyrokinesis has been disabled!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Super speed uses the presence of the SPEED effect as its on/off state, so a
				// speed effect from any other source also reads as on and is removed by this
				// click.
				case STRING:
					if (p.hasPermission("supernatural.superspeed")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						// Enabling adds speed level II for Integer.MAX_VALUE ticks, which lasts
						// the whole session.
						if (p.hasPotionEffect(PotionEffectType.SPEED)) {
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Super Speed has been disabled");
							p.removePotionEffect(PotionEffectType.SPEED);
							p.closeInventory();
						} else if (!p.hasPotionEffect(PotionEffectType.SPEED)) {
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Super Speed has been enabled");
							p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
						} else {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						}
						p.closeInventory();
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						p.closeInventory();
					}
					break;
				// Telekinesis uses the shared rightClick slot, carried out in onRightClick by
				// throwing the clicked player.
				case FEATHER:
					if (p.hasPermission("supernatural.telekinesis")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!rightClick.containsKey(p.getUniqueId())) {
							rightClick.put(p.getUniqueId(), "tele");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Telekinesis has been enabled!");
						} else if (rightClick.get(p.getUniqueId()).equals("tele")) {
							rightClick.remove(p.getUniqueId());
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Telekinesis has been disabled!");
						} else if (!rightClick.get(p.getUniqueId()).equals("tele")) {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Healing also uses the shared rightClick slot; onRightClick fills the clicked
				// player's health.
				case GOLDEN_APPLE:
					if (p.hasPermission("supernatural.healing")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (!rightClick.containsKey(p.getUniqueId())) {
							rightClick.put(p.getUniqueId(), "heal");
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Healing has been enabled!");
						} else if (rightClick.get(p.getUniqueId()).equals("heal")) {
							rightClick.remove(p.getUniqueId());
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Healing has been disabled!");
						} else if (!rightClick.get(p.getUniqueId()).equals("heal")) {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Disable other abilities before selecting this one!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Summoning spawns tamed wolves for twenty seconds and claims firstCheck like the
				// other timed abilities.
				case BONE:
					if (p.hasPermission("supernatural.summoning")) {
						if (!firstCheck.containsKey(p.getUniqueId())) {
							firstCheck.put(p.getUniqueId(), true);
						}
						if (firstCheck.get(p.getUniqueId())) {
							firstCheck.put(p.getUniqueId(), false);
							timesWolf.put(p.getUniqueId(), 20);
							p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
							Random random = new Random();
							// nextInt(4) returns 0 to 3 and the loop runs while y <= x, so 1 to 4
							// wolves appear; a roll of 2, for example, spawns three.
							int x = random.nextInt(4);
							for (int y = 0; y <= x; y++) {
								@SuppressWarnings("deprecation")
								final Wolf wolf = (Wolf) p.getWorld().spawnCreature(p.getLocation(), EntityType.WOLF);
								wolf.setTamed(true);
								wolf.setOwner(p);
								String name = ChatColor.RED + ChatColor.ITALIC.toString() + "" + ChatColor.BOLD + p.getName();
								wolf.setCustomName(name + ChatColor.RED + ChatColor.ITALIC.toString() + ChatColor.BOLD + "'s Demons");
								wolf.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE,  0));
								wolf.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
								wolf.addPotionEffect(new PotionEffect(PotionEffectType.HEALTH_BOOST, Integer.MAX_VALUE, 2));
								// Each wolf gets its own task 400 ticks (20 seconds) later that
								// clears its name and deals 20 damage to it.
								new BukkitRunnable() {
									@SuppressWarnings("deprecation")
									public void run() {
										wolf.setCustomName("");
										wolf.damage(20.0);
									}
								}.runTaskLater(this, 400);
							}
							// Once a second it shows the seconds left from 20 down, with the same
							// color bands as flight, and sets firstCheck back to true after the
							// count passes 0.
							new BukkitRunnable() {
								public void run() {
									String secLeft = Integer.toString(timesWolf.get(p.getUniqueId()));
									String message = " ";
									if (timesWolf.get(p.getUniqueId()) <= 20
											&& timesWolf.get(p.getUniqueId()) >= 6) {
										message = ChatColor.GREEN + "" + ChatColor.BOLD + secLeft + ChatColor.GREEN + ""
												+ ChatColor.BOLD + " seconds left!";
									} else if (timesWolf.get(p.getUniqueId()) < 6
											&& timesWolf.get(p.getUniqueId()) >= 4) {
										message = ChatColor.YELLOW + "" + ChatColor.BOLD + secLeft + ChatColor.YELLOW + ""
												+ ChatColor.BOLD + " seconds left!";
									} else if (timesWolf.get(p.getUniqueId()) > 0
											&& timesWolf.get(p.getUniqueId()) < 4) {
										p.playSound(p.getLocation(), Sound.ANVIL_LAND, 16, 1);
										message = ChatColor.RED + "" + ChatColor.BOLD + secLeft + ChatColor.RED + ""
												+ ChatColor.BOLD + " seconds left!";
									} else if (timesWolf.get(p.getUniqueId()) == 0) {
										p.playSound(p.getLocation(), Sound.EXPLODE, 16, 1);
										message = ChatColor.DARK_RED + "" + ChatColor.BOLD + "Demons Dissapeared!";
									}
									ActionBar bar = new ActionBar(message);
									bar.sendToPlayer(p);
									// Starting at 20 the task runs 21 times; the decrement after
									// showing 0 gives -1, which removes the entry and frees the
									// player for another timed ability.
									timesWolf.put(p.getUniqueId(), timesWolf.get(p.getUniqueId()) - 1);
									if (timesWolf.get(p.getUniqueId()) < 0) {
										timesWolf.remove(p.getUniqueId());
										firstCheck.put(p.getUniqueId(), true);
										this.cancel();
									}
								}
							}.runTaskTimer(this, 0, 20);
						} else {
							p.closeInventory();
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Another ability is taking place right now!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
					}
					p.closeInventory();
					break;
				// Super agility toggles a permanent jump boost, using the presence of the JUMP
				// effect as its on/off state.
				case SLIME_BALL:
					if (p.hasPermission("supernatural.superagility")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (p.hasPotionEffect(PotionEffectType.JUMP)) {
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Super Agility has been disabled");
							p.removePotionEffect(PotionEffectType.JUMP);
							p.closeInventory();
						} else if (!p.hasPotionEffect(PotionEffectType.JUMP)) {
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Super Agility has been enabled");
							p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, 0));
						} else {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						}
						p.closeInventory();
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						p.closeInventory();
					}
					break;
				// Super strength toggles a permanent strength effect the same way, keyed on
				// INCREASE_DAMAGE being present.
				case NETHER_STALK:
					if (p.hasPermission("supernatural.superstrength")) {
						p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
						if (p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
							p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Super Strength has been disabled");
							p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
							p.closeInventory();
						} else if (!p.hasPotionEffect(PotionEffectType.INCREASE_DAMAGE)) {
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Super Strength has been enabled");
							p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 0));
						} else {
							p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						}
						p.closeInventory();
					} else {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
						p.closeInventory();
					}
					break;
				// Clicking any other item, including a border pane or an empty slot, just closes
				// the menu.
				default:
					p.closeInventory();
					break;

			}
		} else if (e.getInventory().getName().equals(secondInv.getName())) {
			// Same click lock as the ability menu, so heads and panes can't be taken out.
			if (e.isRightClick() || e.isLeftClick() || e.isShiftClick()) {
				e.setCancelled(true);
			}
			// The permission is checked again here because this inventory is recognized only by
			// title.
			if (!p.hasPermission("supernatural.shapeshifting")) {
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You do not have permission to use this ability!");
				p.closeInventory();
				return;
			}
			// Panes and empty slots are ignored without closing the menu, so a miss-click can be
			// followed by a real choice.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() != Material.SKULL_ITEM) {
				return;
			}
			if (!firstCheck.containsKey(p.getUniqueId())) {
				firstCheck.put(p.getUniqueId(), true);
			}
			// Claims firstCheck before starting; if flight, summoning or another shapeshift is
			// still running the player is refused and the menu closes.
			if (firstCheck.get(p.getUniqueId())) {
				counter.put(p.getUniqueId(), 0);
				firstCheck.put(p.getUniqueId(), false);
			} else {
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Another ability is taking place right now!");
				p.closeInventory();
				return;
			}
			switch (e.getCurrentItem().getType()) {
				case SKULL_ITEM:
					times.put(p.getUniqueId(), 16);
					counter.put(p.getUniqueId(), 0);
					// Costs 6 health, clamped at 0 by Math.max so the value passed to setHealth
					// never goes negative, e.g. 4.0 health becomes 0.
					p.setHealth(Math.max(0, p.getHealth() - 6));
					// Any disguise left from before is removed first so the new one starts from
					// the player's real form.
					DisguiseAPI.undisguiseToAll(p);
					SkullMeta skullMeta = (SkullMeta) e.getCurrentItem().getItemMeta();
					// The target player's name is read from the head's skull owner, which was set
					// when the menu was built.
					final String myChosenSkull = skullMeta.getOwner();
					p.playSound(p.getLocation(), Sound.SUCCESSFUL_HIT, 16, 1);
					p.closeInventory();
					// The 95-tick effects cover the 80-tick wait before the countdown task starts,
					// during which the transformation is shown with particles.
					p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 95, 0));
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 95, 0));
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 95, 0));
					ArrayList<Player> onlinePlayers = new ArrayList<Player>();
					for (Player g : Bukkit.getOnlinePlayers()) {
						onlinePlayers.add(g);
					}
					// Particle task: every 10 ticks for 10 runs, about five seconds, sent to the
					// players who were online when the skull was clicked.
					new BukkitRunnable() {
						public void run() {
							counter.put(p.getUniqueId(), counter.get(p.getUniqueId()) + 1);
							ParticleEffect.CRIT.display(0.0f, 0.0f, 0.0f, 1.0f, 20, p.getLocation(), onlinePlayers);
							if (counter.get(p.getUniqueId()) >= 10) {
								counter.remove(p.getUniqueId());
								this.cancel();
							}
						}
					}.runTaskTimer(this, 0, 10);
					// Countdown starts after 80 ticks (four seconds) and runs each second from 16;
					// the disguise and display name are applied only on its first run, when the
					// value is still 16.
					new BukkitRunnable() {
						public void run() {
							String secLeft = Integer.toString(times.get(p.getUniqueId()));
							String message = " ";
							if (times.get(p.getUniqueId()) <= 16
									&& times.get(p.getUniqueId()) >= 6) {
								if (times.get(p.getUniqueId()) == 16) {
									PlayerDisguise myDisguise = new PlayerDisguise(myChosenSkull);
									DisguiseAPI.disguiseEntity(p, myDisguise);
									p.setDisplayName(myChosenSkull);
								}
								message = ChatColor.GREEN + "" + ChatColor.BOLD + secLeft + ChatColor.GREEN
										+ "" + ChatColor.BOLD + " seconds left!";
							} else if (times.get(p.getUniqueId()) < 6
									&& times.get(p.getUniqueId()) >= 4) {
								message = ChatColor.YELLOW + "" + ChatColor.BOLD + secLeft + ChatColor.YELLOW + ""
										+ ChatColor.BOLD + " seconds left!";
							} else if (times.get(p.getUniqueId()) > 0
									&& times.get(p.getUniqueId()) < 4) {
								p.playSound(p.getLocation(), Sound.ANVIL_LAND, 16, 1);
								message = ChatColor.RED + "" + ChatColor.BOLD + secLeft + ChatColor.RED + ""
										+ ChatColor.BOLD + " seconds left!";
							} else if (times.get(p.getUniqueId()) == 0) {
								p.playSound(p.getLocation(), Sound.EXPLODE, 16, 1);
								message = ChatColor.DARK_RED + "" + ChatColor.BOLD + "Ability Ended!";
							}
							ActionBar bar = new ActionBar(message);
							bar.sendToPlayer(p);
							// Starting at 16 the task runs 17 times, so the disguise lasts from
							// tick 80 to about tick 400; at -1 the disguise and display name are
							// reset and firstCheck is set back to true.
							times.put(p.getUniqueId(), times.get(p.getUniqueId()) - 1);
							if (times.get(p.getUniqueId()) < 0) {
								DisguiseAPI.undisguiseToAll(p);
								p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "You have returned to a normal form");
								p.playSound(p.getLocation(), Sound.EXPLODE, 16, 1);
								p.setDisplayName(p.getName());
								times.remove(p.getUniqueId());
								firstCheck.put(p.getUniqueId(), true);
								this.cancel();
							}
						}
					}.runTaskTimer(this, 80, 20);
					break;
			}
		}
	}
}
