package com.dravaro.lostminercn.globalvalues;

public class ShopPrice {
    public int categoria;
    //1->só pode vender
    //-1->só pode comprar
    // 0->ambos

    public int id;
    public boolean ehBox;
    public int quant=1;
    public int minPrize;
    public int maxPrize;
    public int quantOfertasMin; //quantidade de ofertas que um cliente pode fazer a esse preço abaixio
    public int quantOfertasMax;
    public int minLevel;

    /**
     * Arguments in order: quantity, id, boxed, average price, category, maximum offers, minimum
     * player level.
     */
    public ShopPrice(int i,int id, boolean box, int precoMedio, int cat, int maxOfertas,int minLevel){
        if (!box && !OtherTipos.isColecionavel(id))
            i=1;

        this.minLevel=minLevel;
        categoria=cat;
        this.id=id;
        this.ehBox=box;
        this.quant=i;
        // The spread is 10 percent rounded up. For example, 8 gives 7 to 9, 64 gives 57 to 71, and
        // 1 gives 0, which is raised to 1.
        int var=(int)(((float)Math.ceil(precoMedio*0.1f)));
        minPrize=precoMedio-var;
        maxPrize=precoMedio+var;
        if (minPrize<1) minPrize=1;
        quantOfertasMin=1;
        quantOfertasMax=maxOfertas;
    }
}
