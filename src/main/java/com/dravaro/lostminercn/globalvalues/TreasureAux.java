/*
 * Builds three loot pools (common, medium, rare) and fills a newly placed chest from them. init
 * loads the pools once. setTreasure then places object 185 at a position, seeds a Random from that
 * position and decides how many picks to make in each tier. It draws entries with replacement from
 * a shuffled copy of each pool, held in the shared temp list. Each drawn entry must pass a
 * tier-specific chance roll and OtherTipos.canWin before BauManager.addAItem puts it into the
 * chest, with a quantity from getRandomQuant.
 */
package com.dravaro.lostminercn.globalvalues;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.itens.Bau;
import com.dravaro.lostminercn.itens.BauManager;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.utils.ClassContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TreasureAux {
    /**
     * Only init fills the pools, and calling init twice appends every entry again.
     */
    private ArrayList<TreasureItem> comuns = new ArrayList<>();
    private ArrayList<TreasureItem> medios = new ArrayList<>();
    private ArrayList<TreasureItem> raros = new ArrayList<>();
    /**
     * Scratch list reused for every tier and every call; it is cleared and refilled before each
     * tier's draws, so no entries carry over between tiers.
     */
    private ArrayList<TreasureItem> temp = new ArrayList<>();

    // Usually a random fraction of quant_max (rounded up); otherwise quant_min
    private int getRandomQuant(int quant_min, int quant_max, Random r){
        // Draws one or two floats from r, which shifts all of the caller's later draws. A first
        // roll below 0.1 keeps quant_min. Otherwise a second roll f of 0.1 or less also keeps it,
        // and a larger f gives ceil(f*quant_max); for example, f=0.5 with a max of 12 gives 6.
        int quant = quant_min;
        if(!(r.nextFloat()<0.1f)){
            float f = r.nextFloat();
            if(!(f <= 0.1f)){
                quant = (int)Math.ceil(f*quant_max);
            }
        }
        return quant;
    }

    // Common loot pool: id, ehBox, book, min and max quantity
    private void initComuns(){
        // Entries are picked uniformly, so an item listed in more than one pool (121 appears here
        // and in medios) can come from either tier.
        comuns.add(new TreasureItem(33,true, null,2,12));
        comuns.add(new TreasureItem(25,false, null,2,12));
        comuns.add(new TreasureItem(7,false, null,2,12));
        comuns.add(new TreasureItem(16,false, null,1*8,2*8));
        comuns.add(new TreasureItem(11,false, null,1,1));
        comuns.add(new TreasureItem(121,false, null,1,1));
        comuns.add(new TreasureItem(82,false, null,8,2*8));
        comuns.add(new TreasureItem(24,false, null,8,4*8));
        comuns.add(new TreasureItem(6,false, null,2*8,4*8));
        comuns.add(new TreasureItem(318,false, null,1,1));
        comuns.add(new TreasureItem(478,false, null,1,1));
        comuns.add(new TreasureItem(177,false, null,1,1));
        comuns.add(new TreasureItem(178,false, null,1,1));
        comuns.add(new TreasureItem(610,false, null,1,1));
        comuns.add(new TreasureItem(611,false, null,1,1));
        comuns.add(new TreasureItem(-300,false, null,1,1));
        comuns.add(new TreasureItem(-301,false, null,1,1));
        comuns.add(new TreasureItem(287,false, null,1,4));
        comuns.add(new TreasureItem(288,false, null,1,4));
        comuns.add(new TreasureItem(289,false, null,1,4));
        comuns.add(new TreasureItem(645,false, null,1,1));
        comuns.add(new TreasureItem(646,false, null,1,1));
        comuns.add(new TreasureItem(659,false, null,1,1));
        comuns.add(new TreasureItem(660,false, null,1,1));
        comuns.add(new TreasureItem(693,false, null,1,1));
        comuns.add(new TreasureItem(694,false, null,1,1));
        comuns.add(new TreasureItem(719,false, null,1,1));
        comuns.add(new TreasureItem(720,false, null,1,1));
        comuns.add(new TreasureItem(727,false, null,1,1));
        comuns.add(new TreasureItem(728,false, null,1,1));
        comuns.add(new TreasureItem(729,false, null,1,1));
        comuns.add(new TreasureItem(730,false, null,1,1));
        comuns.add(new TreasureItem(731,false, null,1,1));
        comuns.add(new TreasureItem(732,false, null,1,1));
    }
    // Medium loot pool
    private void initMedios(){
        medios.add(new TreasureItem(26,false, null,4,2*8));
        medios.add(new TreasureItem(367,false, null,1,4));
        medios.add(new TreasureItem(601,false, null,1,1));
        medios.add(new TreasureItem(608,false, null,1,1));
        medios.add(new TreasureItem(679,false, null,1,1));
        medios.add(new TreasureItem(678,false, null,1,1));
        medios.add(new TreasureItem(612,false, null,1,1));
        medios.add(new TreasureItem(613,false, null,1,1));
        medios.add(new TreasureItem(647,false, null,1,1));
        medios.add(new TreasureItem(648,false, null,1,1));
        medios.add(new TreasureItem(121,false, null,1,1));
        medios.add(new TreasureItem(39,false, null,1,1));
        medios.add(new TreasureItem(37,false, null,1,1));
        medios.add(new TreasureItem(38,false, null,1,1));
        medios.add(new TreasureItem(186,false, null,1,1));
        medios.add(new TreasureItem(187,false, null,1,1));
        medios.add(new TreasureItem(188,false, null,1,1));
        medios.add(new TreasureItem(189,false, null,1,1));
        medios.add(new TreasureItem(161,false, null,1,1));
        medios.add(new TreasureItem(162,false, null,1,1));
        medios.add(new TreasureItem(163,false, null,1,1));
        medios.add(new TreasureItem(-302,false, null,1,1));
        medios.add(new TreasureItem(-303,false, null,1,1));
        medios.add(new TreasureItem(-304,false, null,1,1));
        medios.add(new TreasureItem(-305,false, null,1,1));
        medios.add(new TreasureItem(-311,false, null,1,1));
        medios.add(new TreasureItem(-312,false, null,1,1));
        medios.add(new TreasureItem(614,false, null,1,1));
        medios.add(new TreasureItem(615,false, null,1,1));
        medios.add(new TreasureItem(649,false, null,1,1));
        medios.add(new TreasureItem(650,false, null,1,1));
        medios.add(new TreasureItem(619,false, null,1,1));
        medios.add(new TreasureItem(620,false, null,1,1));
        medios.add(new TreasureItem(695,false, null,1,1));
        medios.add(new TreasureItem(696,false, null,1,1));
        medios.add(new TreasureItem(721,false, null,1,1));
        medios.add(new TreasureItem(722,false, null,1,1));
        medios.add(new TreasureItem(723,false, null,1,1));
        medios.add(new TreasureItem(737,false, null,1,1));
        medios.add(new TreasureItem(738,false, null,1,1));
        medios.add(new TreasureItem(739,false, null,1,1));
    }
    // Rare loot pool
    private void initRaros(){
        // The only entry that carries a Book. The instance is built once here, and this same
        // reference goes to addAItem each time the entry is won.
        raros.add(new TreasureItem(17,false, new Book(LivrosAux.getIdForBook(R.string.livro1)),1,1));
        raros.add(new TreasureItem(290,false, null,1,4));
        raros.add(new TreasureItem(46,false, null,2,4));
        raros.add(new TreasureItem(295,false, null,1,1));
        raros.add(new TreasureItem(293,false, null,1,1));
        raros.add(new TreasureItem(-306,false, null,1,1));
        raros.add(new TreasureItem(-307,false, null,1,1));
        raros.add(new TreasureItem(-308,false, null,1,1));
        raros.add(new TreasureItem(-309,false, null,1,1));
        raros.add(new TreasureItem(-310,false, null,1,1));
        raros.add(new TreasureItem(-313,false, null,1,1));
        raros.add(new TreasureItem(-314,false, null,1,1));
        raros.add(new TreasureItem(-315,false, null,1,1));
        raros.add(new TreasureItem(616,false, null,1,1));
        raros.add(new TreasureItem(617,false, null,1,1));
        raros.add(new TreasureItem(609,false, null,1,1));
        raros.add(new TreasureItem(680,false, null,1,1));
        raros.add(new TreasureItem(681,false, null,1,1));
        raros.add(new TreasureItem(682,false, null,1,1));
        raros.add(new TreasureItem(122,false, null,1,1));
        raros.add(new TreasureItem(541,false, null,1,1));
        raros.add(new TreasureItem(542,false, null,1,1));
        raros.add(new TreasureItem(123,false, null,1,1));
        raros.add(new TreasureItem(365,false, null,4,4*4));
        raros.add(new TreasureItem(661,false, null,1,1));
        raros.add(new TreasureItem(662,false, null,1,1));
        raros.add(new TreasureItem(663,false, null,1,1));
        raros.add(new TreasureItem(651,false, null,1,1));
        raros.add(new TreasureItem(652,false, null,1,1));
        raros.add(new TreasureItem(697,false, null,1,1));
        raros.add(new TreasureItem(698,false, null,1,1));
        raros.add(new TreasureItem(699,false, null,1,1));
        raros.add(new TreasureItem(700,false, null,1,1));
        raros.add(new TreasureItem(718,false, null,1,1));
        raros.add(new TreasureItem(733,false, null,1,1));
        raros.add(new TreasureItem(724,false, null,1,1));
        raros.add(new TreasureItem(725,false, null,1,1));
        raros.add(new TreasureItem(726,false, null,1,1));

    }


    /**
     * Must run before setTreasure: with empty pools, r.nextInt(tam_lista) receives 0 and throws
     * IllegalArgumentException.
     */
    public void init(){
        initComuns();
        initMedios();
        initRaros();
    }

    public void setTreasure(int x, int y){
        // The object is added before the chest lookup at the same cell; when getBau returns null,
        // the method ends without rolling any loot.
        ClassContainer.cv.addObj(x, y, 185);
        Bau bau = BauManager.getBau(x, y);
        if(bau != null){
            // Seed derived from the position so the same chest always gets the same loot
            Random r = new Random((long)((x+y)*0.5*(x+y+1)+y));
            // Common picks range from 2 to 6. Medium picks start at 1 to 4, gain one with
            // probability 0.6 and another with 0.07, giving 1 to 6. Rare picks are 1, plus one
            // more half the time when the 0.12 roll succeeds, so 1 or 2.
            int valor_comuns = r.nextInt(5)+2;
            int valor_medios = r.nextInt(4)+1;
            if(r.nextFloat() <= 0.6f) valor_medios ++;
            int valor_raros = 1;
            if(r.nextFloat() <= 0.12f) valor_raros += r.nextInt(2);
            if(r.nextFloat() <= 0.07f) valor_medios++;
            temp.clear();
            temp.addAll(comuns);
            Collections.shuffle(temp);
            int tam_lista = temp.size();
            // Acceptance chance for common picks: 1 for the first, then 0.8, 0.64, 0.512 and so
            // on, because it is multiplied by 0.8 after each pick whether or not the item was
            // added.
            float threshold = 1;
            TreasureItem ti;
            int quantidade;
            for(int i = 0; i<valor_comuns; i++){
                // u is drawn before the index, and the order matters: changing it shifts every
                // later draw from r.
                float u = r.nextFloat();
                // Picks are made with replacement, so the same entry can be added more than once.
                ti = temp.get(r.nextInt(tam_lista));
                // The i==0 test guarantees the first common pick is attempted whatever u is.
                if((u<= threshold || i==0) && ti != null){
                    quantidade = ti.quantidade_min;
                    // Entries with a fixed quantity skip getRandomQuant, so they take no extra
                    // draws from r.
                    if (ti.quantidade_max != quantidade){
                        quantidade = getRandomQuant(quantidade, ti.quantidade_max, r);
                    }
                    // An entry that fails OtherTipos.canWin is dropped without being replaced by
                    // another pick.
                    if(OtherTipos.canWin(ti.id,ti.ehBox))BauManager.addAItem(bau,ti.id,ti.ehBox,quantidade, ti.book);

                }
                threshold *= 0.8f;
            }
            temp.clear();
            temp.addAll(medios);
            Collections.shuffle(temp);
            tam_lista = temp.size();

            for(int i = 0; i<valor_medios; i++){
                float u = r.nextFloat();
                ti = temp.get(r.nextInt(tam_lista));
                // Each medium pick is kept with a flat chance of 0.8 that does not decay.
                if(u<= 0.8f && ti != null){
                    quantidade = ti.quantidade_min;
                    if (ti.quantidade_max != quantidade){
                        quantidade = getRandomQuant(quantidade, ti.quantidade_max, r);
                    }
                    if(OtherTipos.canWin(ti.id,ti.ehBox))BauManager.addAItem(bau,ti.id,ti.ehBox,quantidade, ti.book);
                }
            }
            temp.clear();
            temp.addAll(raros);
            Collections.shuffle(temp);
            tam_lista = temp.size();

            for(int i = 0; i<valor_raros; i++){
                float u = r.nextFloat();
                ti = temp.get(r.nextInt(tam_lista));
                // Rare picks are kept with a chance of 0.6, so a chest can end up with no rare
                // item.
                if(u<= 0.6f && ti != null){
                    quantidade = ti.quantidade_min;
                    if (ti.quantidade_max != quantidade){
                        quantidade = getRandomQuant(quantidade, ti.quantidade_max, r);
                    }
                    if(OtherTipos.canWin(ti.id,ti.ehBox))BauManager.addAItem(bau,ti.id,ti.ehBox,quantidade, ti.book);
                }
            }
        }
    }

}
