/*
 * Static lookup tables for item ids, built once by the static initializer into a HashMap from id
 * to a Tipo record through the helpers def, comida, planta and cores. Most queries read one Tipo
 * field or test one flag bit through tem. The parallel family arrays (tools, armour, loot weapons,
 * doors, furnaces, chests, troughs, containers) give tier, state or pairing from the position of
 * an id in its array. The fluid section maps water-grid codes to shapes through the FORMA tables,
 * and derives flow heights from those shapes. Apart from the Random used for fishing, nothing
 * changes after class initialisation.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.game.ManageEnergia;
import com.dravaro.lostminercn.itens.Armors;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.utils.ClassContainer;

import java.util.HashMap;
import java.util.Random;

/**
 * Static tables for item ids, the twin of BlocosTipos for everything that is not a block (an id
 * whose eh_box flag is false): icon cell in itens.png, name, durability, tools, weapons and
 * armour, furniture states, food and drink, prices, and the fluid codes of the water grid.
 *
 * Every item is registered once in the table at the bottom. Ids that the table does not know are
 * not items: they have no name, no durability and no rule.
 */
public class OtherTipos {

    // ---------------------------------------------------------------- flags of the table
    private static final int COLOCA = 1;        // placed in the world as an object
    private static final int UNICO = 2;         // never stacks, even without durability
    private static final int LUZ = 4;           // gives light when placed
    /**
     * Read by isFruta.
     */
    private static final int FRUTA = 8;
    /**
     * Drinks are refused by isAlimento and are handled by trataBebida instead.
     */
    private static final int BEBIDA = 16;
    private static final int QUEIMA = 32;       // burned away by fire and lava
    private static final int ATIRA = 64;        // thrown by hand
    private static final int ARMA = 128;        // held at 45 degrees like a tool
    private static final int FOGUEIRA = 256;    // may be cooked on a campfire
    private static final int REPDIF = 512;      // in the world it uses the cell one row up
    private static final int REPDIF_MAO = 1024; // ... but in the hand it keeps its own cell
    private static final int PAREDE = 2048;     // needs a background block behind it

    /**
     * One record per item id, made only by def and then adjusted field by field in the static
     * block. A field left at its default means none: cor 0 gives no colour suffix, dur -1 no wear,
     * comida -1 not food, categoria -1 no material, and queima 0 not fuel.
     */
    private static final class Tipo {
        String nome;
        int cor;            // 1..8: the name takes BlocosTipos.getColor
        int flags;
        int dur = -1;       // maxGastavel
        int preco;          // coins for one unit
        int comida = -1;    // hunger points, -1 when it is not food
        int categoria = -1; // material, as in BlocosTipos.categoria
        int queima;         // seconds of furnace fuel
    }

    /**
     * Id to record. It is written only during class initialisation, so every later query sees the
     * full table; a second def of the same id replaces the first.
     */
    private static final HashMap<Integer, Tipo> tabela = new HashMap<Integer, Tipo>();

    // ---------------------------------------------------------------- families
    // Material tiers 1..8: wood, stone, bronze, iron, gold, emerald, ruby, diamond.
    private static final int[] PICARETAS = {100, 101, 102, 103, 104, 535, 536, 105};
    /**
     * Each family is indexed by tier - 1, so position i in PICARETAS, PAS, MACHADOS, ESPADAS and
     * FLECHAS shares MATERIAL[i], DUR_TIER[i] and PRECO_TIER[i].
     */
    private static final int[] PAS = {106, 107, 108, 109, 110, 537, 538, 111};
    private static final int[] MACHADOS = {112, 113, 114, 115, 116, 539, 540, 117};
    private static final int[] ESPADAS = {118, 119, 120, 121, 122, 541, 542, 123};
    private static final int[] FLECHAS = {359, 360, 361, 357, 362, 543, 544, 363};
    private static final String[] MATERIAL = {"Wooden", "Stone", "Bronze", "Iron", "Golden", "Emerald", "Ruby", "Diamond"};
    /**
     * Durability and shop value by tier, applied to all four tool kinds. Example: an iron tool
     * (index 3) lasts 260 uses and is worth 10 coins.
     */
    private static final int[] DUR_TIER = {60, 130, 200, 260, 320, 700, 900, 1500};
    private static final int[] PRECO_TIER = {2, 3, 6, 10, 14, 20, 24, 30};

    // Armour: leather, bronze, iron, gold, emerald, ruby, diamond (tiers 1, 3..8).
    private static final int[] CAPACETES = {369, 18, 37, 40, 545, 548, 43};
    /**
     * The armour lists share index i with MATERIAL_ARMOR, DEFESA_ARMOR and DUR_ARMOR. Leather sits
     * at index 0 and bronze at 1, so an armour index is not the tool tier.
     */
    private static final int[] PEITORAIS = {370, 19, 38, 41, 546, 549, 44};
    private static final int[] CALCAS = {371, 20, 39, 42, 547, 550, 45};
    private static final String[] MATERIAL_ARMOR = {"Leather", "Bronze", "Iron", "Gold", "Emerald", "Ruby", "Diamond"};
    /**
     * Rows by material; columns are helmet, chestplate and leggings. Example: iron (index 2) gives
     * 2, 6 and 4 points.
     */
    private static final int[][] DEFESA_ARMOR = {{1, 3, 2}, {2, 4, 3}, {2, 6, 4}, {3, 6, 5}, {3, 7, 6}, {4, 8, 6}, {4, 9, 7}};
    private static final int[] DUR_ARMOR = {80, 160, 220, 180, 300, 360, 450};

    // Cosmetic clothes drawn from the cloth_extra sheets.
    private static final int[] ROUPAS_CABECA = {719, 720, 721, 722, 723, 724, 725, 726};
    /**
     * The static block names clothes from one list in head, torso, legs order, so inserting an id
     * in any of these arrays shifts every later name.
     */
    private static final int[] ROUPAS_TRONCO = {718, 727, 728, 729, 730};
    private static final int[] ROUPAS_PERNAS = {731, 732, 733, 737, 738, 739};

    // Loot weapons, weakest first.
    private static final int[] SABRES = {645, 646, 647, 648, 649, 650, 651, 652};
    private static final int[] MACAS = {693, 694, 695, 696, 697, 698, 699, 700};
    /**
     * Damage, price and durability of loot weapons come from their position, so the order of these
     * lists matters.
     */
    private static final int[] LANCAS = {608, 678, 679, 609, 680, 681, 682};
    private static final int[] LAMINAS = {661, 662, 663};
    /**
     * Index 0, the plain bow, gets no speed bonus in getFlechaExtraForce; each later bow adds 5
     * percent.
     */
    private static final int[] ARCOS = {618, 610, 611, 612, 613, 614, 615, 616, 617};
    private static final int[] ESCUDOS = {659, 660, 619, 620};
    private static final int[] MARTELOS = {478, 641, 640, 642};
    /**
     * Kept out of ARCOS, so ehArco is false for the crossbow while getFlechaExtraForce still gives
     * it its own factor.
     */
    private static final int BESTA = 601;

    // Doors: the item id, then its states closed-left, open-left, closed-right, open-right.
    private static final int[][] PORTAS = {
            {29, 29, 30, 31, 21},
            {385, 385, 386, 387, 388}, {390, 390, 391, 392, 393}, {395, 395, 396, 397, 398},
            {400, 400, 401, 402, 403}, {405, 405, 406, 407, 408}, {410, 410, 411, 412, 413},
            {415, 415, 416, 417, 418}, {420, 420, 421, 422, 423}, {425, 425, 426, 427, 428},
            {430, 430, 431, 432, 433}, {435, 435, 436, 437, 438}};

    // Chairs: the item id faces the player; +1 turns left and +2 turns right.
    private static final int[] CADEIRAS = {254, 257, 260, 263, 266, 269, 272, 275, 278};

    // Stables: item and empty state, full state, the food they take.
    private static final int[][] STABLES = {{561, 563, 36}, {562, 564, 462}};

    // Furnaces by level: unlit, lit.
    private static final int[][] FORNOS = {{13, 14}, {128, 129}, {130, 131}, {132, 133}};

    // Chests by page count 1..4.
    private static final int[] BAUS = {12, 134, 135, 136};

    // Mobs kept in bottles (slimes) and crates (small animals); the saci bottle is 521.
    private static final int[][] GARRAFAS = {{740, 12}, {741, 13}, {742, 17}, {743, 18}, {744, 71},
            {745, 72}, {746, 87}, {747, 88}, {748, 89}};
    /**
     * Pairs of {crate item, mob}. getMobCaixa reads them one way and getCaixaMob the other, and
     * the static block names them in this order.
     */
    private static final int[][] CAIXAS = {{750, 3}, {751, 31}, {752, 44}, {753, 45}, {754, 41},
            {755, 11}, {756, 21}, {757, 55}, {758, 91}, {759, 95}};

    // Dog collars, by the colour index they give.
    private static final int[] COLEIRAS = {633, 302, 634, 635, 636, 637, 638, 639};

    // Blocks the shop buys, with the value of one.
    private static final int[][] PRECO_BLOCOS = {{BlocosTipos.BLOCAO_CARVAO, 4}, {BlocosTipos.BRONZE, 2},
            {BlocosTipos.BLOCAO_BRONZE, 8}, {BlocosTipos.IRON, 3}, {BlocosTipos.BLOCAO_IRON, 12},
            {BlocosTipos.GOLD, 4}, {BlocosTipos.BLOCAO_GOLD, 16}, {BlocosTipos.BLOCAO_EMERALD, 32},
            {BlocosTipos.BLOCAO_RUBY, 36}, {BlocosTipos.BLOCAO_DIAMANTE, 40}, {BlocosTipos.GLOW_STONE, 1},
            {BlocosTipos.SAND_BRICK, 1}, {BlocosTipos.SAND_STONE, 1}};

    // Fish the rod brings up, with their weights.
    private static final int[] PEIXES = {321, 524, 526, 528, 529};
    /**
     * Parallel to PEIXES and summing to 100, so each weight is a percentage chance.
     */
    private static final int[] PESO_PEIXES = {60, 20, 12, 6, 2};
    /**
     * Shared by getRandomFish and created without a fixed seed, so catches differ between runs.
     */
    private static Random random = new Random();

    // ================================================================ icon cells

    /**
     * Row of the id's cell in itens.png (32 by 32 cells). Ids from 0 up fill rows 0..24 with 31
     * cells a row, so the cell to the right of any icon, which bows and arrows use for their
     * in-flight look, is still on the sheet; negative ids fill the rows below. -2, -3, -5 and -26
     * are the sea layers and give cells of the terrain texture instead.
     */
    public static int getLinha(int id) {
        // getLinha and getColuna split the flat cell index from getCelula by the 32-cell sheet
        // width.
        return getCelula(id) / 32;
    }

    public static int getColuna(int id) {
        return getCelula(id) % 32;
    }

    private static int getCelula(int id) {
        if (id == 125) return 3 * 32 + 9; // coin, also drawn directly by the shop
        if (id == -26) return 14 * 32 + 9;
        if (id == -2) return 14 * 32 + 10;
        if (id == -3) return 14 * 32 + 11;
        if (id == -5) return 15 * 32 + 15;
        int k = -id;
        // Example: id 40 gives n 40, which is row 1 and column 9. Id -14 gives k 14 and n 789,
        // which is row 25 and column 14. When k is 300 or more it is first reduced by 170, so -300
        // gives n 905, which is row 29 and column 6. Non-negative ids are taken modulo 775 and
        // negative ones land in 775..991, so the row always stays below 32.
        int n = id >= 0 ? id % 775 : 775 + (k >= 300 ? k - 170 : k) % 217;
        return (n / 31) * 32 + n % 31;
    }

    // ================================================================ general

    public static String getName(int id) {
        // Ids that the table does not contain give an empty string.
        Tipo t = tabela.get(id);
        if (t == null) return "";
        // Coloured variants share one name, and BlocosTipos.getColor of their colour index is
        // appended to it.
        if (t.cor > 0) return t.nome + BlocosTipos.getColor(t.cor);
        return t.nome;
    }

    /**
     * Uses an item has before it breaks, or -1 for blocks and for items that do not wear.
     */
    public static int maxGastavel(int id, boolean isBlock) {
        if (isBlock) return -1;
        Tipo t = tabela.get(id);
        // Ids that are not in the table do not wear.
        return t == null ? -1 : t.dur;
    }

    /**
     * Items that stack in a slot and show a count: everything without durability, except the
     * ones kept one to a slot.
     */
    public static boolean isColecionavel(int id) {
        Tipo t = tabela.get(id);
        // Ids unknown to the table stack, except 0.
        if (t == null) return id != 0;
        // Example: an Iron Pickaxe has 260 uses and never stacks; a Water Bucket has no
        // durability, but UNICO still keeps it alone; Coal stacks.
        return t.dur == -1 && (t.flags & UNICO) == 0;
    }

    /**
     * Material of a placed object, on the scale of BlocosTipos.categoria, for its sounds; -1 for
     * no particular material.
     */
    public static int categoria(int id) {
        Tipo t = tabela.get(id);
        // def gives every COLOCA item material 4 unless the table overrides it afterwards.
        return t == null ? -1 : t.categoria;
    }

    public static boolean isColocavel(int id) {
        return tem(id, COLOCA);
    }

    /**
     * Where an object may go: 1 needs a background block, 0 anywhere.
     */
    public static int condicoes(int id) {
        // In the table only the Frame, the Wall Clock, the Canvas and the Paintings carry PAREDE.
        return tem(id, PAREDE) ? 1 : 0;
    }

    /**
     * True for any object that can be taken out of its cell.
     */
    public static boolean retira(int id, int abaixoTemBloco) {
        return id != 0;
    }

    /**
     * Hits needed to take an object down: heavy furniture takes several.
     */
    public static int getNSocos(int id) {
        // Besides chests, furnaces and beds, the Anvil, the Shop Counter and the Teleporter take 3
        // hits.
        if (ehBau(id) || ehForno(id) || ehCama(id) || id == 364 || id == 551 || id == 293) return 3;
        return 1;
    }

    /**
     * What a removed thing gives back, written as {id, 1 if block, quantity}. For a natural block
     * (ehBloco) it is the block or item it drops; for an object it is the item it came from.
     * Returns true only when the result differs from the thing itself; out is always filled.
     */
    public static boolean getEquivalente(int id, boolean ehBloco, int[] out) {
        // The defaults mean the thing gives back itself, one unit, so out is usable even when
        // false is returned.
        out[0] = id;
        out[1] = ehBloco ? 1 : 0;
        out[2] = 1;
        int novo = id;
        boolean vira_item = false;
        if (ehBloco) {
            // The block is first reduced by equivalenteComBorda, so edge variants compare as their
            // base block.
            int t = BlocosTipos.equivalenteComBorda(id);
            if (t == BlocosTipos.CARVAO) { novo = 24; vira_item = true; }
            else if (t == BlocosTipos.DIAMANTE) { novo = 46; vira_item = true; }
            else if (t == BlocosTipos.EMERALD) { novo = 534; vira_item = true; }
            else if (t == BlocosTipos.RUBY) { novo = 533; vira_item = true; }
            else if (t == BlocosTipos.PEDRA) novo = BlocosTipos.COBLESTONE;
            else if (BlocosTipos.temObjGrama(t) || t == BlocosTipos.FARMLAND || t == BlocosTipos.FARMLANDH
                    || t == BlocosTipos.CAVE1 || t == BlocosTipos.CAVE2 || t == BlocosTipos.CAVE3
                    || (t >= BlocosTipos.TERRA2 && t <= BlocosTipos.TERRA8)) novo = BlocosTipos.TERRA1;
            else novo = t;
            // Example: a coal ore block yields {24, 0, 1} and true; plain stone yields the
            // cobblestone block with flag 1.
            out[0] = novo;
            out[1] = vira_item ? 0 : 1;
            // Also true when the block was only an edge variant, because novo then differs from
            // id.
            return novo != id || vira_item;
        }
        // Every state of a door or trough gives back its first id. A furnace of any level gives
        // the unlit furnace of the same level, so upgrades are kept.
        if (ehPorta(id)) novo = getPortaOriginal(id);
        else if (ehForno(id)) novo = FORNOS[getFornoLevel(id)][0];
        else if (ehStable(id)) novo = getStableOriginal(id);
        else if (id == 1 || id == 33) novo = 79;
        else if (id == 520) novo = 519;
        else if (id == 368) novo = 367;
        else if (id == 344 || id == 351) novo = 350;
        else if (id == 531) novo = 530;
        else if (id >= 180 && id <= 182) novo = 179;
        else if (ehEstalaquitite(id)) novo = 65;
        else {
            // Chairs turned left (c + 1) or right (c + 2) give back c; c itself stays unchanged.
            for (int c : CADEIRAS) {
                if (id == c + 1 || id == c + 2) novo = c;
            }
        }
        // For objects out[1] stays 0 and out[2] stays 1.
        out[0] = novo;
        return novo != id;
    }

    public static boolean emiteLuz(int id) {
        return tem(id, LUZ);
    }

    /**
     * Objects that keep a particle emitter: torches, campfires and furnaces.
     */
    public static boolean emiteParticulas(int id) {
        return id == 1 || id == 33 || id == 530 || id == 531 || ehForno(id);
    }

    /**
     * Layer of a placed object: 1 middle, 2 front, 3 front and back, anything else back.
     */
    public static int temOffset(int id) {
        // Tested first, so a stable, which is also a fence here, gets layer 3.
        if (ehCercado(id)) return 3;
        if (ehBau(id) || ehForno(id) || ehCama(id) || ehCadeira(id) || ehVaso(id) || id == 364 || id == 551) return 1;
        return 0;
    }

    public static boolean representacao_diferente(int id) {
        return tem(id, REPDIF);
    }

    public static boolean representacao_diferenteAux(int id) {
        return tem(id, REPDIF_MAO);
    }

    /**
     * Objects drawn mirrored besides doors open to the right: chairs turned right.
     */
    public static boolean inverte(int id) {
        // Only the right-turned state of a chair matches.
        for (int c : CADEIRAS) {
            if (id == c + 2) return true;
        }
        return false;
    }

    /**
     * Objects that change the collision shape of their cell.
     */
    public static boolean afetaShape(int id) {
        return ehPorta(id) || ehPlat(id) || ehEscada(id) || ehCercado(id);
    }

    /**
     * A treasure only holds blocks and real items.
     */
    public static boolean canWin(int id, boolean ehBox) {
        // A block qualifies if it is not empty; an item qualifies only if the table defines it.
        return ehBox ? id != 0 : tabela.containsKey(id);
    }

    /**
     * Items held at 45 degrees: tools and weapons.
     */
    public static boolean isNotDiagonal(int id) {
        return tem(id, ARMA);
    }

    public static boolean fogoConsome(int id) {
        return tem(id, QUEIMA);
    }

    // ================================================================ tools and weapons

    /**
     * Kind of tool: 1 pickaxe, 2 shovel, 3 axe, 4 sword, -1 anything else. BlocosTipos.getTool
     * asks for the kind of 100, 106 and 112.
     */
    public static int getToolTipo(int id) {
        if (indice(PICARETAS, id) >= 0) return 1;
        if (indice(PAS, id) >= 0) return 2;
        if (indice(MACHADOS, id) >= 0) return 3;
        if (indice(ESPADAS, id) >= 0) return 4;
        return -1;
    }

    /**
     * Material tier of a tool or sword, 1 (wood) to 8 (diamond); 0 for anything else.
     */
    public static int getToolN(int id) {
        // The position in a family plus 1 is the tier. Example: 539 is index 5 in MACHADOS, so
        // tier 6.
        int[][] familias = {PICARETAS, PAS, MACHADOS, ESPADAS};
        for (int[] f : familias) {
            int i = indice(f, id);
            if (i >= 0) return i + 1;
        }
        return 0;
    }

    /**
     * The pickaxe of the same tier as a tool, so any tool can be judged against stone.
     */
    public static int getPicaretaEquivalente(int id) {
        int n = getToolN(id);
        // Example: axe 115 (tier 4) maps to pickaxe 103. Ids that are not tools come back
        // unchanged.
        return n == 0 ? id : PICARETAS[n - 1];
    }

    public static boolean ehPicareta(int id) {
        return indice(PICARETAS, id) >= 0;
    }

    public static boolean ehPa(int id) {
        return indice(PAS, id) >= 0;
    }

    public static boolean ehMachado(int id) {
        return indice(MACHADOS, id) >= 0;
    }

    /**
     * Axes from iron up cut plants at the quickest rate.
     */
    public static boolean ehMachadoUP(int id) {
        // Index 3 and up, that is from axe 115; the -1 of a non-axe fails the test.
        return indice(MACHADOS, id) >= 3;
    }

    public static boolean ehHammer(int id) {
        return indice(MARTELOS, id) >= 0;
    }

    public static boolean ehHammerForte(int id) {
        // Only the last two hammers, 640 and 642, count.
        return indice(MARTELOS, id) >= 2;
    }

    public static boolean isEspada(int id, boolean isBlock) {
        return !isBlock && (indice(ESPADAS, id) >= 0 || indice(SABRES, id) >= 0 || indice(LAMINAS, id) >= 0);
    }

    /**
     * Blocks that a shovel moves faster once the tier cut is applied: sand and dirt-like loose
     * ground. Takes a block id.
     */
    public static boolean isPAUp(int blockTipo) {
        return blockTipo == BlocosTipos.SAND || blockTipo == BlocosTipos.AREIA || blockTipo == BlocosTipos.BLOCO_TERRA;
    }

    /**
     * Damage of a hit with what is held. A bare hand or a block does 1.
     */
    public static int getDanoMaterial(int id, boolean isBlock, boolean extra) {
        if (isBlock || id == 0) return 1;
        int i;
        // Damage comes from the list index: swords do 4..11 and axes 3..10. Example: sword 121,
        // index 3, does 7.
        if ((i = indice(ESPADAS, id)) >= 0) return 4 + i;
        if ((i = indice(MACHADOS, id)) >= 0) return 3 + i;
        // Pickaxes do 2 + i / 2, so 2..5; shovels do 2 + i / 3, so 2..4.
        if ((i = indice(PICARETAS, id)) >= 0) return 2 + i / 2;
        if ((i = indice(PAS, id)) >= 0) return 2 + i / 3;
        // Sabres do 7..14, maces 8..15, spears 7..13, katanas 12..14 and hammers 5..8.
        if ((i = indice(SABRES, id)) >= 0) return 7 + i;
        if ((i = indice(MACAS, id)) >= 0) return 8 + i;
        if ((i = indice(LANCAS, id)) >= 0) return 7 + i;
        if ((i = indice(LAMINAS, id)) >= 0) return 12 + i;
        if ((i = indice(MARTELOS, id)) >= 0) return 5 + i;
        return 1;
    }

    /**
     * Hits wear the held item when it is a weapon or tool with durability.
     */
    public static boolean gastaNoAtaque(int id, boolean isBlock) {
        // Both ARMA and a durability are needed, so arrows, which carry ARMA but have no
        // durability, never wear from hits.
        return !isBlock && tem(id, ARMA) && maxGastavel(id, false) != -1;
    }

    public static boolean atiravel(int id, boolean isBlock) {
        return !isBlock && tem(id, ATIRA);
    }

    public static boolean ehArco(int id, boolean isBlock) {
        return !isBlock && indice(ARCOS, id) >= 0;
    }

    public static boolean ehFlecha(int id) {
        return indice(FLECHAS, id) >= 0 || id == 365;
    }

    public static boolean ehMagic(int id, boolean isBlock) {
        return !isBlock && id >= 664 && id <= 666;
    }

    /**
     * Speed factor of an arrow shot from a bow or the crossbow: better bows and heavier arrows
     * fly faster.
     */
    public static float getFlechaExtraForce(int flecha, int arco) {
        float f = 1f;
        int i = indice(ARCOS, arco);
        // Example: bow 611, index 2, gives 1.10; the plain bow at index 0 keeps 1.
        if (i > 0) f = 1f + 0.05f * i;
        // Overrides any bow factor.
        if (arco == BESTA) f = 1.5f;
        int n = indice(FLECHAS, flecha);
        // Example: arrow 357, index 3, adds 6 percent, so with bow 611 the factor is 1.10 * 1.06 =
        // 1.166. Arrows outside FLECHAS, such as 365, count as index 0.
        return f * (1f + 0.02f * (n < 0 ? 0 : n));
    }

    /**
     * Damage of something thrown or shot.
     */
    public static int getDanoAtiravel(int id, boolean isBlock) {
        if (isBlock) return 1;
        int n = indice(FLECHAS, id);
        // Arrows do 3..10 by tier; the explosive arrow does 4, and bone and slime ball do 2.
        if (n >= 0) return 3 + n;
        if (id == 365) return 4;
        if (id == 66 || id == 532) return 2;
        return 1;
    }

    /**
     * Damage an explosion of strength forca at (x, y) does at (px, py): it falls off linearly to
     * nothing at 30 units plus 10 per strength point.
     */
    public static int getDanoExpl(float x, float y, float px, float py, int forca) {
        return forcaNaDistancia(x, y, px, py, forca, 6);
    }

    /**
     * Push of an explosion, with the same fall-off as getDanoExpl.
     */
    public static int getImpactoExpl(float x, float y, float px, float py, int forca) {
        return forcaNaDistancia(x, y, px, py, forca, 4);
    }

    private static int forcaNaDistancia(float x, float y, float px, float py, int forca, int escala) {
        // Example: forca 2 gives a radius of 50; at distance 25 the damage is ceil(2 * 6 * 0.5) =
        // 6 and the push ceil(2 * 4 * 0.5) = 4. At 50 or more, or with forca 0 or less, both are
        // 0. Because of ceil, anything inside the radius gets at least 1.
        float raio = 30f + 10f * forca;
        float d = (float) Math.sqrt((x - px) * (x - px) + (y - py) * (y - py));
        if (d >= raio || forca <= 0) return 0;
        return (int) Math.ceil(forca * escala * (1f - d / raio));
    }

    public static boolean ehEscudo(int id) {
        return indice(ESCUDOS, id) >= 0;
    }

    // ================================================================ armour

    /**
     * Body part an item is worn on (Armors.CAPACETE, TRONCO or CALCA), or -1.
     */
    public static int isRoupa(int id) {
        // Head is checked first, then torso, then legs.
        if (indice(CAPACETES, id) >= 0 || indice(ROUPAS_CABECA, id) >= 0 || id == 440 || Hats.ehNewHat(id))
            return Armors.CAPACETE;
        if (indice(PEITORAIS, id) >= 0 || indice(ROUPAS_TRONCO, id) >= 0 || id == 295) return Armors.TRONCO;
        if (indice(CALCAS, id) >= 0 || indice(ROUPAS_PERNAS, id) >= 0) return Armors.CALCA;
        return -1;
    }

    /**
     * Clothes drawn as 32-pixel pieces of the cloth_extra sheets.
     */
    public static boolean isBigArmor(int id) {
        return indice(ROUPAS_CABECA, id) >= 0 || indice(ROUPAS_TRONCO, id) >= 0 || indice(ROUPAS_PERNAS, id) >= 0;
    }

    public static int defesePoints(int id) {
        int i;
        // The index in the armour list picks the material row, and the body part picks the column.
        if ((i = indice(CAPACETES, id)) >= 0) return DEFESA_ARMOR[i][0];
        if ((i = indice(PEITORAIS, id)) >= 0) return DEFESA_ARMOR[i][1];
        if ((i = indice(CALCAS, id)) >= 0) return DEFESA_ARMOR[i][2];
        // The jetpack, the miner's helmet and cosmetic clothes give 1 point; anything else gives
        // 0.
        if (id == 295 || id == 440 || isBigArmor(id)) return 1;
        return 0;
    }

    public static boolean ehChapeu(int id) {
        return Hats.ehNewHat(id) || indice(ROUPAS_CABECA, id) >= 0;
    }

    /**
     * Texture that holds the worn look of a piece.
     */
    public static String getArmorTexture(int id) {
        if (Hats.ehNewHat(id)) return "hats";
        int parte = isRoupa(id);
        // The body-part code from isRoupa is appended to the texture name.
        if (isBigArmor(id)) return "cloth_extra" + parte;
        if (id == 440) return "clothing1_helmet_extras1";
        if (parte == Armors.TRONCO) return "clothing1_chest";
        if (parte == Armors.CALCA) return "clothing1_legging";
        return "clothing1_helmet";
    }

    /**
     * {row, column} of a piece in its texture: the material row for armour, the place in its
     * list for clothes, and Hats.getTexturePos for hats.
     */
    public static int[] getArmorLinhaColuna(int id) {
        int[] r = new int[2];
        if (Hats.ehNewHat(id)) {
            int[] h = Hats.getTexturePos(id);
            r[0] = h[0];
            r[1] = h[1];
            return r;
        }
        // An armour id is in only one of the three lists, so the largest index is the one that
        // matched, and the other two are -1.
        int i = Math.max(Math.max(indice(CAPACETES, id), indice(PEITORAIS, id)), indice(CALCAS, id));
        if (i < 0) i = Math.max(Math.max(indice(ROUPAS_CABECA, id), indice(ROUPAS_TRONCO, id)), indice(ROUPAS_PERNAS, id));
        // The jetpack takes the row after the last armour material, 7.
        if (id == 295) i = CAPACETES.length;
        // Pieces that match nothing fall to row 0, and the column stays 0 outside hats.
        r[0] = Math.max(i, 0);
        return r;
    }

    // ================================================================ furniture

    public static boolean ehPorta(int id) {
        return familiaPorta(id) != null;
    }

    /**
     * True for a door standing on the right side of its cell (dir) or on the left (!dir).
     */
    public static boolean ehPorta1(int id, boolean dir) {
        int[] p = familiaPorta(id);
        // The PORTAS columns are 1 closed-left, 2 open-left, 3 closed-right and 4 open-right.
        // Column 0, the item, equals column 1, so the item counts as a closed door on the left.
        return p != null && (dir ? (id == p[3] || id == p[4]) : (id == p[1] || id == p[2]));
    }

    public static boolean ehPortaFechada(int id, boolean dir) {
        int[] p = familiaPorta(id);
        return p != null && id == (dir ? p[3] : p[1]);
    }

    public static boolean ehPortaAberta(int id, boolean dir) {
        int[] p = familiaPorta(id);
        return p != null && id == (dir ? p[4] : p[2]);
    }

    public static int getPortaDir(int original, boolean aberta) {
        int[] p = familiaPorta(original);
        // From any state of a door, returns its right-hand state; ids that are not doors come back
        // unchanged.
        return p == null ? original : (aberta ? p[4] : p[3]);
    }

    public static int getPortaEsq(int original, boolean aberta) {
        int[] p = familiaPorta(original);
        return p == null ? original : (aberta ? p[2] : p[1]);
    }

    public static int getPortaOriginal(int id) {
        int[] p = familiaPorta(id);
        return p == null ? id : p[0];
    }

    /**
     * Scans every id of every row; the first row containing id wins.
     */
    private static int[] familiaPorta(int id) {
        for (int[] p : PORTAS) {
            for (int e : p) {
                if (e == id) return p;
            }
        }
        return null;
    }

    /**
     * Ladders.
     */
    public static boolean ehEscada(int id) {
        return id >= 137 && id <= 141;
    }

    /**
     * Platforms the player can jump through from below.
     */
    public static boolean ehPlat(int id) {
        // The even ids 702..716 are the eight coloured platforms registered through cores.
        return id == 522 || id == 605 || (id >= 702 && id <= 716 && id % 2 == 0);
    }

    /**
     * Fences, stables included.
     */
    public static boolean ehCercado(int id) {
        // Ids -114..-121 are the eight fences of the table.
        return (id <= -114 && id >= -121) || ehStable(id);
    }

    public static boolean ehStable(int id) {
        return familiaStable(id) != null;
    }

    /**
     * The state of a stable, full of food or empty.
     */
    public static int getStable(int id, boolean cheio) {
        int[] s = familiaStable(id);
        // s[0] is both the item and the empty state.
        return s == null ? id : (cheio ? s[1] : s[0]);
    }

    public static int getStableOriginal(int id) {
        int[] s = familiaStable(id);
        return s == null ? id : s[0];
    }

    /**
     * The wheat trough feeds sheep, cows and ostriches; the feed trough rabbits, chickens and
     * pigs.
     */
    public static boolean isAnimalStable(int stable, int mob) {
        int s = getStableOriginal(stable);
        if (s == 561) return mob == MobsValues.OVELHA || mob == MobsValues.VACA || mob == MobsValues.AVESTRUZ;
        if (s == 562) return mob == MobsValues.COELHO || mob == MobsValues.FRANGO || mob == MobsValues.PORCO;
        return false;
    }

    public static boolean allowStableFood(int stable, int comida) {
        int[] s = familiaStable(stable);
        // A food of 0 never matches, so an empty hand never fills a trough. Example: trough 561 or
        // 563 takes 36, and 562 or 564 takes 462.
        return s != null && comida != 0 && comida == s[2];
    }

    private static int[] familiaStable(int id) {
        for (int[] s : STABLES) {
            if (id == s[0] || id == s[1]) return s;
        }
        return null;
    }

    /**
     * Objects that keep items: chests, the treasure chest, crates, the clothes stand, the frame
     * and the campfire.
     */
    public static boolean ehBau(int id) {
        return indice(BAUS, id) >= 0 || id == 185 || (id <= -105 && id >= -112) || id == 300 || id == 441
                || id == 530 || id == 531;
    }

    public static int getBauPags(int id) {
        int i = indice(BAUS, id);
        // Anything that is not a paged chest reports one page.
        if (i >= 0) return i + 1;
        return 1;
    }

    /**
     * Chests below four pages can be upgraded.
     */
    public static boolean bauAceitaUp(int id) {
        int i = indice(BAUS, id);
        // The last entry, 136, has four pages and cannot be upgraded further.
        return i >= 0 && i < BAUS.length - 1;
    }

    public static int getBauTipo(int paginas) {
        // Clamped to 1..4: 0 gives 12 and 9 gives 136.
        if (paginas < 1) paginas = 1;
        if (paginas > BAUS.length) paginas = BAUS.length;
        return BAUS[paginas - 1];
    }

    public static boolean ehForno(int id) {
        return getFornoLevel(id) >= 0;
    }

    public static boolean ehFornoApagado(int id) {
        for (int[] f : FORNOS) {
            if (f[0] == id) return true;
        }
        return false;
    }

    public static int getFornoAceso(int level) {
        // The level is clamped to 0..3, so 7 gives the lit level-3 furnace, 133.
        return FORNOS[Math.max(0, Math.min(level, 3))][1];
    }

    public static int getFornoApagado(int level) {
        return FORNOS[Math.max(0, Math.min(level, 3))][0];
    }

    /**
     * Level 0..3 of a furnace, lit or not; -1 for anything else.
     */
    public static int getFornoLevel(int id) {
        for (int n = 0; n < FORNOS.length; n++) {
            if (FORNOS[n][0] == id || FORNOS[n][1] == id) return n;
        }
        return -1;
    }

    /**
     * Seconds a furnace burns on one unit of fuel; 0 when it does not burn.
     */
    public static int getBurningTime(int id, boolean isBlock) {
        if (isBlock) {
            // Coal blocks burn 3200 s, blocks of category 4 burn 60, leaves and straw burn 10, and
            // other blocks do not burn.
            if (id == BlocosTipos.BLOCAO_CARVAO) return 3200;
            int c = BlocosTipos.categoria(id);
            if (c == 4) return 60;
            if (id == BlocosTipos.BLOCO_FOLHA || id == BlocosTipos.BLOCO_PALHA) return 10;
            return 0;
        }
        Tipo t = tabela.get(id);
        // Items use their queima field, for example coal 80, the lava bucket 4000 and wooden tools
        // 10.
        return t == null ? 0 : t.queima;
    }

    public static boolean ehCama(int id) {
        return id == 28 || (id >= 195 && id <= 235);
    }

    /**
     * The chair turned to face dir (1 right, -1 left).
     */
    public static int getCadeiraLado(int id, int dir) {
        for (int c : CADEIRAS) {
            // Any of the three states gives the one facing dir; any dir other than 1 gives the
            // left-facing state. Example: 258 with dir 1 gives 259.
            if (id == c || id == c + 1 || id == c + 2) return dir == 1 ? c + 2 : c + 1;
        }
        return id;
    }

    private static boolean ehCadeira(int id) {
        for (int c : CADEIRAS) {
            if (id >= c && id <= c + 2) return true;
        }
        return false;
    }

    /**
     * Pots and potted plants.
     */
    public static boolean ehVaso(int id) {
        // -81 is the empty pot, and -82..-91 are the potted plants from the static block.
        return (id <= -81 && id >= -91) || (id >= 179 && id <= 182);
    }

    public static boolean ehSofaColorido(int id) {
        return id >= 684 && id <= 690;
    }

    /**
     * Dyes mixed from the three plain ones.
     */
    public static boolean ehCorMixada(int id) {
        return id == 69 || id == 71 || id == 73 || id == 74;
    }

    /**
     * Mud drips that hang under blocks.
     */
    public static boolean ehEstalaquitite(int id) {
        return id >= 57 && id <= 60;
    }

    /**
     * Things planted in the ground: saplings and seeds.
     */
    public static boolean ehSapling(int id) {
        return id == 8 || id == 9 || id == 32 || id == 34 || id == 35 || id == 36 || id == 75 || id == 76
                || id == -27 || id == -28 || (id >= 95 && id <= 99);
    }

    /**
     * The mob an object calls: the two parts of the dragon altar call the dragon.
     */
    public static int getMobSpaner(int id) {
        if (id == 53 || id == 54) return MobsValues.BOSS1;
        return 0;
    }

    /**
     * True when a slot holds a book together with its pages. Any other slot must not keep a
     * Book.
     */
    public static boolean ehLivro(int id, boolean isBlock, Book book) {
        return !isBlock && book != null && (id == 17 || id == 626 || id == 627);
    }

    // ================================================================ food and drink

    /**
     * Hunger points an item gives when eaten, or -1 when it is not food.
     */
    public static int isAlimento(int id) {
        Tipo t = tabela.get(id);
        // Drinks give -1 even though some carry food points, so they are not eaten as food; items
        // without food points keep their -1.
        return t == null || (t.flags & BEBIDA) != 0 ? -1 : t.comida;
    }

    public static boolean isBebida(int id) {
        return tem(id, BEBIDA);
    }

    public static boolean isFruta(int id) {
        return tem(id, FRUTA);
    }

    public static boolean isCampFireAllowed(int id) {
        return tem(id, FOGUEIRA);
    }

    /**
     * The effect of drinking id on the player of the running game.
     */
    public static void trataBebida(int id) {
        // Does nothing without a running game and its energy manager.
        if (ClassContainer.renderer == null || ClassContainer.renderer.energia == null) return;
        ManageEnergia e = ClassContainer.renderer.energia;
        switch (id) {
            case 454:
            case 455:
            case 465:
            case 466:
                e.reset_coracao();
                break;
            case 292:
            case 325:
            case 459:
                e.setEnvenenado(false);
                e.comeu(2);
                break;
            case 458:
                e.setEnvenenado(true);
                break;
            case 467:
                if (ClassContainer.renderer.player != null) ClassContainer.renderer.player.startProtecao();
                break;
            case 468:
            case 469:
                e.reset_fome();
                break;
            // Drinks without a case, such as the Water Bottle, Flower Tea and the Potion of Sight,
            // land here and give their food points: 1, 3 and 4.
            default:
                Tipo t = tabela.get(id);
                if (t != null && t.comida > 0) e.comeu(t.comida);
                break;
        }
    }

    // ================================================================ mobs, paint, fish

    public static boolean ehSlimeGarrafa(int id, boolean incluiSaci) {
        // The bottle 521 counts only when incluiSaci is true.
        return getMobGarrafa(id) != 0 && (incluiSaci || id != 521);
    }

    /**
     * Mob kept in a bottle, 0 when id is not one.
     */
    public static int getMobGarrafa(int id) {
        if (id == 521) return MobsValues.SACI;
        for (int[] g : GARRAFAS) {
            if (g[0] == id) return g[1];
        }
        return 0;
    }

    /**
     * Mob kept in a crate, 0 when id is not one.
     */
    public static int getMobCaixa(int id) {
        for (int[] c : CAIXAS) {
            if (c[0] == id) return c[1];
        }
        return 0;
    }

    /**
     * The bottle or crate a captured mob goes into, 0 when it cannot be kept.
     */
    public static int getCaixaMob(int mob) {
        // The saci is checked first because GARRAFAS does not hold it. Bottles are searched before
        // crates.
        if (mob == MobsValues.SACI) return 521;
        for (int[] g : GARRAFAS) {
            if (g[1] == mob) return g[0];
        }
        for (int[] c : CAIXAS) {
            if (c[1] == mob) return c[0];
        }
        return 0;
    }

    /**
     * Colour 1..8 of a collar.
     */
    public static int getColeiraCor(int id) {
        int i = indice(COLEIRAS, id);
        // Example: 634 is index 2 and gives colour 3; anything that is not a collar gives 0.
        return i < 0 ? 0 : i + 1;
    }

    public static boolean isPincel(int id) {
        return id >= 377 && id <= 384;
    }

    /**
     * Colour 1..8 a brush paints with, for BlocosTipos.getColored; 0 for anything else.
     */
    public static int getPincelColor(int id) {
        // 377..384 map to colours 1..8.
        return isPincel(id) ? id - 376 : 0;
    }

    public static int getRandomFish() {
        int total = 0;
        for (int p : PESO_PEIXES) total += p;
        // With the weights summing to 100: r 0..59 gives 321, 60..79 gives 524, 80..91 gives 526,
        // 92..97 gives 528 and 98..99 gives 529.
        int r = random.nextInt(total);
        for (int i = 0; i < PEIXES.length; i++) {
            r -= PESO_PEIXES[i];
            if (r < 0) return PEIXES[i];
        }
        return PEIXES[0];
    }

    // ================================================================ prices

    /**
     * Coins the shop pays for quant of an item: half its value, at least 1 for anything that has
     * a value. Coins and worthless things give 0.
     */
    public static int precoToSell(int id, boolean isBlock, int quant) {
        if (id == 0 || quant <= 0) return 0;
        int valor;
        if (isBlock) {
            valor = precoBloco(id);
        } else {
            Tipo t = tabela.get(id);
            // Coins themselves are worth nothing to the shop.
            valor = (t == null || id == 125) ? 0 : t.preco;
        }
        if (valor <= 0) return 0;
        // The halving comes after the multiplication, so the rounding loss happens once: five iron
        // ingots at 3 give 15 / 2 = 7, and one coal at 1 gives 0, which is raised to 1.
        return Math.max(1, valor * quant / 2);
    }

    private static int precoBloco(int id) {
        // Edge variants are priced as their base block; blocks missing from PRECO_BLOCOS give 0
        // and cannot be sold.
        int t = BlocosTipos.equivalenteComBorda(id);
        for (int[] p : PRECO_BLOCOS) {
            if (p[0] == t) return p[1];
        }
        return 0;
    }

    /**
     * Coins the anvil asks to bring an item back to full durability: its share of the item's
     * value for the uses it lost, at least 1. Nothing to fix costs 0.
     */
    public static int precoToFix(int id, boolean isBlock, int durab) {
        int max = maxGastavel(id, isBlock);
        // durab is the uses left and must lie in 0..max-1 to cost anything. Items without
        // durability are refused before tabela is read, so t below has an entry.
        if (id == 0 || max == -1 || durab < 0 || durab >= max) return 0;
        Tipo t = tabela.get(id);
        int valor = Math.max(t.preco, 2);
        // Example: an iron pickaxe (value 10, 260 uses) at 130 costs 1 + 10 * 130 / 260 = 6; a
        // wooden one (value 2, 60 uses) at 0 costs 3. Values under 2 count as 2.
        return 1 + (valor * (max - durab)) / max;
    }

    // ================================================================ fluids
    // The water grid holds 0 for no fluid, the codes below, and -1000 / -1001 for the still water
    // and lava a bucket pours. Water codes run 302..317 and lava codes 328..341; each code has a
    // shape, drawn by BuildWater:
    //   LIVRE  surface at the flow height       ALTO  full cell       QUEDA  falling column
    //   INI    top of a slope                   FULL  whole slope     FIM   shallow end of a slope
    // and slopes flow to the right (d) or to the left (e).

    private static final int LIVRE = 1, ALTO = 2, QUEDA = 3, INI_D = 4, FULL_D = 5, FIM_D = 6, INI_E = 7,
            FULL_E = 8, FIM_E = 9;
    /**
     * Indexed by code - 302; the 16 entries cover 302..317. Example: 302 is LIVRE, 303 ALTO, 305
     * INI_D and 309 FIM_D.
     */
    private static final int[] FORMA_AGUA = {LIVRE, ALTO, QUEDA, INI_D, ALTO, FULL_D, FULL_D, FIM_D, INI_E,
            ALTO, FULL_E, FULL_E, FIM_E, ALTO, INI_D, INI_E}; // 302..317
    /**
     * Indexed by code - 328 over 14 entries; the two tables are laid out differently, so the same
     * offset can mean different shapes for water and lava.
     */
    private static final int[] FORMA_LAVA = {LIVRE, ALTO, QUEDA, ALTO, INI_D, ALTO, ALTO, FULL_D, FIM_D,
            INI_E, ALTO, ALTO, FULL_E, FIM_E}; // 328..341

    private static int forma(int t) {
        // Codes outside both ranges, including -1000 and -1001, give 0, which equals no shape
        // constant.
        if (t >= 302 && t <= 317) return FORMA_AGUA[t - 302];
        if (t >= 328 && t <= 341) return FORMA_LAVA[t - 328];
        return 0;
    }

    public static boolean isAgua(int t) {
        return t == -1000 || (t >= 302 && t <= 317);
    }

    public static boolean isLava(int t) {
        return t == -1001 || (t >= 328 && t <= 341);
    }

    public static boolean WATER_ESPECIAL(int t) {
        return t == -1000 || t == -1001;
    }

    /**
     * Fluid that fills its cell to the bottom, which a touch may reach from below.
     */
    public static boolean WATER_ESPECIAL_EMB(int t) {
        // The bucket codes count as full even though forma gives them 0.
        return WATER_ESPECIAL(t) || hasMaxAltura(t);
    }

    public static boolean WATER1(int t) {
        return forma(t) == LIVRE;
    }

    public static boolean WATER1_ALTO(int t) {
        return forma(t) == ALTO;
    }

    public static boolean WATER_FALL(int t) {
        return forma(t) == QUEDA;
    }

    public static boolean WATER_QUEDAINI_d(int t) {
        return forma(t) == INI_D;
    }

    public static boolean WATER_QUEDAINI_e(int t) {
        return forma(t) == INI_E;
    }

    public static boolean WATER_QUEDAFULL_d(int t) {
        return forma(t) == FULL_D;
    }

    public static boolean WATER_QUEDAFULL_e(int t) {
        return forma(t) == FULL_E;
    }

    public static boolean WATER_QUEDAFIM_d(int t) {
        return forma(t) == FIM_D;
    }

    public static boolean WATER_QUEDAFIM_e(int t) {
        return forma(t) == FIM_E;
    }

    /**
     * Shallow end of a slope, on either side.
     */
    public static boolean WATER_QUEDAFIM(int t) {
        return WATER_QUEDAFIM_d(t) || WATER_QUEDAFIM_e(t);
    }

    public static boolean isFluidDir(int t) {
        int f = forma(t);
        return f == INI_D || f == FULL_D || f == FIM_D;
    }

    public static boolean isFluidEsq(int t) {
        int f = forma(t);
        return f == INI_E || f == FULL_E || f == FIM_E;
    }

    /**
     * Fluid that fills the whole height of its cell.
     */
    public static boolean hasMaxAltura(int t) {
        int f = forma(t);
        return WATER_ESPECIAL(t) || f == ALTO || f == QUEDA;
    }

    /**
     * True when fluid a stands higher than its neighbour b in direction dir (-1 left, 1 right),
     * so it runs over into it. A slope already running away from a does not take more.
     */
    public static boolean checkAlturaFluid(int a, int b, int dir) {
        // A neighbour already sloping back towards a (flowing left when dir is right, or right
        // when dir is left) stops the flow whatever the heights.
        if (b != 0 && ((dir > 0 && isFluidEsq(b)) || (dir < 0 && isFluidDir(b)))) return false;
        // Example: surface water 302, height 3, runs into an empty cell, height 0, but not into a
        // full cell 303, height 4.
        return altura(a) > altura(b);
    }

    /**
     * Heights run 0..4: empty 0; full, falling and bucket fluid 4; surface and full slopes 3;
     * slope tops 2; shallow ends 1.
     */
    private static int altura(int t) {
        if (t == 0) return 0;
        if (hasMaxAltura(t)) return 4;
        int f = forma(t);
        if (f == LIVRE || f == FULL_D || f == FULL_E) return 3;
        if (f == INI_D || f == INI_E) return 2;
        return 1;
    }

    /**
     * Older worlds kept the terrain's fluid ids in the water grid: 1 for water and 2 for lava.
     * They become full cells of the current codes; anything else is kept.
     */
    public static int fixLegacyWater(int t) {
        if (t == BlocosTipos.DETALHE_WATER_INI) return 303;
        if (t == BlocosTipos.DETALHE_LAVA_INI) return 329;
        return t;
    }

    // ================================================================ helpers

    private static boolean tem(int id, int flag) {
        // Ids unknown to the table have no flags, so every flag test is false for them.
        Tipo t = tabela.get(id);
        return t != null && (t.flags & flag) != 0;
    }

    private static int indice(int[] lista, int id) {
        // The -1 for a missing id also fails tier tests such as >= 3 or >= 2.
        for (int i = 0; i < lista.length; i++) {
            if (lista[i] == id) return i;
        }
        return -1;
    }

    private static Tipo def(int id, String nome, int flags, int preco) {
        Tipo t = new Tipo();
        t.nome = nome;
        t.flags = flags;
        t.preco = preco;
        // Every placed object starts with material 4, so any other material has to be set after
        // def returns, as planta and the table do.
        if ((flags & COLOCA) != 0) t.categoria = 4;
        tabela.put(id, t);
        return t;
    }

    private static Tipo comida(int id, String nome, int pontos, int flags) {
        // All food burns and is worth 1 coin; the caller's flags are added, so drinks made through
        // comida burn too.
        Tipo t = def(id, nome, flags | QUEIMA, 1);
        t.comida = pontos;
        return t;
    }

    private static void planta(int id, String nome) {
        def(id, nome, COLOCA | QUEIMA, 1).categoria = 1;
    }

    private static void cores(int[] ids, String nome, int flags, int preco, int categoria) {
        for (int c = 0; c < ids.length; c++) {
            // Zero slots are skipped but still advance c, so colours stay tied to position: in {0,
            // 240, ...} the first real id gets colour 2.
            if (ids[c] == 0) continue;
            Tipo t = def(ids[c], nome, flags, preco);
            t.cor = c + 1;
            if (categoria != -1) t.categoria = categoria;
        }
    }

    // ================================================================ the table
    static {
        // materials
        def(2, "Glass", COLOCA, 1).categoria = 2;
        def(6, "Stick", QUEIMA, 1).queima = 10;
        def(7, "Iron Ingot", 0, 3);
        def(24, "Coal", 0, 1).queima = 80;
        def(25, "Bronze Ingot", 0, 2);
        def(26, "Gold Ingot", 0, 4);
        def(46, "Diamond", 0, 10);
        def(533, "Ruby", 0, 9);
        def(534, "Emerald", 0, 8);
        def(61, "Brick", 0, 1);
        def(62, "Clay Ball", 0, 1);
        def(65, "Mud Ball", 0, 1);
        def(66, "Bone", ATIRA, 1);
        def(94, "Wool", QUEIMA, 1).queima = 5;
        def(124, "Slime Gel", 0, 1);
        def(125, "Coin", 0, 1);
        def(320, "String", QUEIMA, 1);
        def(343, "Circuit", 0, 6);
        def(352, "Latex", 0, 1);
        def(353, "Saltpeter", 0, 1);
        def(354, "Raw Rubber", 0, 1);
        def(355, "Rubber", 0, 2);
        def(358, "Feather", QUEIMA, 1);
        def(366, "Gunpowder", QUEIMA, 2);
        def(372, "Raw Hide", QUEIMA, 1);
        def(373, "Leather", QUEIMA, 2);
        def(374, "Pulp", QUEIMA, 1);
        def(375, "Paper", QUEIMA, 1).queima = 5;
        def(445, "Thick Hide", QUEIMA, 1);
        def(600, "Thick Leather", QUEIMA, 2);
        def(452, "Sugar Cane", QUEIMA, 1);
        def(453, "Sugar", 0, 1);
        def(464, "Clay Flask", 0, 1);
        def(515, "Flint", 0, 1);
        def(532, "Slime Ball", ATIRA, 3);
        def(653, "Gear", 0, 3);
        def(654, "Spring", 0, 3);
        def(655, "Lens", 0, 3);
        def(656, "Magnet", 0, 4);
        def(657, "Battery", 0, 4);
        def(658, "Gadget", 0, 8);
        // Dyes 67..74 get colours 1..8 in order.
        cores(new int[]{67, 68, 69, 70, 71, 72, 73, 74}, "Dye", 0, 1, -1);

        // plants and seeds
        planta(8, "Oak Sapling");
        planta(9, "Pine Sapling");
        planta(32, "Brazilwood Sapling");
        planta(34, "Palm Sapling");
        planta(35, "Forest Sapling");
        planta(36, "Wheat");
        planta(75, "Mushroom");
        planta(76, "Shrub Sapling");
        planta(-27, "Cactus");
        planta(-28, "Blueberry Bush");
        def(78, "Dandelion", QUEIMA, 1);
        planta(95, "Tomato Seeds");
        planta(96, "Carrot Seeds");
        planta(97, "Potato Seeds");
        planta(98, "Lettuce Seeds");
        planta(99, "Onion Seeds");

        // food
        comida(77, "Blueberries", 2, FRUTA);
        comida(-96, "Carrot", 3, 0);
        comida(-97, "Potato", 2, FOGUEIRA);
        comida(-98, "Lettuce", 2, 0);
        comida(-99, "Onion", 2, 0);
        comida(-100, "Tomato", 3, FRUTA);
        comida(-101, "Corn", 3, 0);
        comida(-122, "Red Mushroom", 2, 0);
        comida(-123, "Brown Mushroom", 2, 0);
        comida(-125, "Purple Mushroom", 2, 0);
        comida(15, "Steak", 8, 0);
        comida(16, "Dried Meat", 4, 0);
        comida(23, "Raw Beef", 3, FOGUEIRA);
        comida(81, "Dough", 1, 0);
        comida(82, "Bread", 5, 0);
        comida(83, "Egg", 1, ATIRA | FOGUEIRA);
        comida(84, "Fried Egg", 4, 0);
        comida(90, "Roast Chicken", 6, 0);
        comida(91, "Raw Chicken", 2, FOGUEIRA);
        comida(92, "Cooked Pork", 8, 0);
        comida(93, "Raw Pork", 3, FOGUEIRA);
        comida(296, "Cooked Mutton", 6, 0);
        comida(297, "Raw Mutton", 2, FOGUEIRA);
        comida(299, "Big Breakfast", 18, 0);
        comida(321, "Raw Fish", 2, FOGUEIRA);
        comida(322, "Cooked Fish", 6, 0);
        comida(443, "Steak Sandwich", 12, 0);
        comida(444, "Egg Sandwich", 10, 0);
        comida(446, "Raw Rabbit", 2, FOGUEIRA);
        comida(447, "Cooked Rabbit", 6, 0);
        comida(448, "Ostrich Egg", 2, ATIRA | FOGUEIRA);
        comida(449, "Big Fried Egg", 8, 0);
        comida(450, "Raw Ostrich", 3, FOGUEIRA);
        comida(451, "Cooked Ostrich", 8, 0);
        comida(460, "Magic Bread", 10, 0);
        comida(461, "Magic Sandwich", 14, 0);
        comida(470, "Cake Batter", 2, 0);
        comida(471, "Cake", 12, 0);
        comida(472, "Pie Filling", 2, 0);
        comida(473, "Pie", 14, 0);
        comida(524, "Raw Salmon", 2, FOGUEIRA);
        comida(525, "Cooked Salmon", 7, 0);
        comida(526, "Raw Trout", 2, FOGUEIRA);
        comida(527, "Cooked Trout", 7, 0);
        comida(528, "Pufferfish", 1, 0);
        comida(529, "Golden Fish", 4, 0).preco = 10;
        comida(668, "Frog Legs", 2, FOGUEIRA);
        comida(736, "Big Frog Legs", 3, FOGUEIRA);
        comida(669, "Cooked Frog Legs", 6, 0);
        comida(691, "Pudding Mix", 2, 0);
        comida(692, "Pudding", 10, 0);

        // drinks and potions
        comida(292, "Milk Bottle", 2, BEBIDA | UNICO);
        // Food, drink and placed object at once; its material is reset to -1 after def set it to
        // 4.
        comida(323, "Water Bottle", 1, BEBIDA | UNICO | COLOCA).categoria = -1;
        comida(325, "Milk Bucket", 4, BEBIDA | UNICO);
        comida(579, "Flower Tea", 3, BEBIDA | UNICO);
        def(454, "Health Potion", BEBIDA, 3);
        def(455, "Strong Health Potion", BEBIDA, 6);
        def(456, "Love Potion", 0, 3);
        // A drink with food points: isAlimento still gives -1 for it, and trataBebida gives it 4
        // points.
        def(457, "Potion of Sight", BEBIDA, 4).comida = 4;
        def(458, "Potion of Paralysis", BEBIDA, 4);
        def(459, "Antidote", BEBIDA, 3);
        def(462, "Animal Feed", 0, 1);
        def(465, "Elixir", BEBIDA, 12);
        def(466, "Elixir of Life", BEBIDA, 10);
        def(467, "Elixir of Protection", BEBIDA, 10);
        def(468, "Elixir of Sight", BEBIDA, 10);
        def(469, "Elixir of Plenty", BEBIDA, 10);

        // containers
        // bottles and buckets are used on a cell like placed things
        def(291, "Glass Bottle", COLOCA, 1).categoria = -1;
        def(324, "Iron Bucket", COLOCA, 4).categoria = -1;
        def(326, "Water Bucket", COLOCA | UNICO, 4).categoria = -1;
        Tipo lava = def(327, "Lava Bucket", COLOCA | UNICO, 6);
        lava.queima = 4000;
        lava.categoria = -1;
        def(521, "Saci in a Bottle", UNICO | ATIRA, 12);
        String[] lodos = {"Slime", "Small Slime", "Green Slime", "Small Green Slime", "Blue Slime",
                "Small Blue Slime", "Lava Slime", "Water Slime", "TNT Slime"};
        // lodos follows the order of the GARRAFAS rows.
        for (int i = 0; i < GARRAFAS.length; i++) def(GARRAFAS[i][0], lodos[i] + " in a Bottle", UNICO | ATIRA, 6);
        String[] bichos = {"Chicken", "Chick", "Rabbit", "Bunny", "Piglet", "Lamb", "Calf", "Ostrich Chick",
                "Frog", "Big Frog"};
        for (int i = 0; i < CAIXAS.length; i++) def(CAIXAS[i][0], bichos[i] + " in a Crate", UNICO, 6);

        // tools, weapons and armour
        String[] ferramentas = {"Pickaxe", "Shovel", "Axe", "Sword"};
        int[][] conjuntos = {PICARETAS, PAS, MACHADOS, ESPADAS};
        for (int k = 0; k < 4; k++) {
            for (int i = 0; i < 8; i++) {
                // Names come from MATERIAL and the kind. Example: index 3 of ESPADAS becomes "Iron
                // Sword", with 260 uses and a value of 10.
                Tipo t = def(conjuntos[k][i], MATERIAL[i] + " " + ferramentas[k], ARMA | UNICO, PRECO_TIER[i]);
                t.dur = DUR_TIER[i];
                if (i == 0) t.queima = 10;
            }
        }
        // Arrow value is 1 + i / 2, so 1 for wood and stone and up to 4 for diamond; having no
        // durability, arrows stack.
        for (int i = 0; i < 8; i++) def(FLECHAS[i], MATERIAL[i] + " Arrow", ARMA, 1 + i / 2);
        def(365, "Explosive Arrow", ARMA, 3);
        String[] pecas = {"Helmet", "Chestplate", "Leggings"};
        int[][] armaduras = {CAPACETES, PEITORAIS, CALCAS};
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 7; i++) {
                // Armour value is 2 + 4i: 2 for leather and 26 for diamond.
                def(armaduras[k][i], MATERIAL_ARMOR[i] + " " + pecas[k], UNICO, 2 + 4 * i).dur = DUR_ARMOR[i];
            }
        }
        def(440, "Miner's Helmet", UNICO | LUZ, 12).dur = 200;
        def(295, "Jetpack", UNICO, 60).dur = 1000;
        String[] roupas = {"Cap", "Bandana", "Crown", "Hood", "Top Hat", "Straw Hat", "Wizard Hat", "Horned Helm",
                "Wings", "Tunic", "Robe", "Coat", "Vest", "Trousers", "Kilt", "Fast Boots", "Shorts", "Skirt",
                "Boots"};
        int r = 0;
        // r runs across the three lists in order, so the 19 names must stay in the order of the 19
        // ids.
        for (int[] lista : new int[][]{ROUPAS_CABECA, ROUPAS_TRONCO, ROUPAS_PERNAS}) {
            for (int id : lista) def(id, roupas[r++], UNICO, 10).dur = 300;
        }
        // Ids -300..-315; getCelula reduces ids from -300 down by 170 before taking the modulo.
        for (int i = 0; i < 16; i++) def(-300 - i, "Hat " + (i + 1), UNICO, 8);
        String[] nomesArco = {"Bow", "Hunting Bow", "Long Bow", "Recurve Bow", "Elven Bow", "Bone Bow",
                "Golden Bow", "Dragon Bow", "Crystal Bow"};
        for (int i = 0; i < ARCOS.length; i++) def(ARCOS[i], nomesArco[i], UNICO, 4 + 3 * i).dur = 100 + 40 * i;
        def(BESTA, "Crossbow", UNICO, 25).dur = 400;
        for (int i = 0; i < SABRES.length; i++) def(SABRES[i], "Sabre " + (i + 1), ARMA | UNICO, 8 + 3 * i).dur = 200 + 60 * i;
        for (int i = 0; i < MACAS.length; i++) def(MACAS[i], "Mace " + (i + 1), ARMA | UNICO, 8 + 3 * i).dur = 220 + 60 * i;
        for (int i = 0; i < LANCAS.length; i++) def(LANCAS[i], "Spear " + (i + 1), ARMA | UNICO, 8 + 3 * i).dur = 200 + 60 * i;
        for (int i = 0; i < LAMINAS.length; i++) def(LAMINAS[i], "Katana " + (i + 1), ARMA | UNICO, 30 + 5 * i).dur = 900;
        String[] nomesEscudo = {"Wooden Shield", "Iron Shield", "Golden Shield", "Diamond Shield"};
        for (int i = 0; i < ESCUDOS.length; i++) def(ESCUDOS[i], nomesEscudo[i], UNICO, 6 + 6 * i).dur = 150 + 150 * i;
        String[] nomesMartelo = {"Hammer", "Ogre Hammer", "Giant Hammer", "War Hammer"};
        // The first hammer gets 60 uses; the other three get 8.
        for (int i = 0; i < MARTELOS.length; i++) def(MARTELOS[i], nomesMartelo[i], ARMA | UNICO, 10 + 10 * i).dur = i == 0 ? 60 : 8;
        def(664, "Splash Wand", UNICO, 30).dur = 16;
        def(665, "Fireball Wand", UNICO, 30).dur = 16;
        def(666, "Rune Wand", UNICO, 30).dur = 16;
        def(11, "Shears", UNICO, 4).dur = 120;
        def(516, "Fire Starter", UNICO, 3).dur = 40;
        def(318, "Fishing Rod", UNICO, 3).dur = 80;
        def(319, "Fishing Hook", 0, 0);
        def(356, "Net", UNICO, 4).dur = 60;
        def(442, "Saddle", 0, 8);
        def(376, "Brush", 0, 1);
        for (int c = 1; c <= 8; c++) {
            // Brushes 377..384 get colours 1..8 and 64 uses; 376 has neither.
            Tipo t = def(376 + c, "Brush", UNICO, 2);
            t.cor = c;
            t.dur = 64;
        }
        for (int c = 0; c < 8; c++) {
            Tipo t = def(COLEIRAS[c], "Collar", 0, 4);
            t.cor = c + 1;
        }
        def(287, "Magic Feather", 0, 2);
        def(288, "Left Magic Wing", 0, 2);
        def(289, "Right Magic Wing", 0, 8);
        def(290, "Pegasus Charm", 0, 16);
        def(342, "Video", 0, 0);

        // placed objects
        int luz = COLOCA | LUZ;
        def(79, "Torch", COLOCA | LUZ | REPDIF | QUEIMA, 1).queima = 20;
        def(1, "Torch", luz, 1);
        def(33, "Torch", luz, 1);
        def(519, "Dragon Trophy", COLOCA, 60).categoria = 2;
        def(520, "Dragon Trophy", COLOCA, 60).categoria = 2;
        String[] trofeus = {"Werewolf Trophy", "Slime King Trophy", "Skeleton King Trophy", "Zombie King Trophy",
                "Ogre Trophy", "Wizard Trophy", "Mummy Trophy", "Giant Ogre Trophy", "Forest Guardian Trophy",
                "Cyclops Trophy"};
        int[] idsTrofeu = {552, 553, 554, 555, 582, 599, 622, 624, 628, 644};
        // idsTrofeu and trofeus are parallel.
        for (int i = 0; i < idsTrofeu.length; i++) def(idsTrofeu[i], trofeus[i], COLOCA, 40).categoria = 2;
        for (int i = 0; i < BAUS.length; i++) {
            String[] nb = {"Chest", "Double Chest", "Triple Chest", "Big Chest"};
            // Chest value is 4 + 4i, so 4..16; every chest burns 60 s.
            def(BAUS[i], nb[i], COLOCA | QUEIMA, 4 + 4 * i).queima = 60;
        }
        def(185, "Treasure Chest", COLOCA, 10);
        String[] caixas = {"Crate B", "Crate D", "School Box", "Secret Box", "Wooden Box", "House Box", "Crate P",
                "Crate R"};
        for (int i = 0; i < 8; i++) def(-105 - i, caixas[i], COLOCA, 8);
        String[] nomesForno = {"Furnace", "Lit Furnace", "Bronze Furnace", "Lit Bronze Furnace", "Iron Furnace",
                "Lit Iron Furnace", "Steel Furnace", "Lit Steel Furnace"};
        for (int n = 0; n < 4; n++) {
            // Both states of level n are worth 4 + 4n; only the lit one carries LUZ.
            def(FORNOS[n][0], nomesForno[2 * n], COLOCA, 4 + 4 * n).categoria = 2;
            def(FORNOS[n][1], nomesForno[2 * n + 1], luz, 4 + 4 * n).categoria = 2;
        }
        def(364, "Anvil", COLOCA, 12).categoria = 2;
        def(551, "Shop Counter", COLOCA, 12);
        def(293, "Teleporter", COLOCA, 40).categoria = 2;
        def(294, "Sign", COLOCA | QUEIMA, 1).queima = 10;
        def(298, "Buried Treasure", COLOCA, 0).categoria = 1;
        def(300, "Clothes Stand", COLOCA, 4);
        def(441, "Frame", COLOCA | PAREDE, 2);
        def(530, "Campfire", COLOCA, 2);
        def(531, "Lit Campfire", luz, 2);
        def(350, "Rubber Tap", COLOCA, 4);
        def(344, "Full Rubber Tap", COLOCA, 4);
        def(351, "Dry Rubber Tap", COLOCA, 4);
        def(367, "TNT", COLOCA, 6);
        def(368, "Lit TNT", COLOCA, 6);
        def(17, "Book", UNICO | QUEIMA, 4);
        def(626, "Blank Book", UNICO | QUEIMA, 3);
        def(627, "Book", UNICO | QUEIMA, 4);
        def(176, "Wall Clock", COLOCA | PAREDE, 10);
        def(177, "Table Clock", COLOCA, 12);
        def(178, "Grandfather Clock", COLOCA, 16);
        def(683, "Compass", UNICO, 8);
        def(53, "Dragon Altar", COLOCA, 20).categoria = 2;
        def(54, "Dragon Altar Top", COLOCA, 20).categoria = 2;
        for (int i = 0; i < 6; i++) def(47 + i, "Stone Ornament " + (i + 1), COLOCA, 3).categoria = 2;
        def(63, "Clay Jar", COLOCA, 2).categoria = 5;
        def(64, "Clay Vase", COLOCA, 2).categoria = 5;
        for (int i = 0; i < 4; i++) def(57 + i, "Mud Drip", COLOCA, 0).categoria = 1;
        def(-81, "Flower Pot", COLOCA, 2).categoria = 5;
        int[] plantasVaso = {8, 32, 9, 76, 35, 36, 75, 34, -27, -28};
        // getName runs during initialisation, so every plant in plantasVaso must already be
        // registered above. Plants have no colour, so the plain name is used: -82 becomes "Potted
        // Oak Sapling".
        for (int i = 0; i < plantasVaso.length; i++) def(-82 - i, "Potted " + getName(plantasVaso[i]), COLOCA, 3).categoria = 5;
        def(179, "Potted Plant", COLOCA, 4).categoria = 5;
        for (int i = 180; i <= 182; i++) def(i, "Potted Plant", COLOCA, 4).categoria = 5;
        def(-14, "Canvas", COLOCA | PAREDE | QUEIMA, 2);
        for (int i = -15; i >= -22; i--) def(i, "Painting", COLOCA | PAREDE | QUEIMA, 4);
        String[] nomesPorta = {"Wooden Door", "Reinforced Door", "Rubber Door", "Iron Door"};
        for (int i = 0; i < PORTAS.length; i++) {
            for (int k = 1; k < 5; k++) {
                // Row 3 does not burn and is worth 9. Rows 0..3 use their own names; rows 4..11
                // are "Door".
                Tipo t = def(PORTAS[i][k], i < 4 ? nomesPorta[i] : "Door", COLOCA | (i == 3 ? 0 : QUEIMA), 3 + (i == 3 ? 6 : 0));
                // Rows 4..11 get colours 1..8, shared by all four states of a row.
                if (i >= 4) t.cor = i - 3;
                if (i == 3) t.categoria = 2;
            }
        }
        String[] nomesEscada = {"Wooden Ladder", "Rope Ladder", "Bronze Ladder", "Iron Ladder", "Golden Ladder"};
        // Ladders 137..141 are worth 2..10.
        for (int i = 0; i < 5; i++) def(137 + i, nomesEscada[i], COLOCA, 2 + 2 * i);
        String[] nomesCerca = {"Wooden Fence", "Stone Fence", "Bronze Fence", "Iron Fence", "Golden Fence",
                "Picket Fence", "Bamboo Fence", "Hedge"};
        // Fences -114..-121 are worth 4..18, the range ehCercado tests.
        for (int i = 0; i < 8; i++) def(-114 - i, nomesCerca[i], COLOCA, 4 + 2 * i);
        def(561, "Wheat Trough", COLOCA, 6);
        def(563, "Wheat Trough", COLOCA, 6);
        def(562, "Feed Trough", COLOCA, 6);
        def(564, "Feed Trough", COLOCA, 6);
        def(566, "Fence", 0, 0);
        def(522, "Wooden Platform", COLOCA, 3);
        def(605, "Stone Platform", COLOCA, 3).categoria = 2;
        cores(new int[]{702, 704, 706, 708, 710, 712, 714, 716}, "Platform", COLOCA, 3, -1);
        def(28, "Bed", COLOCA, 6).categoria = 5;
        // Column 0 is the plain bed and columns 2..8 the coloured ones with colours 1..7; column 1
        // is never read.
        int[][] camas = {{195, 0, 201, 207, 213, 219, 224, 218, 232}, {196, 0, 202, 208, 214, 220, 225, 229, 233},
                {198, 0, 204, 210, 216, 222, 226, 230, 234}, {199, 0, 205, 211, 217, 223, 227, 231, 235}};
        String[] nomesCama = {"Double Bed", "Canopy Bed", "Bunk Bed", "Royal Bed"};
        for (int k = 0; k < 4; k++) {
            def(camas[k][0], nomesCama[k], COLOCA, 10 + 4 * k).categoria = 5;
            for (int c = 2; c < 9; c++) {
                Tipo t = def(camas[k][c], nomesCama[k], COLOCA, 10 + 4 * k);
                t.cor = c - 1;
                t.categoria = 5;
            }
        }
        def(27, "Sofa", COLOCA, 8).categoria = 5;
        cores(new int[]{684, 0, 685, 686, 687, 688, 689, 690}, "Sofa", COLOCA, 8, 5);
        def(236, "Stool", COLOCA, 6);
        def(237, "Bench", COLOCA, 8);
        def(238, "Armchair", COLOCA, 7).categoria = 5;
        def(239, "Couch", COLOCA, 9).categoria = 5;
        cores(new int[]{0, 240, 242, 244, 246, 248, 250, 252}, "Armchair", COLOCA, 7, 5);
        cores(new int[]{0, 241, 243, 245, 247, 249, 251, 253}, "Couch", COLOCA, 9, 5);
        for (int i = 0; i < CADEIRAS.length; i++) {
            for (int k = 0; k < 3; k++) {
                Tipo t = def(CADEIRAS[i] + k, i == 0 ? "Wooden Chair" : "Chair", COLOCA, 4);
                // Chairs after the first get colour i on all three states.
                if (i > 0) t.cor = i;
            }
        }
        def(142, "Window", COLOCA, 3).categoria = 2;
        def(143, "Round Window", COLOCA, 3).categoria = 2;
        def(144, "Arched Window", COLOCA, 3).categoria = 2;
        def(145, "Small Window", COLOCA, 3).categoria = 2;
        cores(new int[]{670, 671, 672, 673, 674, 675, 676, 677}, "Stained Glass", COLOCA, 3, 2);
        def(146, "Curtain", COLOCA | QUEIMA, 4).categoria = 5;
        def(147, "Rug", COLOCA | QUEIMA, 4).categoria = 5;
        cores(new int[]{0, 148, 150, 152, 154, 281, 283, 285}, "Curtain", COLOCA | QUEIMA, 4, 5);
        cores(new int[]{0, 149, 151, 153, 155, 282, 284, 286}, "Rug", COLOCA | QUEIMA, 4, 5);
        def(186, "Table", COLOCA, 6);
        def(187, "Bookshelf", COLOCA, 8);
        def(188, "Wardrobe", COLOCA, 9);
        def(189, "Cabinet", COLOCA, 12);
        def(183, "Desk", COLOCA, 8);
        def(184, "Dresser", COLOCA, 10);

        // lamps
        int lamp = luz | REPDIF | REPDIF_MAO;
        String[] lampadas = {"Lantern", "Oil Lantern", "Paper Lantern", "Star Lantern", "Moon Lantern",
                "Floor Lamp", "Tall Lamp", "Desk Lamp", "", "Wall Lamp", "Sconce", "Candle Holder",
                "Crystal Lamp", "Lava Lamp", "Chandelier", "Iron Chandelier", "Gold Chandelier",
                "Crystal Chandelier", "Royal Chandelier", "Dragon Lamp"};
        for (int i = 0; i < lampadas.length; i++) {
            // The empty name slot is skipped, so id 164 gets no entry.
            if (!lampadas[i].isEmpty()) def(156 + i, lampadas[i], lamp, 8 + i).categoria = 2;
        }
        def(191, "Electric Lantern", lamp, 8).categoria = 2;
        cores(new int[]{348, 192, 349, 345, 193, 194, 346, 347}, "Electric Lantern", lamp, 8, 2);
        def(474, "Red Herb", QUEIMA, 2);
        def(475, "Blue Herb", QUEIMA, 2);
        def(476, "Golden Herb", QUEIMA, 3);
        def(477, "Fertilizer", 0, 1);
        // 36 decorations, numbered 1..36.
        for (int i = 479; i <= 514; i++) def(i, "Wall Decoration " + (i - 478), COLOCA, 3).categoria = 2;
        def(517, "Skull", COLOCA, 2).categoria = 2;
        def(518, "Bone Pile", COLOCA, 2).categoria = 2;
        int[] curiosidades = {556, 557, 558, 559, 560, 567, 568, 569, 570, 571, 572, 573, 574, 575, 576, 577, 578,
                585, 586, 587, 588, 589, 590, 592, 593, 594, 595, 596, 597, 598, 602, 603, 604, 607, 621, 623, 625,
                629, 630, 631, 632, 643, 667, 701, 734, 735};
        // Numbered by position in curiosidades.
        for (int i = 0; i < curiosidades.length; i++) def(curiosidades[i], "Collectible " + (i + 1), 0, 5);
        // Fruit is registered through def with QUEIMA and FRUTA given directly, then gets 3 food
        // points.
        def(580, "Apple", QUEIMA | FRUTA, 1).comida = 3;
        def(581, "Orange", QUEIMA | FRUTA, 1).comida = 3;
        def(583, "Banana", QUEIMA | FRUTA, 1).comida = 3;
        def(584, "Grapes", QUEIMA | FRUTA, 1).comida = 3;
    }
}
