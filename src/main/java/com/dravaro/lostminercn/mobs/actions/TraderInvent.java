/*
 * Models a trader's offers as eight slots held in parallel arrays (compra, qInterna, packq, id,
 * ehBox, preco); a slot is live while its id is nonzero and its quantity positive. The cursor qual
 * picks the slot shown, and setRes copies that slot into the in and out fields, putting item 125
 * with the price on the side opposite the goods. The renderer's shop fills slots, reset and
 * startConv prepare a conversation, comprouAtual records a sale and may add offers, and update
 * closes a sales window by recomputing Xtotal and zeroing S1.
 */
package com.dravaro.lostminercn.mobs.actions;

import com.dravaro.lostminercn.menus.SpecialItems;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

import java.io.Serializable;
import java.util.Random;

public class TraderInvent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Xtotal is the stock value from the last calculaVals, S1 the sales since the last update, and
     * Stotal the sales over the trader's whole life.
     */
    public int Xtotal=0, S1=0, Stotal=0, itens_n=0;
    //total que ele possui em itens, e o quanto ele ja vendeu
    private int maxTotal = 8;

    //player procura quando ele esta olhando o trader em um dia!
    public int inQ = 0, inPackQ=0, inId = 0;
    public boolean inehBox = false;

    public int outQ = 0, outPackQ=0, outId = 0;
    public boolean outehBox = false;
    //pra ui raindo simples...
    private int qual=0;

    //eh o vendedor? isso pra poder determinar se que vende ou compra!
    public boolean Vendedor = true;

    /**
     * seed also decides Vendedor in the constructor.
     */
    public int types, seed;

    //aqui fica internamente os dados de tudo
    public boolean[] compra;
    /**
     * All arrays have maxTotal entries and share one index; compaction in criaNovo replaces them
     * together.
     */
    public int[] qInterna;
    public int[] packq;
    public int[] id;
    public boolean[] ehBox;
    public int[] preco;

    //quando ele compra é ele vende algo -> ele vende algo pra mim = vendedor!

    public TraderInvent(int a, int b) {
        seed = a;
        types = b;

        compra = new boolean[maxTotal];
        qInterna = new int[maxTotal];
        packq = new int[maxTotal];
        id = new int[maxTotal];
        ehBox = new boolean[maxTotal];
        preco = new int[maxTotal];

        // Seeding with a makes Vendedor the same for a given seed; about 30% of seeds give a
        // buyer.
        Random r = new Random(a);
        //eh vendedor 70% - se nao eh comprador
        if (r.nextFloat() >= 0.7) {
            Vendedor = false;
        }
    }

    private int criaNovo(int posicao, boolean pode_add, boolean vazio_resete_tudo) {

        if (vazio_resete_tudo) {

            // Compaction copies live slots to the front in their order, e.g. live slots 1 and 5
            // become 0 and 1 and the rest are zeroed; posicao is then the first free slot.
            boolean[] max = new boolean[maxTotal];
            int[] maxq = new int[maxTotal];
            int[] maxp = new int[maxTotal];
            int[] maxiq = new int[maxTotal];
            boolean[] maxb = new boolean[maxTotal];
            int[] maxpreco = new int[maxTotal];

            int index = 0;

            for (int i = 0; i < maxTotal; i++) {

                if (id[i] != 0 && qInterna[i] > 0) {

                    max[index] = compra[i];
                    maxq[index] = qInterna[i];
                    maxp[index] = packq[i];
                    maxiq[index] = id[i];
                    maxb[index] = ehBox[i];
                    maxpreco[index] = preco[i];

                    index++;

                }
            }

            compra = max;
            qInterna = maxq;
            packq = maxp;
            id = maxiq;
            ehBox = maxb;
            preco = maxpreco;

            posicao = getFirstFree();
        }

        MLogger.println("criou item novo");

        // With a free slot, the shop is asked to fill it, and on success the cursor is reset to
        // the first live slot; the index is returned even when the shop declined.
        if (posicao != -1) {
            ManejaEfeitos.getInstance().newOffer();
            if (ClassContainer.renderer.shop.getAItem(this, posicao, true)) {

                ManejaEfeitos.getInstance().newOffer();
                reset();
            }
        }
        return posicao;
    }

    private boolean everyEmpty() {
        // elems only records whether any live slot exists.
        int elems = -1;
        for (int i = 0; i < maxTotal; i++) {
            if ((id[i] != 0 && qInterna[i] > 0)) {
                elems = i;
            }
        }
        if (elems == -1) {
            return true;
        }
        return false;
    }

    private int getFirstFree() {
        for (int i = 0; i < maxTotal; i++) {
            // A slot is free when its id is 0 or its quantity is not positive; -1 means all eight
            // are live.
            if (id[i] == 0 || qInterna[i] <= 0) {
                return i;
            }
        }
        return -1;
    }

    ///PROXIMO... PODERIA ATE USAR ASS UI_SCROLL MAS ISSO É TENSO
    private int nextInt() {
        // Returns the nearest live slot after qual, or qual itself when none follows, which
        // hasNext compares against.
        for (int i = qual + 1; i < maxTotal; i++) {
            if (id[i] != 0 && qInterna[i] > 0) {
                return i;
            }
        }
        return qual;
    }

    private int prevInt() {
        for (int i = qual - 1; i >= 0; i--) {
            if (id[i] != 0 && qInterna[i] > 0) {
                return i;
            }
        }
        return qual;
    }

    private void setRes(int i) {
        qual = i;

        // With compra set, the goods go on the in side and the price, as item 125, on the out
        // side; both quantity fields of the price side hold preco.
        if (compra[i]) {
            //inInfo
            //eu compro, ele vende - sim!
            inPackQ = packq[i];
            inQ = qInterna[i];
            inId = id[i];
            inehBox = ehBox[i];
            //outInfo
            outPackQ = preco[i];
            outQ = preco[i];
            outId = 125;
            outehBox = false;
        } else {
            inPackQ = preco[i];
            inQ = preco[i];
            inId = 125;
            inehBox = false;
            //outInfo
            outPackQ = packq[i];
            outQ = qInterna[i];
            outId = id[i];
            outehBox = ehBox[i];
        }

        if(SpecialItems.hasItem(SpecialItems.TRADE)&&inId==125){
            //tem desconto ALEM DE TUDO!
            int dec = (int)(0.5f*preco[i]);
            if(dec<=1){
                dec = 1;
            }
            inQ = dec;
            inPackQ = dec;
        }
    }

    public void calculaVals() {
        Xtotal = 0;
        for (int i = 0; i < maxTotal; i++) {
            // Sum of quantity times price; e.g. 3 at 5 and 2 at 10 give 35.
            Xtotal += qInterna[i] * preco[i];
        }
    }

    public boolean canNewOffer() {

        // A new offer needs AdControl availability for 0, a free slot, and the shop's agreement
        // with the third argument false.
        if (AdControl.hasDisponibel(0)) {
            int posicao = getFirstFree();
            if (posicao != -1) {
                return ClassContainer.renderer.shop.getAItem(this, posicao, false);
            }
        }
        return false;
    }

    public void comprouAtual() {
        // The price is added to both counters before the quantity drops, and at zero the slot is
        // cleared so getFirstFree finds it.
        S1 += preco[qual];
        Stotal += preco[qual];
        qInterna[qual]--;
        if (qInterna[qual] <= 0) {
            id[qual] = 0;
            ehBox[qual] = false;
            preco[qual] = 0;
            packq[qual] = 0;
        }

        //verifica se ele pode criar algo novo em tal pos - tenho que saber quais sao as free e etc
        int posicao = getFirstFree();

        if (posicao != -1) {
            // k is 40% of Xtotal as of the last update; e.g. Xtotal 35 gives k 14, so an S1 of 15
            // allows new offers.
            int k = (int) (Xtotal * 0.4f);
            MLogger.println(k);
            MLogger.println(S1);
            MLogger.println(Stotal);
            if (everyEmpty()) {
                MLogger.println("tudo vazio..");
                //eh por conta da compra senao dá vazio!
                qual = 0;
                criaNovo(0, true, false);
                //escolhe nova oferta pra texto!
                setRes(qual);
                //teste da mensagem, agora adicionando mais 1 item
                float asd = (float) Math.random();
                if (asd <= 0.6) {
                    criaNovo(1, false, false);
                }
                asd = (float) Math.random();
                if (asd <= 0.2) {
                    criaNovo(2, false, false);
                }
                asd = (float) Math.random();
                if (asd <= 0.1) {
                    criaNovo(3, false, false);
                }

            } else if (S1 > k) {
                //se ele vendeu 40% das vendas totais, entao ele faz uma nova oferta
                float val = (float) Math.random();
                // One roll decides both: up to 0.6 adds one compacted offer, and up to 0.3 a
                // second one if a slot is still free.
                if (val <= 0.6) {

                    MLogger.println("probabilidade de item..");
                    criaNovo(posicao, true, true);
                    if (val <= 0.3) {
                        posicao = getFirstFree();
                        if (posicao != -1) {
                            criaNovo(posicao, false, true);
                        }
                    }
                }
            }
        }
    }

    public boolean criaNovo() {
        int posicao = getFirstFree();
        if (posicao != -1) {
            // Compaction keeps a free slot free, so this returns true whenever a slot was free at
            // the start.
            int novo = criaNovo(posicao, true, true);
            if (novo != -1) {
                setRes(novo);
            }
            if (novo != -1) {
                return true;
            }
        }
        return false;
    }

    public void getNext() {
        int proximo = nextInt();
        // qual stays unchanged when no live slot follows it.
        if (proximo != qual) {
            setRes(proximo);
        }
    }

    public void getPrev() {
        int prev = prevInt();
        if (prev != qual) {
            setRes(prev);
        }
    }

    public boolean hasNext() {
        return (qual != nextInt());
    }

    public boolean hasPrev() {
        return (qual != prevInt());
    }

    public boolean jahPossueElem(int id_cod, boolean bloco) {
        for (int i = 0; i < maxTotal; i++) {
            // Matches on id and box flag together, so one id as a block and as an item are
            // separate entries.
            if (id[i] == id_cod) {
                if (ehBox[i] == bloco) {
                    return true;
                }
            }
        }
        return false;
    }

    public void reset() {

        // qual moves to the first live slot, and only when none exists is the stock rebuilt.
        qual = -1;

        for (int i = 0; i < maxTotal; i++) {
            if (id[i] != 0 && qInterna[i] > 0) {
                qual = i;
                break;
            }
        }

        if (qual != -1) {
            setRes(qual);
        } else {

            MLogger.println("INICIANDO ITENS");
            qual = 0;
            // Slots 0 to 2 are always requested, then slots 3 to 7 on independent 60%, 40%, 30%,
            // 20% and 10% rolls, and slot 0 is shown.
            ClassContainer.renderer.shop.getAItem(this, 0);
            ClassContainer.renderer.shop.getAItem(this, 1);
            ClassContainer.renderer.shop.getAItem(this, 2);

            float asd = (float) Math.random();
            if (asd <= 0.6) {
                ClassContainer.renderer.shop.getAItem(this, 3);
            }

            asd = (float) Math.random();
            if (asd <= 0.4) {
                ClassContainer.renderer.shop.getAItem(this, 4);
            }

            asd = (float) Math.random();
            if (asd <= 0.3) {
                ClassContainer.renderer.shop.getAItem(this, 5);
            }

            asd = (float) Math.random();
            if (asd <= 0.2) {
                ClassContainer.renderer.shop.getAItem(this, 6);
            }

            asd = (float) Math.random();
            if (asd <= 0.1) {
                ClassContainer.renderer.shop.getAItem(this, 7);
            }

            //seta o 0
            setRes(qual);
        }
    }


    /**
     * If the first side is item 125 and not a box, the trader sells: idd/ehbox2/pack are the goods,
     * p is the quantity and qint the price. The parameter qual shadows the field.
     */
    public void setItem(int qual, int qint, int iid, boolean ehbox, int pack1, int p, int idd, boolean ehbox2, int pack) {
        int id, q, pk, pr;
        boolean box, compr;
        // E.g. setItem(2, 5, 125, false, 1, 3, 40, false, 1) stores slot 2 with compra true, id
        // 40, quantity 3 and price 5; any other first side gives compra false, quantity qint and
        // price p.
        if (iid == 125 && !ehbox) {
            compr = true;

            id = idd;
            box = ehbox2;
            pk = pack;

            q = p;
            pr = qint;
        } else {
            compr = false;

            id = iid;
            box = ehbox;
            pk = pack1;

            q = qint;
            pr = p;
        }

        compra[qual] = compr;
        qInterna[qual] = q;
        packq[qual] = pk;
        this.id[qual] = id;
        ehBox[qual] = box;
        preco[qual] = pr;
    }

    public void startConv() {
        // Keeps the current slot while it is still live; otherwise reset picks a live slot or
        // rebuilds the stock.
        if (id[qual] != 0 && qInterna[qual] > 0) {
            setRes(qual);
        } else {
            reset();
        }
    }

    public void update() {

        MLogger.println("CHAMOU UPDATE");
        // Recomputing Xtotal and zeroing S1 starts a new window for the 40% check in comprouAtual.
        calculaVals();
        S1 = 0;

    }

}
