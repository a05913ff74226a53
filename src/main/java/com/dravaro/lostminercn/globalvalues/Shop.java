/*
 * Builds random trader offers for a TraderInvent from seven item pools, one per category bit flag.
 * init() fills the pools, getRandomTypes() draws a set of category flags, and getAItem() reads
 * that set from the inventory. For each flag in the set, getAItem calls getItem to price one
 * eligible random entry into a slot of parallel arrays, then picks one slot and writes it to the
 * inventory as a buy or sell offer. Whether an entry is eligible depends on the player's current
 * level, what the inventory already holds, and four achievements.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.game.ManejaXP;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;

import java.util.ArrayList;
import java.util.Collections;

public class Shop {

    /**
     * Each category is a distinct single bit, so a trader's mix fits in one int tested with &;
     * ALIMENTOS|MOVEIS is 17, which quantosTipos counts as 2.
     */
    public static int ALIMENTOS = 1;
    public static int POCOES = 2;
    public static int MINEIRACAO = 4;
    public static int ARTESANATO= 8;
    public static int MOVEIS= 16;
    public static int FERRAGENS= 32;
    public static int LUMINARIAS= 64;

    /**
     * Holds every flag exactly once, so getRandomTypes can remove flags from a shuffled copy and
     * never OR the same flag in twice.
     */
    private ArrayList<Integer> escolha; {
        escolha= new ArrayList<Integer>();
        escolha.clear();
        escolha.add(ALIMENTOS);
        escolha.add(POCOES);
        escolha.add(MINEIRACAO);
        escolha.add(ARTESANATO);
        escolha.add(MOVEIS);
        escolha.add(FERRAGENS);
        escolha.add(LUMINARIAS);
    }

    /**
     * Scratch list shared by every getItem call; it is cleared and refilled from the chosen pool
     * each time, so the pools themselves are never shuffled or shrunk.
     */
    private ArrayList<ShopPrice> temp;
    /**
     * One pool per category, empty until init() runs; POCOES draws from magic.
     */
    private ArrayList<ShopPrice> alimentos;
    private ArrayList<ShopPrice> magic;
    private ArrayList<ShopPrice> mineiro;
    private ArrayList<ShopPrice> artesao;
    private ArrayList<ShopPrice> moveis;
    private ArrayList<ShopPrice> ferragens;
    private ArrayList<ShopPrice> luminarias;

    private final int zeroValue = 0;
    private final int oneValue = 1;
    private final int minusOneValue=-1;

    /**
     * Only creates empty pools. init() must run before getAItem, because getItem reads the first
     * entry of the chosen pool, and get(0) on an empty ArrayList throws IndexOutOfBoundsException.
     */
    public Shop(){
        temp= new ArrayList<ShopPrice>();
        alimentos= new ArrayList<ShopPrice>();
        magic= new ArrayList<ShopPrice>();
        mineiro= new ArrayList<ShopPrice>();
        artesao= new ArrayList<ShopPrice>();
        moveis= new ArrayList<ShopPrice>();
        ferragens= new ArrayList<ShopPrice>();
        luminarias= new ArrayList<ShopPrice>();
    }

    /**
     * Picks a random entry of list the player may be offered and writes its id, box size, offer
     * count and prices into slot n of the arrays. If no entry qualifies, the slot gets zeros,
     * which getAItem treats as no item.
     */
    private ShopPrice getItem(TraderInvent invent, int seed, int itens_jah_criados, ArrayList<ShopPrice> list, int n, int[] itens, int[] itens_quant_maxima,
                       boolean[] itens_ehBox, int[] itens_quantos_numa_box, int[] itens_preco_venda, int[] itens_preco_compra) {
        boolean ok = false;
        int level = ManejaXP.levelAtual;
        temp.clear();
        temp.addAll(list);
        // Walking a shuffled copy from the front tries entries in random order without repeats, so
        // the first acceptable one is a uniform pick among acceptable entries.
        Collections.shuffle(temp);
        ShopPrice price= temp.get(0);
        int size = temp.size();
        boolean status_comprado = invent.jahPossueElem(price.id, price.ehBox);
        // Unboxed ids 70, 72, 71 and 68 stay rejected until achievements 41 to 44 are all done; a
        // single missing achievement is enough.
        boolean status_comprado_hiper = (!price.ehBox && (price.id == 70 || price.id == 72 || price.id == 71 || price.id == 68))
                && (!Achievements.jaFezO(41) || !Achievements.jaFezO(42) || !Achievements.jaFezO(43) || !Achievements.jaFezO(44));
        // ok means reject: the inventory already holds the entry, its minLevel is above the
        // player's level, or it is a gated id.
        ok = (status_comprado || level < price.minLevel || status_comprado_hiper);
        // Drops the rejected head and tests the next entry; when the copy runs empty, size is 0
        // and price still holds the last rejected entry.
        while (ok && size > 0) {
            temp.remove(0);
            size = temp.size();
            if (size > 0) {
                price = temp.get(0);
                status_comprado = invent.jahPossueElem(price.id, price.ehBox);
                status_comprado_hiper = (!price.ehBox && (price.id == 70 || price.id == 72 || price.id == 71 || price.id == 68))
                        && (!Achievements.jaFezO(41) || !Achievements.jaFezO(42) || !Achievements.jaFezO(43) || !Achievements.jaFezO(44));
                ok = !(!status_comprado && level >= price.minLevel && !status_comprado_hiper);
            }
        }

        if (size > 0) {
            itens[n] = price.id;
            itens_quantos_numa_box[n]= price.quant;
            // Min plus a truncated random share of the gap, so max is reached only when it equals
            // min: min 1 and max 4 give 1, 2 or 3.
            itens_quant_maxima[n] = price.quantOfertasMin + ((int) (((price.quantOfertasMax - price.quantOfertasMin) * Math.random())));
            itens_ehBox[n] = price.ehBox;
            int categoria = price.categoria;
            // -1 marks a side the entry does not trade on; getAItem uses it to force buy or sell
            // mode.
            itens_preco_venda[n] = -1;
            itens_preco_compra[n] = -1;
            // Categories 1 and 0 get a sell price in [minPrize, maxPrize): average price 10 makes
            // ShopPrice set 9 and 11, so the price is 9 or 10.
            if (categoria == 1 || categoria == 0)
                itens_preco_venda[n] = price.minPrize + ((int) (((price.maxPrize - price.minPrize) * Math.random())));
            if (categoria == -1 || categoria == 0) {
                // e is a discount fraction in [0, 0.4); minPrize 9 with e 0.25 gives 9 -
                // ceil(2.25) = 6.
                float e = (float) (Math.random() * (0.2f + 0.2f));
                itens_preco_compra[n] = (int) (price.minPrize - Math.ceil(e * price.minPrize));
                // Rounding the discount up can reach the whole price (minPrize 1 with any e above
                // 0 gives 0), hence the floor of 1.
                if (itens_preco_compra[n] < 1) itens_preco_compra[n] = 1;
            }
        } else {
            // Id 0 marks the empty slot; its prices are 0, not -1, so getAItem never forces a mode
            // from it.
            itens[n] = 0;
            itens_quant_maxima[n] = 0;
            itens_quantos_numa_box[n]=0;
            itens_ehBox[n] = false;
            itens_preco_venda[n] = 0;
            itens_preco_compra[n] = 0;
        }

        // getAItem ignores this value; when nothing qualified it is the last rejected entry, so
        // only the arrays tell the outcome.
        return price;
    }

    /**
     * ShopPrice takes quantity per box, id, boxed flag, average price, category (1 gets only a
     * sell price, -1 only a buy price, 0 both), maximum offers and minimum level. ShopPrice resets
     * the quantity to 1 for unboxed ids unless its collectible check on the id passes.
     */
    private void initAlimentos(){
        // Category -1 leaves the sell price at -1, so getAItem always turns this entry into a buy
        // offer.
        alimentos.add(new ShopPrice(4,16,false,6,-1,1,1)); //carne crua
        alimentos.add(new ShopPrice(4,77,false,6,-1,1,1)); //peixe cru
        alimentos.add(new ShopPrice(4,15,false,8,1,4,1));  //carne cocida
        alimentos.add(new ShopPrice(4,90,false,8,1,4,1));  //bolo
        alimentos.add(new ShopPrice(4,447,false,8,1,4,1));  //pizza quentinha
        alimentos.add(new ShopPrice(4,83,false,6,-1,1,4)); //doce de cocada
        alimentos.add(new ShopPrice(4,82,false,6,1,2,4)); //doce de beterraba
        alimentos.add(new ShopPrice(4,92,false,8,1,4,1));  //bolinho de carne
        alimentos.add(new ShopPrice(1,292,false,8,1,2,4));
        // Unboxed, so the 64 survives only if ShopPrice's collectible check accepts id 358.
        alimentos.add(new ShopPrice(64,358,false,12,1,2,1)); //vela pequena

        alimentos.add(new ShopPrice(2,452,false,6,1,2,1));//potion of life
        alimentos.add(new ShopPrice(2,454,false,16,1,2,1));//potion of live regenation
        alimentos.add(new ShopPrice(2,456,false,12,1,2,1));//potion of charm
        alimentos.add(new ShopPrice(2,457,false,16,1,2,1));//potion of sight
        alimentos.add(new ShopPrice(2,458,false,16,1,2,1));//potion of paralysis
        alimentos.add(new ShopPrice(2,459,false,12,1,2,1));//paralysis removal
        alimentos.add(new ShopPrice(2,462,false,8,1,2,1));//potion of fire immunity
        alimentos.add(new ShopPrice(2, 8,false,6,1,2,1));//potion of attack
        alimentos.add(new ShopPrice(2,75, false,32,1,2,1));//potion of magic mushrooms

        alimentos.add(new ShopPrice(2, 76,false,16,1,2,1)); //potion of mana regen
        alimentos.add(new ShopPrice(2,-27,false,24,1,2,1)); //potion of health regen
        alimentos.add(new ShopPrice(2,32,false,32,1,2,1));   //potion of atk regen
        alimentos.add(new ShopPrice(2,-28,false,16,1,2,1)); //potion of skill regen
        alimentos.add(new ShopPrice(2, 35, false,6,1,2,1)); //potion of health
        alimentos.add(new ShopPrice(2, 34, false,6,1,2,1));  //potion of atk
        alimentos.add(new ShopPrice(2, 96, false,6,1,2,1));  //potion of luck
        alimentos.add(new ShopPrice(2, 97, false,6,1,2,1));  //potion of rare
        alimentos.add(new ShopPrice(2, 98, false,6,1,2,1));  //potion of quality
        // Average price 2 gives ceil(0.2) = 1, so minPrize 1 and maxPrize 3; the sell price is 1
        // or 2.
        alimentos.add(new ShopPrice(2,-96, false,2,1,2,1)); //potion of Luck regen

        alimentos.add(new ShopPrice(2, 99, false,14,1,2,1)); //potion of natural life
        alimentos.add(new ShopPrice(2, -100, false,6,1,2,1)); //potion of big natural life
        alimentos.add(new ShopPrice(2, -101, false,8,1,2,1)); //potion of long natural life

        alimentos.add(new ShopPrice(2, -97, false,4,1,2,1));  //potion of rare regen
        alimentos.add(new ShopPrice(2, -98, false,14,1,2,1));  //potion of quality regen
        alimentos.add(new ShopPrice(2, -99, false,6,1,2,1));  //potion of natural life regen

        alimentos.add(new ShopPrice(2, -122, false,8,1,2,1));  //potion of rare big
        alimentos.add(new ShopPrice(2, -123, false,4,1,2,1));  //potion of rare long
        alimentos.add(new ShopPrice(2, -125, false,14,1,2,1));  //potion of quality big

    }

    private void initArtesao(){
        // The gated rods below are category -1 here, so from this pool they appear only as buy
        // offers.
        artesao.add(new ShopPrice(4,62,false,10,-1,1,1));//lingote de ferro
        artesao.add(new ShopPrice(2,67,false,3,-1,1,1));//placa de madeira

        artesao.add(new ShopPrice(2,70,false,6,-1,1,2));//bastão de madeira
        artesao.add(new ShopPrice(2,72,false,6,-1,1,2));//bastão de ferro
        artesao.add(new ShopPrice(2,71,false,6,-1,1,2));//bastão dourado

        artesao.add(new ShopPrice(2,68,false,6,-1,1,2));//bastão de diamante
        artesao.add(new ShopPrice(2,94,false,3,-1,1,1));//indicador de leste

        artesao.add(new ShopPrice(1,191,false,8,1,1,4)); //lanterna elétrica
        artesao.add(new ShopPrice(1,-81,false,8,1,1,4)); //maliog makina

        // Level 6 entries with maxOfertas 1, so getItem always gives them an offer count of 1.
        artesao.add(new ShopPrice(1,-105,false,16,1,1,6)); //caixa B
        artesao.add(new ShopPrice(1,-106,false,16,1,1,6)); //caixa D
        artesao.add(new ShopPrice(1,-107,false,16,1,1,6)); //caixa Escolar
        artesao.add(new ShopPrice(1,-108,false,16,1,1,6)); //caixa Secreta
        artesao.add(new ShopPrice(1,-109,false,16,1,1,6)); //caixa Madeira
        artesao.add(new ShopPrice(1,-110,false,16,1,1,6)); //caixa Casa
        artesao.add(new ShopPrice(1,-111,false,16,1,1,6)); //caixa P
        artesao.add(new ShopPrice(1,-112,false,16,1,1,6)); //caixa R

        // Average price 30 gives minPrize 27, so the buy price falls between 27 - ceil(0.4 × 27) =
        // 16 and 27.
        artesao.add(new ShopPrice(1,442,false,30,-1,1,1));

    }

    private void initFerragens(){
        // Every entry is category 1, so this pool only yields sell offers.
        ferragens.add(new ShopPrice(4,-114,false,8,1,4,1));
        ferragens.add(new ShopPrice(4,-115,false,12,1,4,1));
        ferragens.add(new ShopPrice(4,-116,false,14,1,4,2));
        ferragens.add(new ShopPrice(4,-117,false,12,1,4,2));
        ferragens.add(new ShopPrice(4,-118,false,12,1,4,2));
        ferragens.add(new ShopPrice(4,-119,false,18,1,4,2));
        ferragens.add(new ShopPrice(4,-120,false,12,1,4,2));
        ferragens.add(new ShopPrice(4,-121,false,12,1,4,2));
        ferragens.add(new ShopPrice(4,137,false,8,1,4,1));
        ferragens.add(new ShopPrice(4,138,false,12,1,4,1));
        ferragens.add(new ShopPrice(4,139,false,14,1,4,1));
        ferragens.add(new ShopPrice(4,140,false,16,1,4,1));
        ferragens.add(new ShopPrice(4,141,false,18,1,4,1));
    }

    private void initLuminarias(){
        luminarias.add(new ShopPrice(1,161,false,8,1,4,1)); //lampada de chao
        luminarias.add(new ShopPrice(1,162,false,8,1,4,1));
        luminarias.add(new ShopPrice(1,163,false,8,1,4,1));

        luminarias.add(new ShopPrice(1,170,false,12,1,1,3));
        luminarias.add(new ShopPrice(1,171,false,14,1,1,3));
        luminarias.add(new ShopPrice(1,172,false,16,1,1,3));
        luminarias.add(new ShopPrice(1,173,false,18,1,1,3));
        luminarias.add(new ShopPrice(1,174,false,20,1,1,3));
        luminarias.add(new ShopPrice(1,175,false,24,1,1,3)); //lampada dragao

        luminarias.add(new ShopPrice(1,165, false,12,1,4,1));
        luminarias.add(new ShopPrice(1,166, false,12,1,4,1));
        luminarias.add(new ShopPrice(1,167, false,16,1,4,1));
        luminarias.add(new ShopPrice(1,168, false,16,1,4,1));
        luminarias.add(new ShopPrice(1,169, false,18,1,4,1));
        luminarias.add(new ShopPrice(1,156, false,16,1,4,1));
        luminarias.add(new ShopPrice(1,157, false,18,1,4,1));
        luminarias.add(new ShopPrice(1,158, false,12,1,4,1));
        luminarias.add(new ShopPrice(1,159, false,16,1,4,1));
        luminarias.add(new ShopPrice(1,160, false,16,1,4,1));
    }

    private void initMagic(){
        // Average price 64 gives ceil(6.4) = 7, so the sell price runs from 57 to 70; level 6 is
        // required.
        magic.add(new ShopPrice(1,293,false,64,1,2,6)); //bola de cristal
        magic.add(new ShopPrice(1,295,false,64,1,1,6));//genie lamp
        magic.add(new ShopPrice(1,287,false,4,1,4,6)); //pegasus pena
        magic.add(new ShopPrice(1,288,false,4,1,4,6)); //pegasus asa esq
        magic.add(new ShopPrice(1,289,false,16,1,4,6)); //pegasus asa dir
        magic.add(new ShopPrice(1,290,false,32,1,4,6)); //pegasus
        magic.add(new ShopPrice(1,327,false,64,1,4,1)); //cristalina

        magic.add(new ShopPrice(2, 66,false,3,-1,1,1));//degrau de madeira

        // The same ids as in artesao, but category 0, so both prices are set and getAItem picks
        // the mode at random; the achievement gate still applies.
        magic.add(new ShopPrice(2,70,false,6,0,1,2));//bastão de madeira
        magic.add(new ShopPrice(2,72,false,6,0,1,2));//bastão de ferro
        magic.add(new ShopPrice(2,71,false,6,0,1,2));//bastão dourado

        magic.add(new ShopPrice(2,68,false,6,0,1,2));//bastão de diamante
    }

    private void initMineiro(){
        // Boxed entries keep 16 per box, since ShopPrice resets the quantity only for unboxed ids.
        mineiro.add(new ShopPrice(16,-76,true,8,-1,1,1));
        mineiro.add(new ShopPrice(16,44,true,12,0,1,1));
        mineiro.add(new ShopPrice(16,47,true,12,0,1,1));
        mineiro.add(new ShopPrice(16,48,true,12,0,1,1));
        mineiro.add(new ShopPrice(16,36,true,12,0,1,1));
        mineiro.add(new ShopPrice(16,35,true,8,-1,1,1));

        mineiro.add(new ShopPrice(16,24,false,12,1,6,1)); //pedra lisa
        mineiro.add(new ShopPrice(8,62,false,16,0,1,1));
        mineiro.add(new ShopPrice(16,25,false,32,0,1,2));
        mineiro.add(new ShopPrice(4,7,false,24,0,1,4));
        mineiro.add(new ShopPrice(2,26,false,15,0,1,4));
        mineiro.add(new ShopPrice(2,534,false,20, - 1,1,6));//pacote santa cruz
        mineiro.add(new ShopPrice(2,533,false,25,  - 1,1,6));//pacote 10
        mineiro.add(new ShopPrice(2,46,false,30, -1,1,6));//litoball
    }

    private void initMoveis(){
        moveis.add(new ShopPrice(1,186, false,12,1,1,1));
        moveis.add(new ShopPrice(1,187, false,16,1,1,2));
        moveis.add(new ShopPrice(1,188, false,18,1,1,2));
        moveis.add(new ShopPrice(1,189, false,24,1,1,2));

        moveis.add(new ShopPrice(1,183, false,16,1,1,4));
        moveis.add(new ShopPrice(1,184, false,20,1,1,4));

        moveis.add(new ShopPrice(2,254,false,8,1,4,4)); //diamond block
        moveis.add(new ShopPrice(2,257,false,8,1,4,4)); //esmeralda block

        moveis.add(new ShopPrice(1,27,false,8,1,1,1)); //sofa bege vazia

        moveis.add(new ShopPrice(2,142,false,8,1,4,4)); //plant block 1
        moveis.add(new ShopPrice(2,143,false,10,1,4,4)); //plant block 4
        moveis.add(new ShopPrice(2,144,false,12,1,4,4)); //plant block 20
        moveis.add(new ShopPrice(2,145,false,12,1,4,4)); //plant block 21
        moveis.add(new ShopPrice(2,146,false,12,1,4,4)); //plant block 22
        moveis.add(new ShopPrice(2,147,false,12,1,4,4)); //plant block 23

        moveis.add(new ShopPrice(1,236,false,12,1,2,4));
        moveis.add(new ShopPrice(1,238,false,14,1,2,4));
        moveis.add(new ShopPrice(1,237,false,16,1,2,4));
        moveis.add(new ShopPrice(1,239,false,18,1,2,4));

        moveis.add(new ShopPrice(1,195,false,20,1,2,4));
        moveis.add(new ShopPrice(1,196,false,30,1,2,4));
        moveis.add(new ShopPrice(1,198,false,25,1,2,4));
        moveis.add(new ShopPrice(1,199,false,35,1,2,4));

        moveis.add(new ShopPrice(2,179,false,12, 1, 2, 6)); //Planta vaso latumia
        moveis.add(new ShopPrice(1,176, false,12,1,1,6));
        moveis.add(new ShopPrice(1,177, false,24,1,1,6));
        moveis.add(new ShopPrice(1,178, false,28,1,1,6));

    }

    public boolean getAItem(TraderInvent invent, int pos){
        return getAItem( invent,  pos,true);
    }

    /**
     * With set true, writes one offer into slot pos and returns false. With set false, only tests
     * a fresh draw and returns true when it finds an item.
     */
    public boolean getAItem(TraderInvent invent, int pos, boolean set){
        int itens_n;
        // Only a real draw advances invent.itens_n.
        if (set) {
            itens_n = invent.itens_n;
            invent.itens_n++;
        }else {
            itens_n=invent.itens_n;
        }
        int seed = invent.seed;
        int types = invent.types;
        // Every set bit counts, so bits outside the seven flags add slots no getItem call fills;
        // those stay 0 and read as no item. With types 0 the arrays are empty and the index below
        // becomes -1, so types needs at least one bit.
        int quantosTipos = quantosTipos(types);
        int itens[] = new int[quantosTipos];
        int itens_quantos_numa_box[] = new int[quantosTipos];
        int itens_maxItemPack[] = new int[quantosTipos];
        boolean itens_isBox[] = new boolean[quantosTipos];
        int itens_sellPrice[] = new int[quantosTipos];
        int itens_buyPrice[] = new int[quantosTipos];
        int temp= 0;

        // Slots follow fixed flag order, so for types 5 slot 0 comes from alimentos and slot 1
        // from mineiro; temp++ gives each call the next slot.
        if ((types & ALIMENTOS) == ALIMENTOS)
            getItem(invent, seed, itens_n, alimentos,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & POCOES) == POCOES)
            getItem(invent, seed, itens_n, magic,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & MINEIRACAO) == MINEIRACAO)
            getItem(invent, seed, itens_n, mineiro,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & ARTESANATO) == ARTESANATO)
            getItem(invent, seed, itens_n, artesao,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & MOVEIS) == MOVEIS)
            getItem(invent, seed, itens_n, moveis,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & FERRAGENS) == FERRAGENS)
            getItem(invent, seed, itens_n, ferragens,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);
        if ((types & LUMINARIAS) == LUMINARIAS)
            getItem(invent, seed, itens_n, luminarias,temp++,itens, itens_maxItemPack, itens_isBox, itens_quantos_numa_box, itens_sellPrice, itens_buyPrice);

        // Each category slot is equally likely, whatever its pool size.
        int rand = (int) Math.floor((float) (quantosTipos * Math.random()));
        // the float cast can round up to quantosTipos, so clamp to the last index
        if (rand >= quantosTipos) rand = quantosTipos - 1;

        int itemSorteado= itens[rand];
        int maxItemPack= itens_quantos_numa_box[rand];
        int quant_ofertas= itens_maxItemPack[rand];
        boolean isBoxed= itens_isBox[rand];
        int sellPrice= itens_sellPrice[rand];
        int buyPrice= itens_buyPrice[rand];

        // A one-sided entry forces its only mode: buyPrice -1 gives a sell offer, sellPrice -1 a
        // buy offer.
        boolean modo_de_compra = true;
        if (buyPrice == -1 || sellPrice == -1) {
            modo_de_compra = (buyPrice != -1);
        } else {
            // For two-sided entries, a trader with Vendedor set makes buy offers 40% of the time,
            // and others 60%.
            if (!invent.Vendedor)
                modo_de_compra = (float) Math.random() <= 0.6f;
            else
                modo_de_compra = (float) Math.random() <= 0.4f;
        }


        // The two setItem overloads receive the same values in a different order: the sell call
        // leads with offer count and item data, the buy call with the price.
        if (itemSorteado != 0 && set) {
            if (!modo_de_compra)
                invent.setItem(pos, quant_ofertas, itemSorteado, isBoxed, maxItemPack, sellPrice, 125, false,sellPrice);
            else
                invent.setItem(pos, buyPrice, 125, false,buyPrice,quant_ofertas, itemSorteado, isBoxed, maxItemPack);
        }

        // A probe that found an item returns before update(), leaving invent as it was.
        if (itemSorteado != 0 && !set)
            return true;

        invent.update();
        return false;
    }

    /**
     * Returns 10 for any item, box flag and quantity.
     */
    public int getPrecoVenda(int sellItemo, boolean sellItemBox, int quant) {
        return 10;
    }


    /**
     * Returns one random flag, or with 70% chance adds more distinct flags on separate 20%, 10%
     * and 4% draws, up to four. A shuffle starting 8, 1 gives 8, or 9 if the 20% draw passes,
     * which happens 0.7 × 0.2 = 14% of the time.
     */
    public int getRandomTypes(){
        ArrayList<Integer> escolhaAux=new ArrayList<Integer>();
        escolhaAux.addAll(escolha);
        Collections.shuffle(escolhaAux);
        int A=escolhaAux.remove(0);

        if ((float) Math.random() <= 0.7) {
            if ((float) Math.random() <= 0.2)
                A |= escolhaAux.remove(0);
            if ((float) Math.random() <= 0.1)
                A |= escolhaAux.remove(0);
            if ((float) Math.random() <= 0.04)
                A |= escolhaAux.remove(0);
        }
        return A;
    }


    /**
     * Appends without clearing, so a second call doubles every entry; relative odds within each
     * pool stay the same.
     */
    public void init(){
        initAlimentos();
        initMagic();
        initMineiro();
        initArtesao();
        initMoveis();
        initFerragens();
        initLuminarias();
    }

    /**
     * Counts set bits across all 32 positions, like Integer.bitCount; 1 << 31 is negative but
     * still matches through &. For example, 9 gives 2.
     */
    public int quantosTipos(int type){

        int Num = 0;
        for (int i = 0; i <= 31; i++) {
            int pot = 1 << i;
            if ((type & pot) == pot)
                Num++;
        }
        return Num;
    }

}
