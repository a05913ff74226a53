/*
 * Tracks per-world achievement progress in a static list of AchievementItem built from the fixed
 * TABELA rows. init() creates a fresh zero-count item per row and refills ordemExibicao in table
 * order. The lookups get, getPercentCompleted and getToSave call init() themselves when the list
 * is empty, so callers can query before any world is loaded. Progress comes in through fezO, which
 * counts up and stops at qToComplete. Saved progress is merged in with setSaved after init().
 * Names, descriptions and icon cells read TABELA directly by row index, so they work even before
 * init().
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.menus.AchievementBlit1;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

import java.util.ArrayList;

/**
 * The achievements of the world being played. init() rebuilds the list with nothing done; the
 * world's saved state is then put back through setSaved, and getToSave hands the live list to the
 * save. Ids are the numbers the game passes to fezO. An achievement is done once its count reaches
 * qToComplete; the count keeps no value above that.
 */
public class Achievements {

	/**
	 * Ids in the order the achievements screen shows them, 14 to a page. Cleared by the caller
	 * before init() fills it again.
	 */
	public static ArrayList<Integer> ordemExibicao = new ArrayList<Integer>();

	/**
	 * The live progress items, one per TABELA row and in the same order. init() replaces the whole
	 * list, so a list handed out earlier by getToSave no longer follows play after a later init().
	 */
	private static ArrayList<AchievementItem> lista = new ArrayList<AchievementItem>();

	/**
	 * One row per achievement: id, times to complete, name, description.
	 */
	private static final Object[][] TABELA = {
		{5, 1, "First Jump", "Jump for the first time."},
		{6, 1, "On the Run", "Run along the ground."},
		{7, 1, "Tree Planter", "Plant a sapling."},
		{8, 1, "Pickaxe", "Craft a pickaxe."},
		{9, 1, "Armed", "Craft a sword."},
		{11, 1, "Timber", "Chop down a tree with an axe."},
		{12, 1, "Digger", "Dig dirt with a shovel."},
		{13, 1, "Monster Slayer", "Defeat a hostile creature."},
		{14, 1, "Full Stack", "Take 64 crafted items at once."},
		{15, 1, "Black Gold", "Mine coal."},
		{16, 1, "Light It Up", "Craft torches with coal."},
		{17, 1, "Sticky Light", "Craft torches with slime gel."},
		{18, 1, "Level Up", "Reach a new level."},
		{19, 1, "Storage", "Craft a chest."},
		{20, 1, "Hot Stuff", "Craft a furnace."},
		{21, 1, "Home Cooking", "Take cooked food out of a furnace."},
		{22, 1, "Metalworker", "Take a metal ingot out of a furnace."},
		{23, 1, "Good Night", "Sleep in a bed."},
		{24, 1, "Glassmaker", "Take glass out of a furnace."},
		{26, 50, "Lumberjack", "Chop down 50 trees with an axe."},
		{27, 1, "Green Thumb", "Use bone meal on a plant."},
		{28, 1, "Full Power", "Upgrade a furnace to its top level."},
		{29, 1, "Stone Age", "Mine stone."},
		{30, 1, "Better Tools", "Craft a bronze or better tool."},
		{31, 1, "Protected", "Craft a piece of armour."},
		{37, 1, "Heavy Lifting", "Carry an animal."},
		{38, 1, "Fenced In", "Keep an animal inside a fence."},
		{39, 1, "Deal", "Trade with a trader."},
		{40, 1, "Shopper", "Buy something."},
		{41, 1, "Blue", "Make blue dye."},
		{42, 1, "Yellow", "Make yellow dye."},
		{43, 1, "Red", "Make red dye."},
		{44, 1, "Colour Mixer", "Mix a new dye colour."},
		{46, 1, "Big Breakfast", "Make a full breakfast."},
		{47, 1, "Fruity", "Eat a fruit."},
		{48, 1, "Survivor", "Stay alive for a long time."},
		{49, 1, "Slime Buster", "Defeat a slime."},
		{50, 1, "Zombie Hunter", "Defeat a zombie."},
		{51, 1, "Bone Breaker", "Defeat a skeleton."},
		{52, 1, "Torch Bearer", "Place a torch."},
		{53, 1, "Helping Hand", "Complete a quest."},
		{54, 1, "Doorkeeper", "Place a door."},
		{55, 1, "Builder", "Place a block."},
		{56, 1, "Signpost", "Place a sign."},
		{57, 1, "Climber", "Place a ladder."},
		{58, 100, "Mole", "Dig 100 dirt blocks."},
		{59, 200, "Quarry", "Mine 200 stone blocks."},
		{60, 100, "Monster Hunter", "Defeat 100 hostile creatures."},
		{61, 1, "Bricklayer", "Place a brick wall."},
		{62, 1, "Lamplighter", "Craft a lamp."},
		{63, 1, "Potter", "Craft a vase."},
		{64, 1, "Artist", "Paint a random picture."},
		{65, 500, "Architect", "Place 500 blocks."},
		{66, 3, "Forge Master", "Upgrade three furnaces to their top level."},
		{70, 9, "Golden", "Craft 9 gold blocks."},
		{71, 1000, "Collector", "Collect 1000 blocks."},
		{72, 1, "Hat Trick", "Get a hat."},
		{73, 1, "Comfy", "Craft a coloured sofa."},
		{74, 1, "Shiny", "Find a diamond."},
		{79, 1, "Teleported", "Travel by teleporter."},
		{80, 1, "Lift Off", "Fly with a jetpack."},
		{81, 1, "Refuelled", "Refuel a jetpack."},
		{82, 1, "Fully Armoured", "Fill the armour bar."},
		{83, 9, "Diamond Hoard", "Craft 9 diamond blocks."},
		{84, 1, "Treasure Hunter", "Open a treasure."},
		{85, 1, "Demon Slayer", "Defeat a demon."},
		{86, 10, "Merchant", "Trade 10 times."},
		{87, 20, "Quest Master", "Complete 20 quests."},
		{88, 1, "Big Heart", "Reach the most hearts."},
		{90, 1, "Gone Fishing", "Catch a fish."},
		{92, 1, "Rubbery", "Take rubber out of a furnace."},
		{93, 1, "Crystal Clear", "Craft a crystal ball."},
		{94, 1, "Rocketeer", "Craft a jetpack."},
		{95, 1, "Rich", "Have 1000 coins."},
		{98, 100, "Archer", "Shoot 100 arrows."},
		{99, 20, "Angler", "Catch 20 fish."},
		{101, 1, "Good as New", "Repair an item on an anvil."},
		{102, 1, "Egg Toss", "Throw an egg."},
		{103, 1, "Boom Arrow", "Set off an explosive arrow."},
		{104, 1, "Demolition", "Craft TNT."},
		{105, 1, "Short Fuse", "Light TNT."},
		{106, 1, "Sharpshooter", "Set off TNT with a shot."},
		{107, 1, "Dressed Up", "Dress a clothes stand."},
		{108, 1, "Painter", "Paint a block."},
		{109, 1, "Framed", "Put an item in a frame."},
		{110, 1, "Headlamp", "Wear a miner's helmet."},
		{111, 1, "Ostrich Rider", "Tame an ostrich."},
		{113, 1, "Firestarter", "Start a fire."},
		{114, 1, "Dragon Caller", "Summon the dragon."},
		{116, 1, "Rubber Tapper", "Place a rubber tap."},
		{117, 1, "On Time", "Check a clock."},
		{119, 1, "Irrigation", "Water farmland."},
		{121, 1, "Slime Collector", "Gather slime from slimes."},
		{122, 1, "Baker", "Bake bread."},
		{123, 1, "Pie Maker", "Bake a pie."},
		{124, 1, "Alchemist", "Brew an elixir."},
		{125, 1, "Campfire Cook", "Cook food on a campfire."},
		{126, 1, "Slime King", "Summon the slime boss."},
		{127, 1, "Pig Rider", "Tame a pig mount."},
		{128, 1, "Feeding Trough", "Fill a trough with wheat."},
		{129, 1, "Farmer", "Feed animals at a trough."},
		{130, 1, "Water Trough", "Fill a trough."},
		{131, 1, "Rancher", "Feed animals at a trough with water."},
		{132, 1, "Undead Army", "Summon the zombie boss."},
		{133, 1, "Bone Lord", "Summon the skeleton boss."},
		{136, 1, "Lizard Rider", "Tame a lizard."},
		{137, 1, "Fire Breather", "Breathe fire."},
		{138, 1, "Dark Magic", "Summon the wizard boss."},
		{139, 1, "Piggy Bank", "Use a pig chest."},
		{140, 1, "Shield Up", "Block with a shield."},
		{141, 1, "Tomb Raider", "Summon the mummy boss."},
		{142, 1, "Unwrapped", "Defeat a mummy."},
		{143, 1, "Forest Spirit", "Summon the forest guardian."},
		{144, 1, "Deforestation", "Chop down 16 trees."},
		{145, 1, "Author", "Write a book."},
		{146, 1, "Bunny Friend", "Make a rabbit your pet."},
		{147, 1, "Follow Me", "Have a pet follow you."},
		{149, 1, "Inventor", "Craft a gadget."},
	};

	/**
	 * Shared result buffer for getIconPos: a second call overwrites what the first returned, so a
	 * caller that needs two positions at once must copy the first.
	 */
	private static int[] iconPos = new int[2];

	/**
	 * Starts every achievement at count 0, not done, and lists them in id order.
	 */
	public static void init() {
		// A new list rather than clear(), so a list a save took earlier through getToSave is not
		// emptied under it.
		lista = new ArrayList<AchievementItem>();
		// Cleared here too, so calling init() twice does not list every id twice.
		ordemExibicao.clear();
		for (Object[] linha : TABELA) {
			AchievementItem a = new AchievementItem();
			// Every row holds boxed Integers in columns 0 and 1; a row with another type there
			// would throw ClassCastException here.
			a.id = (Integer) linha[0];
			a.qToComplete = (Integer) linha[1];
			lista.add(a);
			// TABELA runs in ascending id order, so the screen lists ids in ascending order as
			// well.
			ordemExibicao.add(a.id);
		}
	}

	/**
	 * Finds the live item for id by a linear scan, building the list first if it is empty. Returns
	 * null for ids not in TABELA, which every public caller treats as not done with count 0.
	 */
	private static AchievementItem get(int id) {
		if (lista.isEmpty()) init();
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i).id == id) return lista.get(i);
		}
		return null;
	}

	/**
	 * Row of id in TABELA, or -1. It reads the static table and not lista, so it never triggers
	 * init().
	 */
	private static int indice(int id) {
		for (int i = 0; i < TABELA.length; i++) {
			if ((Integer) TABELA[i][0] == id) return i;
		}
		return -1;
	}

	/**
	 * Counts one more time for achievement id. Reaching its count completes it: the banner and
	 * the sound are shown, and completing the last one ends the game's list. A done achievement
	 * stays as it is.
	 */
	public static void fezO(int id) {
		AchievementItem a = get(id);
		// Unknown ids and already completed achievements are ignored, so triggers after completion
		// never replay the banner or the sound.
		if (a == null || a.completou) return;
		a.q++;
		// Example: Lumberjack needs 50; the first 49 calls only raise q, and the 50th reaches 50
		// and falls through to completion.
		if (a.q < a.qToComplete) return;
		// Pins q to the target, so getQ and the save show a done achievement as exactly full.
		a.q = a.qToComplete;
		a.completou = true;
		// Without a renderer the completion is still recorded; only the banner, the sound and the
		// all-done call are skipped.
		if (ClassContainer.renderer != null) {
			AchievementBlit1.exibeAchievement(id);
			ManejaEfeitos.getInstance().getachievement();
			// getPercentCompleted rounds down, so it reads 100 only when every item is done; this
			// call therefore fires only on the completion of the last one.
			if (getPercentCompleted() == 100) ClassContainer.renderer.CompletouAllAchs();
		}
	}

	public static boolean jaFezO(int id) {
		AchievementItem a = get(id);
		return a != null && a.completou;
	}

	public static int jaFezOQuant(int id) {
		AchievementItem a = get(id);
		return a == null ? 0 : a.q;
	}

	/**
	 * Writes {times to complete, count} into q and returns it.
	 */
	public static int[] getQ(int[] q, int id) {
		AchievementItem a = get(id);
		// An unknown id leaves both slots at 0.
		q[0] = a == null ? 0 : a.qToComplete;
		q[1] = a == null ? 0 : a.q;
		return q;
	}

	public static String getName(int id) {
		int i = indice(id);
		// An unknown id gives an empty name rather than null.
		return i == -1 ? "" : (String) TABELA[i][2];
	}

	public static String getDescri(int id) {
		int i = indice(id);
		return i == -1 ? "" : (String) TABELA[i][3];
	}

	/**
	 * {row, column} of the icon in the 18-pixel grid of the achievements texture, 14 to a row in
	 * list order. The same array is returned on every call.
	 */
	public static int[] getIconPos(int id) {
		int i = indice(id);
		// An unknown id falls back to the first row's cell, (0, 0).
		if (i == -1) i = 0;
		// Example: row index 20 gives row 20 / 14 = 1 and column 20 % 14 = 6.
		iconPos[0] = i / 14;
		iconPos[1] = i % 14;
		return iconPos;
	}

	/**
	 * Icon of the achievement shown at position pos of ordemExibicao. With slot >= 0 it also fills
	 * that slot of completou, temItem and ids. Past the end of the list the row is -1 and the slot
	 * is marked empty.
	 */
	public static int[] getIconPosOrdem(int pos, int slot, boolean[] completou, boolean[] temItem, int[] ids) {
		// A fresh array on each call, unlike getIconPos, so the result stays valid after further
		// lookups.
		int[] res = new int[2];
		// A position past the end occurs on the last page when fewer than 14 achievements remain;
		// the -1 row tells the caller to draw nothing there.
		if (pos < 0 || pos >= ordemExibicao.size()) {
			res[0] = -1;
			res[1] = -1;
			// A slot below 0 means the caller wants only the icon; the three arrays are then not
			// touched.
			if (slot >= 0) {
				temItem[slot] = false;
				completou[slot] = false;
				ids[slot] = 0;
			}
			return res;
		}
		int id = ordemExibicao.get(pos);
		int[] p = getIconPos(id);
		res[0] = p[0];
		res[1] = p[1];
		if (slot >= 0) {
			temItem[slot] = true;
			// jaFezO goes through get, which builds the list if it is still empty.
			completou[slot] = jaFezO(id);
			ids[slot] = id;
		}
		return res;
	}

	public static int getPercentCompleted() {
		if (lista.isEmpty()) init();
		int feitos = 0;
		for (AchievementItem a : lista) {
			if (a.completou) feitos++;
		}
		// Integer percentage rounded down: with 3 of 8 done, 300 / 8 gives 37. The list cannot be
		// empty here, because init() has just filled it from TABELA.
		return feitos * 100 / lista.size();
	}

	/**
	 * The live list, for the world's save.
	 */
	public static ArrayList<AchievementItem> getToSave() {
		if (lista.isEmpty()) init();
		// The same list object, not a copy, so the save reads live progress.
		return lista;
	}

	/**
	 * Puts back a saved list over the one init() made: each saved achievement keeps its count and
	 * state, and achievements the save does not know stay not done.
	 */
	public static void setSaved(ArrayList<AchievementItem> salvos) {
		// Null means nothing was saved, and the fresh state from init() stays.
		if (salvos == null) return;
		for (AchievementItem s : salvos) {
			// Saved ids that TABELA does not contain give null and are dropped.
			AchievementItem a = get(s.id);
			if (a != null) {
				a.completou = s.completou;
				// A count above the current target is cut down: a saved 120 against a target of
				// 100 becomes 100.
				a.q = Math.min(s.q, a.qToComplete);
				// Reaching the target marks the item done even if the saved flag was false. No
				// banner or sound is played on this path.
				if (a.q >= a.qToComplete) a.completou = true;
			}
		}
	}
}
