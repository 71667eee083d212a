/*
 * Builds a 36-slot chest menu listing fourteen ability items. Each item has a colored bold name
 * and a gray lore that describes the ability, tags the creature types it belongs to and says how
 * it is triggered. firstGui creates every item from scratch on each call and places seven
 * abilities in each of the two middle rows. It fills every other slot with one filler pane and
 * returns the inventory without opening it for anyone. No shared state is read or written, so
 * callers can build the menu any number of times.
 */
package me.renrolio.supernatural;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds no state that firstGui depends on; the menu is rebuilt entirely inside that method.
 */
public class Gui {
	/**
	 * These package-visible fields start out null unless assigned; firstGui neither reads nor
	 * assigns any of them.
	 */
	String headTitle;
	String interTitle;
	ItemStack shape;
	ItemStack remove;
	ItemStack myFirst;
	/**
	 * Returns a new Inventory per call, so items placed or taken in one result never show up in
	 * another call's result.
	 */
	public Inventory firstGui(){
		// The empty string forces string concatenation. The color code must come before the bold
		// code because a Minecraft color code resets any formatting set before it, so reversing
		// them would drop the bold. Every bold label below uses the same color-then-bold pattern.
		String firstTitle = ChatColor.GRAY + "" + ChatColor.BOLD.toString() + "Supernatural";
		String angel = ChatColor.YELLOW + "" + ChatColor.BOLD.toString() + "Angel";
		String deities = ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD.toString() + "Deities";
		String demon = ChatColor.RED + "" + ChatColor.BOLD.toString() + "Demon";
		String ghost = ChatColor.BLUE + "" + ChatColor.BOLD.toString() + "Ghost";
		String wolf = ChatColor.GREEN + "" + ChatColor.BOLD.toString() + "Warewolf";
		// The parentheses are built in bold gray so a tag such as "(Angel)" reads as gray brackets
		// around a colored name; each tag is assembled as openParen + name + closeParen.
		String openParen = ChatColor.GRAY + "" + ChatColor.BOLD.toString() + "(";
		String closeParen = ChatColor.GRAY + "" + ChatColor.BOLD.toString() + ")";
		String vampire = ChatColor.DARK_RED + "" + ChatColor.BOLD.toString() + "Vampire";
		// Passing null as the holder makes an inventory with no owning block or entity. The size
		// must be a multiple of nine, and 36 gives four rows of slots numbered 0 to 35.
		Inventory inventory = Bukkit.createInventory(null, 36, firstTitle);
		
		// One filler stack is built here and reused for all 22 border slots.
		ItemStack grey = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
		// getItemMeta hands back a copy, so each change below only takes effect once setItemMeta
		// writes it back. Every item in this method follows that get, edit, set order.
		ItemMeta greyMeta = grey.getItemMeta();
		// A single space replaces the default item name, so hovering the filler shows no readable
		// title.
		greyMeta.setDisplayName(" ");
		grey.setItemMeta(greyMeta);
	
		ItemStack ligth = new ItemStack(Material.NETHER_STAR, 1);
		ItemMeta ligthMeta = ligth.getItemMeta();
		ligthMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD.toString() + "Holy Light");
		ArrayList<String> ligthLore = new ArrayList<String>();
		ligthLore.add(ChatColor.GRAY + "Damage a player summoning");
		ligthLore.add(ChatColor.GRAY + "the Holy Light");
		// Lore lines show in list order. For Holy Light that is a two-line description, then
		// "(Angel) (Deities)", then the trigger "(Right-Click)".
		ligthLore.add(openParen +""+ angel + closeParen +" "+ openParen +""+ deities + closeParen);
		ligthLore.add(ChatColor.GRAY + "(Right-Click)");
		ligthMeta.setLore(ligthLore);
		ligth.setItemMeta(ligthMeta);
		
		ItemStack tele = new ItemStack(Material.FEATHER, 1);
		ItemMeta teleMeta = tele.getItemMeta();
		teleMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD.toString() + "Telekinesis");
		ArrayList<String> teleLore = new ArrayList<String>();
		teleLore.add(ChatColor.GRAY + "Launch a player ten blocks back");
		teleLore.add(openParen +""+demon+ closeParen +" "+ openParen +ghost+closeParen);
		teleLore.add(openParen +""+ angel + closeParen +" "+ openParen +""+ deities + closeParen);
		teleLore.add(ChatColor.GRAY + "(Right-Click)");
		teleMeta.setLore(teleLore);
		tele.setItemMeta(teleMeta);
		
		ItemStack pyro = new ItemStack(Material.FIREBALL, 1);
		ItemMeta pyroMeta = pyro.getItemMeta();
		pyroMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD.toString() + "Pyrokinesis");
		ArrayList<String> pyroLore = new ArrayList<String>();
		pyroLore.add(ChatColor.GRAY + "Ignite other players on fire");
		pyroLore.add(openParen +""+demon+ closeParen +" "+ openParen +""+ angel + closeParen +" "+ openParen +""+ deities + closeParen);
		pyroLore.add(ChatColor.GRAY + "(Right-Click)");
		pyroMeta.setLore(pyroLore);
		pyro.setItemMeta(pyroMeta);
		
		ItemStack heal = new ItemStack(Material.GOLDEN_APPLE, 1);
		ItemMeta healMeta = heal.getItemMeta();
		healMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD.toString() + "Healing");
		ArrayList<String> healLore = new ArrayList<String>();
		healLore.add(ChatColor.GRAY + "Heal other players");
		healLore.add(openParen +""+ angel + closeParen +" "+ openParen +""+ deities+ closeParen);
		healLore.add(ChatColor.GRAY + "(Right-Click)");
		healMeta.setLore(healLore);
		heal.setItemMeta(healMeta);
		
		ItemStack invis = new ItemStack(Material.SUGAR, 1);
		ItemMeta invisMeta = invis.getItemMeta();
		invisMeta.setDisplayName(ChatColor.WHITE + "" + ChatColor.BOLD.toString() + "Invisibility");
		ArrayList<String> invisLore = new ArrayList<String>();
		invisLore.add(ChatColor.GRAY + "Become invisible using this ability");
		// Four tags are split over two lines of two each, keeping every tooltip line short.
		invisLore.add(openParen +""+ demon+ closeParen +" "+ openParen +""+ angel + closeParen);
		invisLore.add(openParen +""+ deities + closeParen +" "+openParen +""+ ghost + closeParen);
		invisLore.add(ChatColor.GRAY + "(Toggle)");
		invisMeta.setLore(invisLore);
		invis.setItemMeta(invisMeta);
		
		ItemStack fly = new ItemStack(Material.SULPHUR, 1);
		ItemMeta flyMeta = fly.getItemMeta();
		flyMeta.setDisplayName(ChatColor.RED + ""+ ChatColor.BOLD.toString() + "Flight");
		ArrayList<String> flyLore = new ArrayList<String>();
		flyLore.add(ChatColor.GRAY + "Levitate to the skies using Flight");
		flyLore.add(openParen +""+ demon +closeParen+" "+ openParen + deities+ closeParen +" "+ openParen +""+ ghost+ closeParen);
		flyLore.add(ChatColor.GRAY + "(Toggle)");
		flyMeta.setLore(flyLore);
		fly.setItemMeta(flyMeta);
		
		ItemStack port = new ItemStack(Material.GLOWSTONE_DUST, 1);
		ItemMeta portMeta = port.getItemMeta();
		portMeta.setDisplayName(ChatColor.RED + ""+ ChatColor.BOLD.toString() + "Teleportation");
		ArrayList<String> portLore = new ArrayList<String>();
		portLore.add(ChatColor.GRAY + "Teleport ten blocks forward");
		portLore.add(openParen +""+ demon +closeParen+" "+ openParen + ghost+ closeParen);
		portLore.add(openParen +""+ angel +closeParen+" "+ openParen + deities + closeParen);
		portLore.add(ChatColor.GRAY + "(Right-Click)");
		portMeta.setLore(portLore);
		port.setItemMeta(portMeta);
		
		ItemStack summon = new ItemStack(Material.BONE, 1);
		ItemMeta summonMeta = summon.getItemMeta();
		summonMeta.setDisplayName(ChatColor.RED + ""+ ChatColor.BOLD.toString() + "Summoning");
		ArrayList<String> summonLore = new ArrayList<String>();
		summonLore.add(ChatColor.GRAY + "Summon your pack of defenders");
		summonLore.add(openParen +""+ demon + closeParen);
		summonLore.add(ChatColor.GRAY + "(Left-Click)");
		summonMeta.setLore(summonLore);
		summon.setItemMeta(summonMeta);
		
		// This local named shape hides the field of the same name, so the field keeps whatever
		// value it had before the call.
		ItemStack shape = new ItemStack(Material.SKULL_ITEM, 1);
		ItemMeta shapeMeta = shape.getItemMeta();
		shapeMeta.setDisplayName(ChatColor.AQUA  + "" +ChatColor.BOLD.toString() + "Shapeshifting");
		ArrayList<String> shapeLore = new ArrayList<String>();
		shapeLore.add(ChatColor.GRAY + "Change change into some mystical creature");
		shapeLore.add( openParen +""+ deities  + closeParen +" "+ openParen +wolf+ closeParen);
		shapeLore.add(ChatColor.GRAY + "(Toggle)");
		shapeMeta.setLore(shapeLore);
		shape.setItemMeta(shapeMeta);
		
		ItemStack electro = new ItemStack(Material.REDSTONE, 1);
		ItemMeta electroMeta = electro.getItemMeta();
		electroMeta.setDisplayName(ChatColor.BLUE + "" +ChatColor.BOLD.toString() + "Electric Interference");
		ArrayList<String> electroLore = new ArrayList<String>();
		electroLore.add(ChatColor.GRAY + "Interfere with redstone mechanics");
		electroLore.add(openParen + ghost + closeParen);
		electroLore.add(ChatColor.GRAY + "(Toggle)");
		electroMeta.setLore(electroLore);
		electro.setItemMeta(electroMeta);
		
		ItemStack thermo = new ItemStack(Material.ICE, 1);
		ItemMeta thermoMeta = thermo.getItemMeta();
		thermoMeta.setDisplayName(ChatColor.RED + "" +ChatColor.BOLD.toString() + "Thermokinesis");
		ArrayList<String> thermoLore = new ArrayList<String>();
		thermoLore.add(ChatColor.GRAY + "Affect all players around you");
		thermoLore.add(openParen + ghost + closeParen);
		thermoLore.add(ChatColor.GRAY + "(Sneak)");
		thermoMeta.setLore(thermoLore);
		thermo.setItemMeta(thermoMeta);
		
		ItemStack speed = new ItemStack(Material.STRING, 1);
		ItemMeta speedMeta = speed.getItemMeta();
		speedMeta.setDisplayName(ChatColor.BLUE + "" +ChatColor.BOLD.toString() + "Super Speed");
		ArrayList<String> speedLore = new ArrayList<String>();
		speedLore.add(ChatColor.GRAY + "Permanent Speed II ");
		speedLore.add(openParen + deities + closeParen +" "+openParen + ghost + closeParen);
		speedLore.add(openParen + vampire + closeParen +" "+openParen+wolf+closeParen);
		speedLore.add(ChatColor.GRAY + "(Toggle)");
		speedMeta.setLore(speedLore);
		speed.setItemMeta(speedMeta);
		
		ItemStack str = new ItemStack(Material.NETHER_STALK, 1);
		ItemMeta strMeta = str.getItemMeta();
		// The "(Toggle)" text appears both in this display name and again as the last lore line.
		strMeta.setDisplayName(ChatColor.LIGHT_PURPLE + "" +ChatColor.BOLD.toString() + "Super Strength (Toggle)");
		ArrayList<String> strLore = new ArrayList<String>();
		strLore.add(ChatColor.GRAY + "Permanent Strength I");
		strLore.add(openParen + deities + closeParen +" "+openParen + ghost + closeParen);
		strLore.add(openParen + vampire + closeParen +" "+ openParen+wolf+closeParen);
		strLore.add(ChatColor.GRAY + "(Toggle)");
		strMeta.setLore(strLore);
		str.setItemMeta(strMeta);
		
		ItemStack agility= new ItemStack(Material.SLIME_BALL, 1);
		ItemMeta agilityMeta = agility.getItemMeta();
		agilityMeta.setDisplayName(ChatColor.GREEN + "" +ChatColor.BOLD.toString() + "Super Agility");
		ArrayList<String> agilityLore = new ArrayList<String>();
		agilityLore.add(ChatColor.GRAY + "Permanent Jump Boost I");
		agilityLore.add(openParen + deities + closeParen +" "+openParen + vampire + closeParen+" "+openParen+wolf+closeParen);
		agilityLore.add(ChatColor.GRAY + "(Toggle)");
		agilityMeta.setLore(agilityLore);
		agility.setItemMeta(agilityMeta);
		
		// Row 0 (slots 0 to 8) plus slot 9, the left edge of row 1, hold the filler, so the
		// ability rows are framed on the top and left.
		inventory.setItem(0, grey);
		inventory.setItem(1, grey);
		inventory.setItem(2, grey);
		inventory.setItem(3, grey);
		inventory.setItem(4, grey);
		inventory.setItem(5, grey);
		inventory.setItem(6, grey);
		inventory.setItem(7, grey);
		inventory.setItem(8, grey);
		inventory.setItem(9, grey);
		// Slots 10 to 16 hold the first seven abilities, in the order they were built above.
		inventory.setItem(10, ligth);
		inventory.setItem(11, tele);
		inventory.setItem(12, pyro);
		inventory.setItem(13, heal);
		inventory.setItem(14, invis);
		inventory.setItem(15, fly);
		inventory.setItem(16, port);
		// Slots 17 and 18 are the right edge of row 1 and the left edge of row 2.
		inventory.setItem(17, grey);
		inventory.setItem(18, grey);
		// Slots 19 to 25 hold the remaining seven abilities.
		inventory.setItem(19, summon);
		inventory.setItem(20, shape);
		inventory.setItem(21, electro);
		inventory.setItem(22, thermo);
		inventory.setItem(23, speed);
		inventory.setItem(24, str);
		inventory.setItem(25, agility);
		inventory.setItem(26, grey);
		// Slot 26 ends row 2 and slots 27 to 35 fill the whole bottom row. That makes 10 + 2 + 1 +
		// 9 = 22 filler slots plus 14 abilities, leaving none of the 36 empty.
		inventory.setItem(27, grey);
		inventory.setItem(28, grey);
		inventory.setItem(29, grey);
		inventory.setItem(30, grey);
		inventory.setItem(31, grey);
		inventory.setItem(32, grey);
		inventory.setItem(33, grey);
		inventory.setItem(34, grey);
		inventory.setItem(35, grey);
		// The inventory is only built here; showing it to a player is up to the caller.
		return inventory;
	}
}
