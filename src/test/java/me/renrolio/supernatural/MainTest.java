/*
 * Exercises the plug-in against the in-memory server: each test gets a fresh Bukkit with an op and
 * a guest online and the plug-in enabled. It then fires events or commands, advances the
 * scheduler, and inspects what players received (recorded chat messages, action-bar and other
 * packets, titles) along with health, effects, inventory and blocks. The static helpers wrap event
 * dispatch, ticking, last-text lookup, menu picks, effect lookup and packet filtering. The world
 * is static and shared across tests and is never reset, so tests that place blocks clear them
 * again, and tests that read entities index from the end or from a saved count.
 */
package me.renrolio.supernatural;

import static example.ExampleServer.WORLD;
import static example.ExampleServer.actionBars;
import static example.ExampleServer.click;
import static example.ExampleServer.join;
import static example.ExampleServer.plain;
import static example.ExampleServer.sneak;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftSnowball;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import example.ExampleServer;

public class MainTest {
	Main plugin;
	/**
	 * The op holds every permission through the CommandSender stub, bypass included; the guest
	 * holds none until granted.
	 */
	CraftPlayer op;
	CraftPlayer guest;

	@Before
	public void start() throws Exception {
		// Bukkit keeps players, listeners and tasks in statics, so resetting first keeps one
		// test's state out of the next.
		Bukkit.reset();
		op = join("Op", true);
		guest = join("Guest", false);
		// Loaded after both joins: enabling sees two online players, but the join events those
		// joins fired reached none of this plug-in's listeners, which is why some tests fire
		// PlayerJoinEvent again.
		plugin = (Main) ExampleServer.load();
	}

	static void call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
	}

	static void ticks(int ticks) {
		// At 20 ticks a second, ticks(20) is one second.
		Bukkit.getScheduler().advance(ticks);
	}

	/**
	 * Fails with IndexOutOfBoundsException on an empty list, so use it only after something was
	 * sent; colour codes are stripped.
	 */
	static String last(List<String> texts) {
		return plain(texts.get(texts.size() - 1));
	}

	/** Opens the menu as a player holding slot 9 and sneaking does (with supernatural.bypass), then clicks the slot. */
	static InventoryClickEvent pick(CraftPlayer p, int slot) {
		// Index 8 is the ninth hotbar slot.
		p.getInventory().setHeldItemSlot(8);
		// Toggling from the current state makes every call fire a sneak event, whichever way the
		// player last went, so a test can pick several times in a row; without bypass the second
		// pick would fall inside the cooldown.
		sneak(p, !p.isSneaking());
		return click(p, slot);
	}

	/**
	 * Null when no effect of that type is active, so chaining getAmplifier on the result throws
	 * instead of passing.
	 */
	static PotionEffect effect(LivingEntity entity, PotionEffectType type) {
		for (PotionEffect effect : entity.getActivePotionEffects()) {
			if (effect.getType() == type) {
				return effect;
			}
		}
		return null;
	}

	static <T> List<T> packets(CraftPlayer p, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Keeps send order, so get(0) is the first packet of that class the player received.
		for (Object packet : p.getHandle().playerConnection.packets) {
			if (type.isInstance(packet)) {
				found.add(type.cast(packet));
			}
		}
		return found;
	}

	@Test
	public void startGreetsOnlineOps() {
		// Loading greets each online op with three messages, the second being the credit line; the
		// guest, not an op, gets none.
		assertEquals(3, op.messages.size());
		assertEquals("Supernatural 1.0 developed by ExampleDev", plain(op.messages.get(1)));
		assertTrue(guest.messages.isEmpty());
	}

	@Test
	public void taoTellsTheYaw() {
		// Yaw 90 should come back as the float text 90.0.
		op.teleport(new Location(WORLD, 0, 64, 0, 90, 0));
		assertTrue(plugin.onCommand(op, new Command("tao"), "tao", new String[0]));
		assertEquals("90.0", last(op.messages));
	}

	@Test
	public void lolSchedulesARepeatingTask() {
		plugin.onCommand(op, new Command("lol"), "lol", new String[0]);
		// A task still pending after 100 ticks shows that lol's task repeats rather than running
		// once.
		ticks(100);
		assertEquals(1, Bukkit.getScheduler().getPendingTasks().size());
	}

	@Test
	public void joinBoostsInvulnerablePlayersAndRemindsWhileSlotNineIsHeld() {
		// Health 5 and the ninth slot are set first, so the full refill and the held-slot reminder
		// can be seen.
		op.setHealth(5);
		op.getInventory().setHeldItemSlot(8);
		call(new PlayerJoinEvent(op));
		call(new PlayerJoinEvent(guest));
		assertEquals(20, op.getHealth(), 0);
		// Amplifier 1 is Health Boost II; the guest, not an op, gets no boost.
		assertEquals(1, effect(op, PotionEffectType.HEALTH_BOOST).getAmplifier());
		assertFalse(guest.hasPotionEffect(PotionEffectType.HEALTH_BOOST));
		ticks(40);
		// Forty ticks give the op two reminders; the guest, whose held slot was never set, gets
		// none.
		assertEquals(2, actionBars(op).size());
		assertEquals("Ability Selection (Sneak)", last(actionBars(op)));
		assertTrue(actionBars(guest).isEmpty());
		// With the guest taken offline, 20 more ticks must leave exactly one pending task.
		Bukkit.getOnlinePlayers().remove(guest);
		ticks(20);
		assertEquals(1, Bukkit.getScheduler().getPendingTasks().size());
	}

	@Test
	public void respawnBoostsOneSecondLater() {
		op.setHealth(5);
		call(new PlayerRespawnEvent(op));
		// Nothing at 19 ticks and the boost at 20 pins the delay to exactly 20 ticks.
		ticks(19);
		assertEquals(5, op.getHealth(), 0);
		ticks(1);
		assertEquals(20, op.getHealth(), 0);
		assertTrue(op.hasPotionEffect(PotionEffectType.HEALTH_BOOST));
	}

	@Test
	public void superStaminaRefillsFood() {
		op.setFoodLevel(10);
		guest.setFoodLevel(10);
		// Both start at 10; only the op is refilled to 20 with saturation, and the guest keeps 10.
		call(new FoodLevelChangeEvent(op));
		call(new FoodLevelChangeEvent(guest));
		assertEquals(20, op.getFoodLevel());
		assertTrue(op.hasPotionEffect(PotionEffectType.SATURATION));
		assertEquals(10, guest.getFoodLevel());
	}

	@Test
	public void sneakOpensTheMenuOnceACooldownUnlessBypassed() {
		guest.getInventory().setHeldItemSlot(8);
		// The guest lacks bypass, so the cooldown applies to it.
		sneak(guest, true);
		assertEquals("\u00a77\u00a7lSupernatural", guest.getOpenInventory().getName());
		// Slot -999 is Bukkit's click outside the window; even that is cancelled while the menu is
		// open.
		assertTrue(click(guest, -999).isCancelled());
		guest.closeInventory();
		sneak(guest, false);
		// A new press inside the cooldown opens nothing, and a tick later the action bar shows the
		// seconds remaining.
		sneak(guest, true);
		assertNull(guest.getOpenInventory());
		ticks(1);
		assertTrue(last(actionBars(guest)).matches("You can use abilities again in \\d+\\.0 seconds!"));
		// Moving the stored time (milliseconds, keyed by UUID) 11 seconds into the past passes the
		// cooldown. The release (false) then opens the menu, so either direction of a toggle
		// counts.
		plugin.cooldown.put(guest.getUniqueId(), System.currentTimeMillis() - 11000);
		sneak(guest, false);
		assertEquals("\u00a77\u00a7lSupernatural", guest.getOpenInventory().getName());
		op.getInventory().setHeldItemSlot(8);
		// With bypass, the op reopens the menu on three toggles in a row with no ticks between
		// them.
		for (boolean sneaking : new boolean[] { true, false, true }) {
			op.closeInventory();
			sneak(op, sneaking);
			assertEquals("\u00a77\u00a7lSupernatural", op.getOpenInventory().getName());
		}
		op.closeInventory();
		// Holding any other slot, here the first, opens nothing.
		op.getInventory().setHeldItemSlot(0);
		sneak(op, false);
		assertNull(op.getOpenInventory());
	}

	@Test
	public void invisibilityForTenSeconds() {
		// The click is cancelled, 200 ticks is ten seconds, and the menu is closed afterwards.
		assertTrue(pick(op, 14).isCancelled());
		assertEquals(200, effect(op, PotionEffectType.INVISIBILITY).getDuration());
		assertEquals("Invisibility has been activated for ten seconds", last(op.messages));
		assertNull(op.getOpenInventory());
	}

	@Test
	public void teleportationDustMovesInFrontOfTheTargetBlock() {
		pick(op, 16);
		// The pick puts three dusts in the first hotbar slot.
		assertEquals(3, op.getInventory().getItem(0).getAmount());
		op.getInventory().setHeldItemSlot(0);
		// Trace: the feet are at (0.5, 64, 0.5), yaw -90 faces +x, and pitch 5 dips the view
		// slightly. From the eye at 65.62, the ray reaches x 6 at about y 65.14, so it stops at
		// the stone (6, 65, 0). The block before that is (5, 65, 0), and the player lands centred
		// in it at 5.5 and 0.5, at y 65, with yaw and pitch kept.
		op.teleport(new Location(WORLD, 0.5, 64, 0.5, -90, 5));
		WORLD.getBlockAt(6, 65, 0).setType(Material.STONE);
		call(new PlayerInteractEvent(op, Action.RIGHT_CLICK_AIR));
		WORLD.getBlockAt(6, 65, 0).setType(Material.AIR);
		Location at = op.getLocation();
		assertEquals(5.5, at.getX(), 0);
		assertEquals(65, at.getY(), 0);
		assertEquals(0.5, at.getZ(), 0);
		assertEquals(-90, at.getYaw(), 0);
		assertEquals(5, at.getPitch(), 0);
		// One dust is spent per teleport.
		assertEquals(2, op.getItemInHand().getAmount());
		pick(op, 16);
		// Picking slot 16 again toggles it off.
		assertEquals("Teleportation has been disabled", last(op.messages));
	}

	@Test
	public void holyLightWandShootsAHiddenSnowballThatHurts() {
		pick(op, 10);
		op.getInventory().setHeldItemSlot(0);
		call(new PlayerInteractEvent(op, Action.RIGHT_CLICK_BLOCK));
		// One use spends one charge from the stack.
		assertEquals(2, op.getItemInHand().getAmount());
		// The last entity in the shared world is the snowball just launched.
		CraftSnowball ball = (CraftSnowball) WORLD.getEntities().get(WORLD.getEntities().size() - 1);
		assertEquals("5", ball.getName());
		// The guest is sent a destroy packet for the ball's network id, which hides the ball on
		// the guest's client.
		assertEquals(ball.getHandle().getId(), packets(guest, PacketPlayOutEntityDestroy.class).get(0).ids[0]);
		// A hit by the ball takes the guest from 20 to 10 and sends the op 30 particle packets,
		// the first being FIREWORKS_SPARK.
		call(new EntityDamageByEntityEvent(ball, guest, DamageCause.PROJECTILE));
		assertEquals(10, guest.getHealth(), 0);
		assertEquals(30, packets(op, PacketPlayOutWorldParticles.class).size());
		assertEquals(EnumParticle.FIREWORKS_SPARK, packets(op, PacketPlayOutWorldParticles.class).get(0).particle);
	}

	@Test
	public void flightForTenSeconds() {
		pick(op, 15);
		// After 5 ticks flight is on and a title is shown; 196 more ticks, 201 in all, pass the
		// 200 ticks of ten seconds, and flight is off again.
		ticks(5);
		assertEquals("\u00a7c\u00a7lFlight Enabled", op.titles.get(0));
		assertTrue(op.getAllowFlight() && op.isFlying());
		ticks(196);
		assertFalse(op.getAllowFlight() || op.isFlying());
		// The first action bar counts down from ten seconds, and the last marks the end.
		assertEquals("10 seconds left!", plain(actionBars(op).get(0)));
		assertEquals("ABILITY HAS ENDED", last(actionBars(op)));
	}

	@Test
	public void shapeshiftingDisguisesAsThePickedPlayer() {
		pick(op, 20);
		Inventory heads = op.getOpenInventory();
		assertEquals("\u00a77\u00a7lSelect a Player", heads.getName());
		// Slot 11 holds the guest's head, the only other online player.
		assertEquals("Guest", ((SkullMeta) heads.getItem(11).getItemMeta()).getOwner());
		// Clicks on slot 0 and outside the window come before the real pick at 11, which must
		// still work afterwards.
		click(op, 0);
		click(op, -999);
		op.setHealth(4);
		// Choosing costs all 4 remaining health and adds wither and blindness.
		click(op, 11);
		assertEquals(0, op.getHealth(), 0);
		assertTrue(op.hasPotionEffect(PotionEffectType.WITHER) && op.hasPotionEffect(PotionEffectType.BLINDNESS));
		// The disguise arrives exactly 80 ticks, four seconds, after the pick; the display name
		// changes, and the guest is sent CRIT particles.
		ticks(79);
		assertNull(DisguiseAPI.getDisguise(op));
		ticks(1);
		assertEquals("Guest", DisguiseAPI.getDisguise(op).getName());
		assertEquals("Guest", op.getDisplayName());
		assertEquals(EnumParticle.CRIT, packets(guest, PacketPlayOutWorldParticles.class).get(0).particle);
		// 320 more ticks, 400 after the pick, end it, and the display name goes back to Op.
		ticks(320);
		assertNull(DisguiseAPI.getDisguise(op));
		assertEquals("You have returned to a normal form", last(op.messages));
		assertEquals("Op", op.getDisplayName());
	}

	@Test
	public void electricInterferenceClearsRedstoneWithinTenBlocks() {
		pick(op, 21);
		// The blocks are placed after the pick, so the sneak release that follows is what clears
		// them.
		WORLD.getBlockAt(3, 64, 0).setType(Material.REDSTONE_WIRE);
		WORLD.getBlockAt(0, 58, -10).setType(Material.DIODE_BLOCK_ON);
		WORLD.getBlockAt(11, 64, 0).setType(Material.REDSTONE_BLOCK);
		WORLD.getBlockAt(1, 64, 0).setType(Material.STONE);
		sneak(op, false);
		// The diode at (0, 58, -10) is about 11.7 blocks from the op in a straight line yet gets
		// cleared, while the redstone block 11 along x stays. So the reach is up to 10 on each
		// axis rather than a sphere, and stone is not touched.
		assertEquals(Material.AIR, WORLD.getBlockAt(3, 64, 0).getType());
		assertEquals(Material.AIR, WORLD.getBlockAt(0, 58, -10).getType());
		assertEquals(Material.REDSTONE_BLOCK, WORLD.getBlockAt(11, 64, 0).getType());
		assertEquals(Material.STONE, WORLD.getBlockAt(1, 64, 0).getType());
		WORLD.getBlockAt(11, 64, 0).setType(Material.AIR);
		WORLD.getBlockAt(1, 64, 0).setType(Material.AIR);
		PacketPlayOutWorldParticles particles = packets(guest, PacketPlayOutWorldParticles.class).get(0);
		assertEquals(EnumParticle.CRIT_MAGIC, particles.particle);
		// The guest sees CRIT_MAGIC particles at y 64.
		assertEquals(64, particles.y, 0);
	}

	@Test
	public void thermokinesisSlowsAndBlindsPlayersNearby() {
		CraftPlayer far = join("Far", false);
		// Far stands 30 blocks out along x.
		far.teleport(new Location(WORLD, 30, 64, 0));
		pick(op, 22);
		sneak(op, false);
		// The guest, standing at the op's spot, is slowed and blinded; Far at 30 blocks and the op
		// itself are spared.
		assertTrue(guest.hasPotionEffect(PotionEffectType.SLOW) && guest.hasPotionEffect(PotionEffectType.BLINDNESS));
		assertFalse(far.hasPotionEffect(PotionEffectType.SLOW) || op.hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	public void pyrokinesisIgnitesOnlyWhenEnabled() {
		pick(op, 12);
		// Sixty hits each way.
		for (int hit = 0; hit < 60; hit++) {
			call(new EntityDamageByEntityEvent(op, guest, DamageCause.ENTITY_ATTACK));
			call(new EntityDamageByEntityEvent(guest, op, DamageCause.ENTITY_ATTACK));
		}
		// Only the guest burns, for 60 ticks, because only the op picked pyrokinesis; each side is
		// told.
		assertEquals(60, guest.getFireTicks());
		assertEquals(0, op.getFireTicks());
		assertEquals("Target Ignited!", last(op.messages));
		assertEquals("You have been ignited by Op", last(guest.messages));
	}

	@Test
	public void speedAgilityAndStrengthToggle() {
		// Parallel arrays give each slot, its effect and the expected amplifier; speed comes at
		// level II.
		int[] slots = { 23, 25, 24 };
		PotionEffectType[] types = { PotionEffectType.SPEED, PotionEffectType.JUMP, PotionEffectType.INCREASE_DAMAGE };
		int[] amplifiers = { 1, 0, 0 };
		for (int i = 0; i < slots.length; i++) {
			pick(op, slots[i]);
			assertEquals(amplifiers[i], effect(op, types[i]).getAmplifier());
			// A second pick of the same slot removes the effect.
			pick(op, slots[i]);
			assertFalse(op.hasPotionEffect(types[i]));
		}
	}

	@Test
	public void telekinesisLaunchesTheClickedPlayer() {
		guest.teleport(new Location(WORLD, 0, 64, 0, 0, 0));
		// The op faces +x with yaw -90, so the guest gets velocity 20 on x and none on z.
		op.teleport(new Location(WORLD, 0, 64, 0, -90, 0));
		pick(op, 11);
		call(new PlayerInteractEntityEvent(op, guest));
		assertEquals(20, guest.getVelocity().getX(), 1e-9);
		assertEquals(0, guest.getVelocity().getZ(), 1e-9);
	}

	@Test
	public void healingHealsTheClickedPlayer() {
		guest.setHealth(4);
		pick(op, 13);
		call(new PlayerInteractEntityEvent(op, guest));
		assertEquals(20, guest.getHealth(), 0);
		// The guest ends at a full 20, and the healer is told the old health, 4.0.
		assertEquals("Op has healed you!", last(guest.messages));
		assertEquals("You have healed Guest from 4.0 health", last(op.messages));
	}

	@Test
	public void summoningWolvesForTwentySecondsBlocksFlight() {
		// Counted first because the shared world keeps entities from earlier tests.
		int before = WORLD.getEntities().size();
		pick(op, 19);
		List<Entity> wolves = WORLD.getEntities().subList(before, WORLD.getEntities().size());
		// Between one and four wolves, each tamed to the op with a health boost.
		assertTrue(wolves.size() >= 1 && wolves.size() <= 4);
		for (Entity entity : wolves) {
			Wolf wolf = (Wolf) entity;
			assertTrue(wolf.isTamed() && wolf.getOwner() == op && wolf.hasPotionEffect(PotionEffectType.HEALTH_BOOST));
			assertEquals("Op's Demons", plain(wolf.getName()));
		}
		// Flight is refused while the wolves are out.
		pick(op, 15);
		assertEquals("Another ability is taking place right now!", last(op.messages));
		// After 400 ticks, twenty seconds, the wolves are dead; one more tick brings the end
		// message, and flight can then be picked.
		ticks(400);
		for (Entity wolf : wolves) {
			assertTrue(((Wolf) wolf).isDead());
		}
		assertEquals("20 seconds left!", plain(actionBars(op).get(0)));
		ticks(1);
		assertEquals("Demons Dissapeared!", last(actionBars(op)));
		pick(op, 15);
		ticks(5);
		assertTrue(op.isFlying());
	}

	@Test
	public void everyAbilityNeedsItsPermission() {
		// Bypass alone opens the menu, but each ability slot asks for its own permission, so all
		// refuse and no effect is applied.
		guest.grant("supernatural.bypass");
		for (int slot : new int[] { 10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25 }) {
			pick(guest, slot);
			assertEquals("You do not have permission to use this ability!", last(guest.messages));
		}
		assertTrue(guest.getActivePotionEffects().isEmpty());
	}

	@Test
	public void oneRightClickAndOneSneakAbilityAtATime() {
		// Slots 11 and 13 are both right-click abilities, so 13 is refused until 11 is picked
		// again, toggling it off; slots 21 and 22 are both sneak abilities and clash the same way.
		pick(op, 11);
		pick(op, 13);
		assertEquals("Disable other abilities before selecting this one!", last(op.messages));
		pick(op, 11);
		pick(op, 13);
		assertEquals("Healing has been enabled!", last(op.messages));
		pick(op, 21);
		pick(op, 22);
		assertEquals("Disable other abilities before selecting this one!", last(op.messages));
	}
}
