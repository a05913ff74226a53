/*
 * Registers crafting recipes and looks them up. inicializa feeds its recipes through cria_receita,
 * and getResult matches four grid cells against the table, reporting up to four craftable recipes
 * with how many times each can be made. getMascaredId folds an id and its box flag into one int,
 * which serves both as group key and as quantity-map key; getRealId undoes it. Recipes with the
 * same ingredients share one group, held in one of four lists chosen by ingredient count, and a
 * parallel RecipeSimple list feeds the recipe book. Registration and search both reuse the rec_aux
 * key, so inicializa must run before getResult.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.MLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gerencia todas as receitas do jogo.
 * <p>
 * Aceita até 4 ingredientes na receita.
 * <p>
 * Manipula receitas com ingredientes iguais mas com quantidades diferentes.
 * <p>
 * @see #cria_receita(int, boolean, int, int, boolean, int, int, boolean, int, int, boolean, int, int, boolean,
 * int, boolean, boolean, int)
 */
public class Recipes {
    /**
     * Created lazily by getIntancia and dropped by free. Holding one instance means inicializa
     * builds the tables once, and every caller of getIntancia then shares them.
     */
    private static Recipes instancia = null;

    /**
     * Each entry is a Recipes_mestre whose key is the list of masked ingredient ids, holding every
     * Recipes_uniq with exactly those ingredients. The _n2, _n3 and _n4 lists hold the same for
     * two, three and four ingredients. A lookup only compares groups with the same ingredient
     * count, so a grid holding one extra ingredient never matches a smaller recipe.
     */
    private ArrayList<Recipes_mestre> lista_metra_n1 = null; //1 ingrediente
    private ArrayList<Recipes_mestre> lista_metra_n2 = null; //2 ingredientes
    private ArrayList<Recipes_mestre> lista_metra_n3 = null; //3 ingredientes
    private ArrayList<Recipes_mestre> lista_metra_n4 = null; //4 ingredientes
    /**
     * Both getResult and cria_receita clear and refill this single key before calling indexOf. It
     * is only created in inicializa, so getResult on an instance that skipped inicializa fails on
     * the null. Because it is shared, nothing that rebuilds it may run between filling it and the
     * indexOf that reads it.
     */
    private Recipes_mestre rec_aux = null; //objeto usado nas pesquisas das listas

    /**
     * Lista simplificada de receitas para usar no livro de receita
     * @see #getRecipe
     */
    public ArrayList<RecipeSimple> listaToRecipeBook = null;

    /**
     * Set only when a book recipe is registered with chldrem_do_ultimo equal to 0. A later call
     * with a non-zero value is appended to this entry's alternatives, so the call order in
     * inicializa decides which page each alternative joins. Recipes registered with
     * addToRecipeBook false never touch it.
     */
    private RecipeSimple lastrs = null; //ultima receita principal adicionada ao livro

    /**
     * The next getIntancia then builds fresh lists and runs all the registration calls again.
     */
    public static void free(){
        instancia = null;
    }

    /**
     * Runs inicializa before returning a newly created instance, so a caller never receives an
     * empty table.
     */
    public static Recipes getIntancia() {
        if (instancia == null) {
            instancia = new Recipes();
            instancia.inicializa();
        }
        return instancia;
    }

    /**
     * Returns the quantity a recipe requires for one grid slot, or -1 when that slot does not
     * count. t is null when the recipe's map has no entry for the masked id, and mm is 0 when the
     * slot was empty or was merged into another. For example, with the map {132:3, 26:2}, mm 132
     * gives 3 and mm 0 gives -1.
     */
    private int getInt(Integer t, int mm) {
        if(t == null){
            return -1;
        }else{
            if(mm == 0){
                return -1;
            }
            return t;
        }
    }

    /**
     * Preenche resp com as receitas que podem ser feitas com os itens da grade
     * e quantas vezes cada uma pode ser feita.
     */
    public void getResult(int[] craftarray, boolean[] ehbox, int[] quantidade,Recipes_resp[] resp) {
        //reinicializando resp
        for(int i = 0; i < resp.length; i++) {
            // Cleared first, so a call that finds nothing leaves resp empty instead of holding the
            // previous results. Each resp[i] must already be a non-null object.
            resp[i].receita = null;
            resp[i].multiplicador = 0;
        }

        // Only cells 1, 2, 4 and 5 are read, so each of the three arrays needs at least six
        // elements; the other cells are ignored. All three arrays are read at the same indices,
        // which keeps the id, box flag and count of one cell together.
        int id_1 = craftarray[1];
        int id_2 = craftarray[2];
        int id_3 = craftarray[4];
        int id_4 = craftarray[5];

        boolean ehb1 = ehbox[1];
        boolean ehb2 = ehbox[2];
        boolean ehb3 = ehbox[4];
        boolean ehb4 = ehbox[5];

        int qant_1 = quantidade[1];
        int qant_2 = quantidade[2];
        int qant_3 = quantidade[4];
        int qant_4 = quantidade[5];

        // Repeated ingredients are folded into the earlier slot: its count grows by the later
        // slot's count, and the later slot is emptied, so the key lists each ingredient once. A
        // match needs both the same id and the same box flag, so 32 as box and 32 as non-box stay
        // apart. Example: slots (7,false,3) and (7,false,2) become one slot holding 5, plus an
        // empty slot.
        if(id_1 == id_2 && ehb1 == ehb2){ //se forem ingredientes iguais....
            qant_1 += qant_2;
            id_2 = 0;
            ehb2 = false;
            qant_2 = 0;
        }if(id_1 == id_3 && ehb1 == ehb3){
            qant_1 += qant_3;
            id_3 = 0;
            ehb3 = false;
            qant_3 = 0;
        }if(id_1 == id_4 && ehb1 == ehb4){
            qant_1 += qant_4;
            id_4 = 0;
            ehb4 = false;
            qant_4 = 0;
        }if(id_2 == id_3 && ehb2 == ehb3){
            qant_2 += qant_3;
            id_3 = 0;
            ehb3 = false;
            qant_3 = 0;
        }if(id_2 == id_4 && ehb2 == ehb4){
            qant_2 += qant_4;
            id_4 = 0;
            ehb4 = false;
            qant_4 = 0;
        }if(id_3 == id_4 && ehb3 == ehb4){
            qant_3 += qant_4;
            id_4 = 0;
            ehb4 = false;
            qant_4 = 0;
        }

        // Empty slots mask to 0. Every other (id, box) pair gets its own int, used both in the
        // search key and for the per-recipe quantity lookup below.
        int mascared_id_1 = getMascaredId(id_1,ehb1);
        int mascared_id_2 = getMascaredId(id_2,ehb2);
        int mascared_id_3 = getMascaredId(id_3,ehb3);
        int mascared_id_4 = getMascaredId(id_4,ehb4);

        //cria um objeto que sera usado para pesquisa
        rec_aux.ingredientes.clear();
        // Slots are added in grid order and empty ones are skipped, so the key's length is the
        // number of distinct ingredients and selects the list to search.
        int quant = 0; //representa a quantidade de ingredientes distintos
        if(id_1 != 0) {
            quant++;
            rec_aux.ingredientes.add(mascared_id_1);
        }
        if(id_2 != 0) {
            quant++;
            rec_aux.ingredientes.add(mascared_id_2);
        }
        if(id_3 != 0) {
            quant++;
            rec_aux.ingredientes.add(mascared_id_3);
        }
        if(id_4 != 0) {
            quant++;
            rec_aux.ingredientes.add(mascared_id_4);
        }

        /*procura a lista com os mesmos ingredientes*/
        ArrayList<Recipes_uniq> lista_resultado = null;
        // Each branch returns when its group is missing, leaving resp cleared. One successful
        // lookup returns every recipe that uses exactly these ingredients, whatever quantities
        // they require, and the loop below sorts them by quantity.
        if(quant == 1){
            int index = lista_metra_n1.indexOf(rec_aux);
            if(index == -1) {
                return;
            }
            lista_resultado = lista_metra_n1.get(index).lista_receitas;
        }if(quant == 2){
            int index = lista_metra_n2.indexOf(rec_aux);
            if(index == -1) {
                return;
            }
            lista_resultado = lista_metra_n2.get(index).lista_receitas;
        }if(quant == 3){
            int index = lista_metra_n3.indexOf(rec_aux);
            if(index == -1) {
                return;
            }
            lista_resultado = lista_metra_n3.get(index).lista_receitas;
        }if(quant == 4){
            int index = lista_metra_n4.indexOf(rec_aux);
            if(index == -1) {
                return;
            }
            lista_resultado = lista_metra_n4.get(index).lista_receitas;
        }if(lista_resultado  == null){
            return;
        }

        /*filtra a lista*/
        int maxs = 0;
        Recipes_uniq r_aux;
        // A group can hold several recipes, for example the four two-ingredient ones that take 32
        // as box plus 6 and yield 106, 112, 100 and 118. Each is tested on its own.
        for(int i = 0; i < lista_resultado.size(); i++){
            r_aux = lista_resultado.get(i);
            HashMap<Integer,Integer> m_aux = r_aux.map;

			/*busca a quantidade exigida de cada ingrediente*/
            int aux1 = getInt(m_aux.get(mascared_id_1),mascared_id_1);
            int aux2 = getInt(m_aux.get(mascared_id_2),mascared_id_2);
            int aux3 = getInt(m_aux.get(mascared_id_3),mascared_id_3);
            int aux4 = getInt(m_aux.get(mascared_id_4),mascared_id_4);


            // Integer division gives how many crafts each ingredient could cover. When aux is -1
            // the quotient is meaningless, zero or negative, so it is replaced just below rather
            // than used.
            int maior1 = qant_1 / aux1;
            int maior2 = qant_2 / aux2;
            int maior3 = qant_3 / aux3;
            int maior4 = qant_4 / aux4;

            //se o id não existir, seta para alto o suficiente para que não seja o minimo
            if(aux1 < 0) {
                maior1 = 10000;
            }
            if(aux2 < 0) {
                maior2 = 10000;
            }
            if(aux3 < 0) {
                maior3 = 10000;
            }
            if(aux4 < 0) {
                maior4 = 10000;
            }

            // A zero quotient means some ingredient is short of one craft, so the recipe is
            // dropped. Otherwise the smallest quotient is the multiplier. For a grid holding 7 of
            // 32 box and 5 of 6, against needs of 3 and 2, the quotients are 2 and 2, which gives
            // 2.
            if(maior1 == 0 || maior2 == 0 || maior3 == 0 || maior4 == 0) continue;
            if(maior2 < maior1) maior1 = maior2;
            if(maior3 < maior1) maior1 = maior3;
            if(maior4 < maior1) maior1 = maior4;

            // Only the first four matches are stored, in registration order, so resp needs at
            // least four entries whenever that many recipes match. Later matches are only logged
            // with the "---> " prefix. maxs counts every match, whether stored or not.
            if(maxs < 4) {
                resp[maxs].multiplicador = maior1;
                resp[maxs].receita = r_aux;
                MLogger.println(r_aux.id_produto);
            }else{
                MLogger.println("---> "+r_aux.id_produto);
            }
            maxs++;
        }
    }


    /**
     * Prefixes a digit to the id. The length of the decimal text of realid picks a power of ten;
     * box ids add that power once, other ids add it twice, and the sign is then restored.
     * Examples: 32 as box gives 132, 32 non-box gives 232, 6 non-box gives 26, and 0 gives 0. Box
     * results start with 1 and non-box results with 2, just above the id's own digits, so distinct
     * pairs never share a masked value.
     */
    public int getMascaredId(int realid, boolean ehbox) {
        if(realid == 0) return 0;

        int sinal = 1;
        if(realid < 0) sinal = -1;
        //o sinal negativo tambem conta no tamanho
        int tamanho = ("" + realid).length();
        realid = Math.abs(realid);

        int fator = (int) Math.pow(10, tamanho);
        fator *= ehbox ? 1 : 2;
        return (realid + fator)*sinal;
    }

    /**
     * Converte um id mascarado de volta: res[0] recebe 1 se for box e res[1] o id real.
     */
    public void getRealId(int id, int[] res){
        // Reads the leading digit of the absolute value to get the box flag, subtracts one or two
        // times the power of ten one place below the value's length, and reapplies the sign.
        // Example: 232 has length 3, so tamanho is 100; the leading '2' means non-box, and 232 -
        // 200 = 32, so res becomes {0, 32}. -1049 gives {1, -49}, and 0 gives {0, 0}. res needs
        // two elements.
        if(id == 0){
            res[0] = 0;
            res[1] = 0;
            return;
        }
        int sinal = 1;
        if(id < 0) sinal = -1;
        id = Math.abs(id);

        String ids = ""+id;

        int tamanho = (int) Math.pow(10, ids.length()-1);

        boolean ehbox = false;
        String primeiro = ""+ids.charAt(0);

        // Any leading digit other than 1 is read as non-box. Values from getMascaredId only start
        // with 1 or 2.
        if(primeiro.equals("1")){
            ehbox = true;
            id -= tamanho;
        }else{
            ehbox = false;
            id -= tamanho*2;
        }

        id *= sinal;

        res[0] = ehbox?1:0;
        res[1] = id;
    }

    /**
     * Cria a receita e a coloca em uma lista que será usada para procurar as receitas.
     * @param id_1
     * @param eh_box1
     * @param quant_1
     * @param id_2
     * @param eh_box2
     * @param quant_2
     * @param id_3
     * @param eh_box3
     * @param quant_3
     * @param id_4
     * @param eh_box4
     * @param quant_4
     * @param id_product
     * @param eh_box_produto
     * @param quant_produto
     * @param add_reverse instrui o método a criar uma receita simples ao contrário.
     * @param addToRecipeBook define se ela será colocada na lista do livro de receita.
     * @param chldrem_do_ultimo se diferente de 0, a receita entra no livro como alternativa da última receita.
     */
    private void cria_receita(int  id_1, boolean eh_box1, int quant_1,
                              int  id_2, boolean eh_box2, int quant_2,
                              int  id_3, boolean eh_box3, int quant_3,
                              int  id_4, boolean eh_box4, int quant_4,
                              int  id_product, boolean eh_box_produto, int quant_produto,
                              boolean add_reverse, boolean addToRecipeBook, int chldrem_do_ultimo){

        // Reverse recipes are built only for single-ingredient recipes. If another slot is used,
        // the product id is logged, the reverse is dropped, and the forward recipe is still
        // registered.
        if(add_reverse) {
            if (id_2 != 0 || id_3 != 0 || id_4 != 0) {
                MLogger.println("reverse improprio " + id_product);
                add_reverse = false;
            }
        }

        RecipeSimple rs;
        // The book entry keeps the raw ids, flags and quantities, plus sprite coordinates for the
        // product and each used ingredient. Boxes look up their coordinates in BlocosTipos, with 1
        // as the second argument; other ids use OtherTipos. Unused slots get no coordinates set
        // here.
        if(addToRecipeBook) {
            rs = new RecipeSimple();
            rs.idProduto = id_product;
            rs.ehBoxProduto = eh_box_produto;
            rs.quantProduto = quant_produto;

            // Only box ids can set an ehEscada flag, and only when BlocosTipos.ehEscada returns
            // non-zero. The same test repeats for each used ingredient slot below.
            if(eh_box_produto){
                rs.X = BlocosTipos.getColuna(id_product,1);
                rs.Y = BlocosTipos.getLinha(id_product,1);
                if(BlocosTipos.ehEscada(rs.idProduto) != 0) rs.ehEscada = true;
            }else{
                rs.X = OtherTipos.getColuna(id_product);
                rs.Y = OtherTipos.getLinha(id_product);
            }

            rs.idIngrediente1 = id_1;
            rs.ehBox1 = eh_box1;
            rs.quant1 = quant_1;

            if(id_1 != 0) {
                if (eh_box1) {
                    rs.X1 = BlocosTipos.getColuna(id_1, 1);
                    rs.Y1 = BlocosTipos.getLinha(id_1, 1);
                    if(BlocosTipos.ehEscada(rs.idIngrediente1) != 0) rs.ehEscada1 = true;
                } else {
                    rs.X1 = OtherTipos.getColuna(id_1);
                    rs.Y1 = OtherTipos.getLinha(id_1);
                }
            }

            rs.idIngrediente2 = id_2;
            rs.ehBox2 = eh_box2;
            rs.quant2 = quant_2;

            if(id_2 != 0) {
                if (eh_box2) {
                    rs.X2 = BlocosTipos.getColuna(id_2, 1);
                    rs.Y2 = BlocosTipos.getLinha(id_2, 1);
                    if(BlocosTipos.ehEscada(rs.idIngrediente2) != 0) rs.ehEscada2 = true;
                } else {
                    rs.X2 = OtherTipos.getColuna(id_2);
                    rs.Y2 = OtherTipos.getLinha(id_2);
                }
            }

            rs.idIngrediente3 = id_3;
            rs.ehBox3 = eh_box3;
            rs.quant3 = quant_3;

            if(id_3 != 0) {
                if (eh_box3) {
                    rs.X3 = BlocosTipos.getColuna(id_3, 1);
                    rs.Y3 = BlocosTipos.getLinha(id_3, 1);
                    if(BlocosTipos.ehEscada(rs.idIngrediente3) != 0) rs.ehEscada3 = true;
                } else {
                    rs.X3 = OtherTipos.getColuna(id_3);
                    rs.Y3 = OtherTipos.getLinha(id_3);
                }
            }

            rs.idIngrediente4 = id_4;
            rs.ehBox4 = eh_box4;
            rs.quant4 = quant_4;

            if(id_4 != 0) {
                if (eh_box4) {
                    rs.X4 = BlocosTipos.getColuna(id_4, 1);
                    rs.Y4 = BlocosTipos.getLinha(id_4, 1);
                    if(BlocosTipos.ehEscada(rs.idIngrediente4) != 0) rs.ehEscada4 = true;
                } else {
                    rs.X4 = OtherTipos.getColuna(id_4);
                    rs.Y4 = OtherTipos.getLinha(id_4);
                }
            }

            // A non-zero value nests the entry under lastrs instead of listing it, creating the
            // alternatives list on first use. lastrs must already hold a main entry, so the first
            // book recipe has to pass 0. An alternative need not share the product or ingredients
            // of its page: 135 and 136 are nested under the page for 134.
            if(chldrem_do_ultimo != 0){
                if(lastrs.alternatives == null){
                    lastrs.alternatives = new ArrayList<RecipeSimple>();
                }
                lastrs.alternatives.add(rs);
            }else {
                // A main entry becomes a top-level page, and the anchor for any alternatives that
                // follow.
                listaToRecipeBook.add(rs);
                lastrs = rs;
            }
        }

        // The searchable form of the recipe: a map from masked ingredient id to required quantity,
        // plus the product. getResult divides the grid counts by these quantities.
        Recipes_uniq r = new Recipes_uniq();
        HashMap<Integer,Integer> map = new HashMap<Integer, Integer>();
        r.map = map;

        int mascared_id_1 = getMascaredId(id_1,eh_box1);
        map.put(mascared_id_1, quant_1);

        // The reverse takes the product as its only ingredient and gives back ingredient 1, so 1
        // of 32 box into 2 of 6 also registers 2 of 6 into 1 of 32 box. It passes add_reverse
        // false, which stops the recursion, and addToRecipeBook false, which hides it. It must run
        // before rec_aux is filled below, because the nested call clears and reuses rec_aux.
        if(add_reverse) {
            int id_decomposto = id_product;
            boolean ehb_dec = eh_box_produto;
            int qant_dec = quant_produto;
            cria_receita(id_decomposto, ehb_dec, qant_dec, 0, false, 0, 0, false, 0, 0, false, 0, id_1, eh_box1, quant_1,false,false);
        }

        int mascared_id_2 = 0;
        // Slot 1 is always counted. Callers fill slots from the first without gaps, because the
        // key below takes the first total_ingredientes masked ids in slot order.
        int total_ingredientes = 1;
        if(id_2 != 0) {
            mascared_id_2 = getMascaredId(id_2,eh_box2);
            map.put(mascared_id_2, quant_2);
            total_ingredientes = 2;
        }

        int mascared_id_3 = 0;
        if(id_3 != 0) {
            total_ingredientes++;
            mascared_id_3 = getMascaredId(id_3,eh_box3);
            map.put(mascared_id_3, quant_3);
        }

        int mascared_id_4 = 0;
        if(id_4 != 0) {
            total_ingredientes++;
            mascared_id_4 = getMascaredId(id_4,eh_box4);
            map.put(mascared_id_4, quant_4);
        }

        //seta o produto e o objeto de pesquisa
        r.id_produto = id_product;
        r.eh_box_produto = eh_box_produto;
        r.quantidade_produto = quant_produto;

        // Builds the same kind of key getResult builds from a grid, so a grid with these
        // ingredients reaches this group.
        rec_aux.ingredientes.clear();
        rec_aux.ingredientes.add(mascared_id_1);
        if(total_ingredientes >= 2) {
            rec_aux.ingredientes.add(mascared_id_2);
            if(total_ingredientes >= 3) {
                rec_aux.ingredientes.add(mascared_id_3);
            }if(total_ingredientes >= 4) {
                rec_aux.ingredientes.add(mascared_id_4);
            }
        }
        // A recipe joins the existing group when one with an equal key exists, and starts a new
        // group otherwise. Recipes with identical ingredients therefore share one Recipes_mestre,
        // and getResult tries them in the order they were registered.
        if(total_ingredientes == 1) {
            Recipes_mestre rm;
            int index = lista_metra_n1.indexOf(rec_aux);
            if (index == -1) {
                rm = new Recipes_mestre(mascared_id_1);
                rm.lista_receitas.add(r);
                lista_metra_n1.add(rm);
            } else {
                rm = lista_metra_n1.get(index);
                rm.lista_receitas.add(r);
            }
        }if(total_ingredientes == 2) {

            Recipes_mestre rm;
            int index = lista_metra_n2.indexOf(rec_aux);
            if (index == -1) {
                rm = new Recipes_mestre(mascared_id_1, mascared_id_2);
                rm.lista_receitas.add(r);
                lista_metra_n2.add(rm);
            } else {
                rm = lista_metra_n2.get(index);
                rm.lista_receitas.add(r);
            }
        }if(total_ingredientes == 3) {

            Recipes_mestre rm;
            int index = lista_metra_n3.indexOf(rec_aux);
            if (index == -1) {
                rm = new Recipes_mestre(mascared_id_1, mascared_id_2,mascared_id_3);
                rm.lista_receitas.add(r);
                lista_metra_n3.add(rm);
            } else {
                rm = lista_metra_n3.get(index);
                rm.lista_receitas.add(r);
            }
        }if(total_ingredientes == 4) {

            Recipes_mestre rm;
            int index = lista_metra_n4.indexOf(rec_aux);
            if (index == -1) {
                rm = new Recipes_mestre(mascared_id_1, mascared_id_2,mascared_id_3,mascared_id_4);
                rm.lista_receitas.add(r);
                lista_metra_n4.add(rm);
            } else {
                rm = lista_metra_n4.get(index);
                rm.lista_receitas.add(r);
            }
        }


    }

    /**
     * Registers a main recipe, not an alternative, by passing 0 for chldrem_do_ultimo.
     */
    private void cria_receita(int  id_1, boolean eh_box1, int quant_1,
                              int  id_2, boolean eh_box2, int quant_2,
                              int  id_3, boolean eh_box3, int quant_3,
                              int  id_4, boolean eh_box4, int quant_4,
                              int  id_product, boolean eh_box_produto, int quant_produto,
                              boolean add_reverse, boolean addToRecipeBook){
        cria_receita(id_1, eh_box1, quant_1,
                id_2, eh_box2, quant_2,
                id_3, eh_box3, quant_3,
                id_4, eh_box4, quant_4,
                id_product, eh_box_produto, quant_produto,
                add_reverse, addToRecipeBook, 0);
    }

    /**
     * Call order matters in this method: alternatives attach to the latest main book entry, and
     * groups keep their registration order, which sets the order of getResult's results. Running
     * it again reuses the cleared lists instead of replacing them.
     */
    public void inicializa() {
        
        // On a repeated call the lists are cleared, so no recipe is registered twice.
        if(lista_metra_n1 == null){
            lista_metra_n1 = new ArrayList<Recipes_mestre>();
        }else{
            lista_metra_n1.clear();
        }
        
        if(lista_metra_n2 == null) {
            lista_metra_n2 = new ArrayList<Recipes_mestre>();
        }else{
            lista_metra_n2.clear();
        }
        
        if(lista_metra_n3 == null) {
            lista_metra_n3 = new ArrayList<Recipes_mestre>();
        }else{
            lista_metra_n3.clear();
        }
        
        if(lista_metra_n4 == null) {
            lista_metra_n4 = new ArrayList<Recipes_mestre>();
        }else{
            lista_metra_n4.clear();
        }
        
        // Its starting content is irrelevant, because every use clears the ingredient list first.
        rec_aux = new Recipes_mestre(0);
        
        if(listaToRecipeBook == null){
        	listaToRecipeBook = new ArrayList<RecipeSimple>();
        }else{
        	listaToRecipeBook.clear();
        }
        
        // The first book entry, so it sets lastrs before any alternative needs it. Each call below
        // passes four ingredient triples (id, box flag, quantity; 0 marks an unused slot), then
        // the product triple, add_reverse, addToRecipeBook and, when present, chldrem_do_ultimo.
        cria_receita(  38, true , 1,
        		0   , false, 0,
        		0   , false, 0,
        		0	, false, 0,
        		32, true, 2, false, true);
        
        // With add_reverse true and one ingredient, the hidden recipe from 2 of 6 into 1 of 32 box
        // is registered too. It is the first recipe in group [26].
        cria_receita(  32, true , 1,
        		0   , false, 0,
        		0   , false, 0,
        		0	, false, 0,
        		6, false, 2, true, true);
        
        // Main entry of the two-ingredient group keyed by 32 box (132) and 6 (26). The seven calls
        // after it pass 1, so they list under it as alternatives, each with a different first
        // ingredient and product.
        cria_receita(  32, true , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		106, false, 1, false, true);
                
        cria_receita(  36, true , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		107, false, 1, false, true, 1);
        
        cria_receita(  25, false , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		108, false, 1, false, true, 1);
        
        cria_receita(  7, false , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		109, false, 1, false, true, 1);
        
        cria_receita(  26, false , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		110, false, 1, false, true, 1);

        cria_receita(  534, false , 1,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                537, false, 1, false, true, 1);

        cria_receita(  533, false , 1,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                538, false, 1, false, true, 1);
        
        cria_receita(  46, false , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		111, false, 1, false, true, 1);


        // Same ingredient pair as the recipe for 106, but needing 3 of 32 box. It joins the same
        // group, because the key holds only ids; quantities live in each recipe's map.
        cria_receita(  32, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		112, false, 1, false, true);
                
        cria_receita(  36, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		113, false, 1, false, true, 1);
        
        cria_receita(  25, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		114, false, 1, false, true, 1);
        
        cria_receita(  7, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		115, false, 1, false, true, 1);
        
        cria_receita(  26, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		116, false, 1, false, true, 1);

        cria_receita(  534, false , 3,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                539, false, 1, false, true, 1);

        cria_receita(  533, false , 3,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                540, false, 1, false, true, 1);
        
        cria_receita(  46, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		117, false, 1, false, true, 1);


        // Inputs identical to the recipe for 112, so whenever one of them matches, getResult
        // returns both products.
        cria_receita(  32, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		100, false, 1, false, true);
                
        cria_receita(  36, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		101, false, 1, false, true, 1);
        
        cria_receita(  25, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		102, false, 1, false, true, 1);
        
        cria_receita(  7, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		103, false, 1, false, true, 1);
        
        cria_receita(  26, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		104, false, 1, false, true, 1);

        cria_receita(  534, false , 3,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                535, false, 1, false, true, 1);

        cria_receita(  533, false , 3,
                6   , false, 2,
                0   , false, 0,
                0	, false, 0,
                536, false, 1, false, true, 1);


        cria_receita(  46, false , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		105, false, 1, false, true, 1);
        


        // Fourth recipe in the 132/26 group. A grid with 3 of 32 box and 2 of 6 matches 106 (3/1
        // and 2/2, so 1), 112 (3/3 and 2/2, so 1), 100 (1) and 118 (3/2 and 2/1, so 1), filling
        // all four resp entries. With only 2 of 32 box, 112 and 100 give 2/3 = 0, and only 106 and
        // 118 remain.
        cria_receita(  32, true , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
                118, false, 1, false, true);
                
        cria_receita(  36, true , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		119, false, 1, false, true, 1);
        
        cria_receita(  25, false , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		120, false, 1, false, true, 1);
        
        cria_receita(  7, false , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		121, false, 1, false, true, 1);
        
        cria_receita(  26, false , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		122, false, 1, false, true, 1);

        cria_receita(  534, false , 2,
                6   , false, 1,
                0   , false, 0,
                0	, false, 0,
                541, false, 1, false, true, 1);

        cria_receita(  533, false , 2,
                6   , false, 1,
                0   , false, 0,
                0	, false, 0,
                542, false, 1, false, true, 1);
        
        cria_receita(  46, false , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		123, false, 1, false, true, 1);
        

        // Hidden variants with 37 as box in place of 36. They stay out of the book and leave
        // lastrs alone, so they do not break the run of alternatives.
        cria_receita(  37, true , 1,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		107, false, 1, false, false);
        
        cria_receita(  37, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		113, false, 1, false, false);

        cria_receita(  37, true , 3,
        		6   , false, 2,
        		0   , false, 0,
        		0	, false, 0,
        		101, false, 1, false, false);

        cria_receita(  37, true , 2,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		119, false, 1, false, false);

        // Passes no chldrem_do_ultimo, so it opens a new page and ends the alternatives above.
        cria_receita(  32, true , 4,
        		25  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
                618, false, 1, false, true);

        // Three ingredients, so it goes into lista_metra_n3, and only a grid with exactly these
        // three distinct ingredients reaches it.
        cria_receita(36, true, 1,
                6, false, 2,
                25, false, 1,
                0, false, 0,
                478, false,1,false,true);


        cria_receita(  24, false , 1,
        		6   , false, 1,
        		0   , false, 0,
        		0	, false, 0,
                79, false, 2, false,true);

        // Nested under the page for 79 just above, and needing the same 1 of 6.
        cria_receita(  124, false , 1,
                6   , false, 1,
                0   , false, 0,
                0	, false, 0,
                79, false, 2, false,true, 1);

        cria_receita( 36 , true, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                13, false, 1, false, true);

        cria_receita( 37 , true, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                13, false, 1, false, false);

        cria_receita( 32 , true, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                12, false, 1, false, true);

        // Page for 134. The next two calls nest under it even though they yield 135 and 136, and
        // the recipe for 135 uses 134 itself as an ingredient.
        cria_receita( 12, false, 2,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                134, false, 1, false, true);

        cria_receita( 12, false, 1,
                134, false, 1,
                0, false, 0,
                0, false, 0,
                135, false, 1, false, true, 1);

        cria_receita( 134, false, 2,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                136, false, 1, false, true, 1);



        // Joins group [132] with the earlier recipes that turn 1 of 32 box into 2 of 6 and 8 of 32
        // box into 12. The grid quantity decides which of them fire.
        cria_receita( 32, true, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                29, false, 1, false, true);


        cria_receita( 355, false, 6,
                7, false, 1,
                0, false, 0,
                0, false, 0,
                390, false, 1, false, true, 1);

        cria_receita( 32, true, 6,
                7, false, 1,
                0, false, 0,
                0, false, 0,
                385, false, 1, false, true, 1);


        cria_receita( 27, true, 1,
                7, false, 1,
                0, false, 0,
                0, false, 0,
                395, false, 1, false, true, 1);


        // No page opens between here and the one for 29, so these eight alternatives join it,
        // together with those for 390, 385 and 395.
        cria_receita( 29, false, 1,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                400, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                405, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                410, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                415, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                420, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                425, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                430, false, 1, false, true, 1);

        cria_receita( 29, false, 1,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                435, false, 1, false, true, 1);


        cria_receita( 32, true, 2,
                25, false, 2,
                0, false, 0,
                0, false, 0,
                522, false, 1, false, true);

        cria_receita( 36, true, 2,
                25, false, 2,
                0, false, 0,
                0, false, 0,
                605, false, 1, false, true, 1);

        // Two routes to 702: this three-ingredient recipe and the two-ingredient one from 522 just
        // below. They sit in different lists, so a single grid matches at most one of them.
        cria_receita( 32, true, 2,
                25, false, 2,
                67, false, 1,
                0, false, 0,
                702, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                702, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                68, false, 1,
                0, false, 0,
                704, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                704, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                69, false, 1,
                0, false, 0,
                706, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                706, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                70, false, 1,
                0, false, 0,
                708, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                708, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                71, false, 1,
                0, false, 0,
                710, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                710, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                72, false, 1,
                0, false, 0,
                712, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                712, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                73, false, 1,
                0, false, 0,
                714, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                714, false, 1, false, true, 1);

        cria_receita( 32, true, 2,
                25, false, 2,
                74, false, 1,
                0, false, 0,
                716, false, 1, false, true, 1);

        cria_receita( 522, false, 1,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                716, false, 1, false, true, 1);




        // Needs 6 of id 6 per craft; a grid holding 12 of 6 and 2 of id 2 gives multiplier 2.
        cria_receita( 2, false, 1,
                6, false, 6,
                0, false, 0,
                0, false, 0,
                142, false, 1, false, true);







        cria_receita( 2, false, 1,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                670, false, 1, false, true);

        cria_receita( 2, false, 1,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                671, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                672, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                673, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                674, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                675, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                676, false, 1, false, true, 1);

        cria_receita( 2, false, 1,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                677, false, 1, false, true, 1);


        // Requests a reverse, so the hidden recipe from 4 of 137 into 6 of 6 is registered first,
        // under key [337]. This forward recipe becomes the second entry of group [26].
        cria_receita( 6, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                137, false, 4, true, true);

        // Third entry of group [26]. It needs 8, so it only fires when the grid holds at least 8
        // of id 6.
        cria_receita( 6, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                300, false, 1, false, true);

        // A negative product is masked with its sign kept: -114 non-box becomes -20114, the key of
        // the hidden reverse. A grid holding only 8 of 6 now gets 32 box with multiplier 4 (8/2),
        // 137 with 1 (8/6), 300 with 1 (8/8) and -114 with 1, filling all four resp entries.
        cria_receita( 6, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                -114, false, 1, true, true);


        // Asks for a reverse with two ingredients used, so cria_receita logs 561 and registers
        // only the forward recipe. The call for 562 below behaves the same way.
        cria_receita( 6, false, 6,
                36, false, 2,
                0, false, 0,
                0, false, 0,
                561, false, 1, true, true);

        cria_receita( 6, false, 6,
                462, false, 2,
                0, false, 0,
                0, false, 0,
                562, false, 1, true, true);

        // The box flag on slot 2 makes the key [26, 135], a group distinct from any that uses 35
        // non-box.
        cria_receita( 6, false, 2,
                35, true, 1,
                0, false, 0,
                0, false, 0,
                477, false, 1, false, true);

        // Page for 369 from 4 of 373. The seven calls after it pass 1 and list as its
        // alternatives, most of them with other products.
        cria_receita( 373, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                369, false, 1, false, true);

        cria_receita( 600, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                369, false, 1, false, true, 1);

        // Starts group [225] (25 non-box alone). The recipes for 19 and 20 and for 26 box join it
        // later, each needing a different count.
        cria_receita( 25, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                18, false, 1, false, true, 1);

        cria_receita( 7, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                37, false, 1, false, true, 1);

        cria_receita( 26, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                40, false, 1, false, true, 1);

        cria_receita( 534, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                545, false, 1, false, true, 1);

        cria_receita( 533, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                548, false, 1, false, true, 1);

        cria_receita( 46, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                43, false, 1, false, true, 1);




        // Opens a new page for 370, with the same first ingredients as the run above but doubled
        // quantities. It joins the existing single-ingredient groups.
        cria_receita( 373, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                370, false, 1, false, true);

        cria_receita( 600, false, 16,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                370, false, 1, false, true, 1);

        cria_receita( 25, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                19, false, 1, false, true, 1);

        cria_receita( 7, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                38, false, 1, false, true, 1);

        cria_receita( 26, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                41, false, 1, false, true, 1);

        cria_receita( 534, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                546, false, 1, false, true, 1);

        cria_receita( 533, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                549, false, 1, false, true, 1);

        cria_receita( 46, false, 8,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                44, false, 1, false, true, 1);




        // Page for 371. Its alternatives add a third quantity to groups such as [225], so one grid
        // can match recipes from all three runs.
        cria_receita( 373, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                371, false, 1, false, true);

        cria_receita( 600, false, 12,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                371, false, 1, false, true, 1);

        cria_receita( 25, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                20, false, 1, false, true, 1);

        cria_receita( 7, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                39, false, 1, false, true, 1);

        cria_receita( 26, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                42, false, 1, false, true, 1);

        cria_receita( 534, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                547, false, 1, false, true, 1);

        cria_receita( 533, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                550, false, 1, false, true, 1);

        cria_receita( 46, false, 6,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                45, false, 1, false, true, 1);


        
        // Hidden route into 2 of 32 box from another box; it does not move lastrs.
        cria_receita( 54, true, 1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		32, true, 2, false, false);
        
        // This recipe and the next one invert each other, and both show in the book. add_reverse
        // would not give that, since its reverse is always hidden.
        cria_receita( 94, false, 1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		320, false, 2, false,true);
        
        cria_receita( 320, false, 2,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		94, false, 1, false, true);
        
        // The product quantity 4 is stored in the recipe. getResult reports only the multiplier,
        // the number of crafts.
        cria_receita( 6, false, 1,
                353, false, 1,
                323, false, 1,
                0, false, 0,
                374, false, 4, false, true);

        cria_receita( 6, false, 1,
                353, false, 1,
                326, false, 1,
                0, false, 0,
                374, false, 4, false, true, 1);

        // The first two routes to 516 are hidden. Only the third, with 36 as box, appears in the
        // book, as a new page.
        cria_receita(7, false,1,
        		515, false, 1,
        		0, false, 0,
        		0, false, 0,
        		516, false, 1, false,false);
        
        cria_receita(7, false,1,
        		37, true, 1,
        		0, false, 0,
        		0, false, 0,
        		516, false, 1, false,false);
        
        cria_receita(7, false,1,
        		36, true, 1,
        		0, false, 0,
        		0, false, 0,
        		516, false, 1, false,true);
        
        // Three ingredients give one of 366, which the next recipe needs four of.
        cria_receita(24, false,1,
        		67, false, 1,
        		353, false, 1,
        		0, false, 0,
        		366, false, 1, false,true);
        
        cria_receita(366, false,4,
        		375, false, 2,
        		320, false, 2,
        		0, false, 0,
        		367, false, 1, false,true);
        
        cria_receita(6, false,3,
        		320, false, 3,
        		7, false, 1,
        		0, false, 0,
        		356, false, 1, false,true);
        
        // A two-ingredient page whose alternatives add a third ingredient, so they live in
        // lista_metra_n3. The book groups them even though getResult reaches them through a
        // different list.
        cria_receita(6, false,4,
        		358, false, 2,
        		0, false, 0,
        		0, false, 0,
        		359, false, 16, false,true);
        
        cria_receita(6, false,4,
        		358, false, 2,
        		36, true, 1,
        		0, false, 0,
        		360, false, 16, false,true, 1);
        
        cria_receita(6, false,4,
        		358, false, 2,
        		25, false, 1,
        		0, false, 0,
        		361, false, 16, false,true, 1);
        
        cria_receita(6, false,4,
        		358, false, 2,
        		7, false, 1,
        		0, false, 0,
        		357, false, 16, false,true, 1);
        
        cria_receita(6, false,4,
        		358, false, 2,
        		26, false, 1,
        		0, false, 0,
        		362, false, 16, false,true, 1);

        cria_receita(6, false,4,
                358, false, 2,
                534, false, 1,
                0, false, 0,
                543, false, 16, false,true, 1);

        cria_receita(6, false,4,
                358, false, 2,
                533, false, 1,
                0, false, 0,
                544, false, 16, false,true, 1);
        
        cria_receita(6, false,4,
        		358, false, 2,
        		46, false, 1,
        		0, false, 0,
        		363, false, 16, false,true, 1);
        
        cria_receita(359, false,4,
        		366, false, 1,
        		0, false, 0,
        		0, false, 0,
        		365, false, 4, false,true);
        
        cria_receita(653, false,1,
        		353, false, 1,
        		0, false, 0,
        		0, false, 0,
        		658, false, 1, false,true);
        
        // Box ingredients may sit in any slot. The flag changes the masked key, so 50 as box and
        // 50 non-box would form separate groups.
        cria_receita(32, true,3,
        		50, true, 3,
        		0, false, 0,
        		0, false, 0,
        		28, false, 1, false,true);
        
        cria_receita(32, true,3,
        		58, true, 3,
        		0, false, 0,
        		0, false, 0,
        		27, false, 1, false,true);
        
        // Negative box ids get one extra prefix digit, so -49 as box becomes -1049. These
        // alternatives nest under the page for 27 just above.
        cria_receita(32, true,3,
        		-49, true, 3,
        		0, false, 0,
        		0, false, 0,
        		27, false, 1, false,true, 1);
        
        cria_receita(32, true,3,
        		-48, true, 3,
        		0, false, 0,
        		0, false, 0,
        		684, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-50, true, 3,
        		0, false, 0,
        		0, false, 0,
        		685, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-51, true, 3,
        		0, false, 0,
        		0, false, 0,
        		686, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-52, true, 3,
        		0, false, 0,
        		0, false, 0,
        		687, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-53, true, 3,
        		0, false, 0,
        		0, false, 0,
        		688, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-54, true, 3,
        		0, false, 0,
        		0, false, 0,
        		689, false, 1, false,true, 1);
        cria_receita(32, true,3,
        		-55, true, 3,
        		0, false, 0,
        		0, false, 0,
        		690, false, 1, false,true, 1);
      
        
        cria_receita(2, false,4,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		291, false, 1, false,true);
        
        cria_receita(7, false,3,
        		320, false, 2,
        		0, false, 0,
        		0, false, 0,
        		324, false, 1, false,true);
        
        cria_receita(78, false,1,
        		323, false, 1,
        		0, false, 0,
        		0, false, 0,
        		579, false, 1, false,true);
        
        // Same three ingredients as the recipe for 356, with one less of 320. A grid holding 3 of
        // 6, 3 of 320 and 1 of 7 matches both. With only 2 of 320, the one for 356 gives 2/3 = 0
        // and only 318 remains.
        cria_receita(6, false,3,
        		320, false, 2,
        		7, false, 1,
        		0, false, 0,
        		318, false, 1, false,true);
        
        cria_receita(452, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		453, false, 1, false,true);
        
        // The recipes for 81, 470 and 472 all take 3 of 36 non-box, but they use one, two and
        // three distinct ingredients, so any grid reaches at most one of them.
        cria_receita(36, false,3,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		81, false, 1, false,true);
        
        cria_receita(36, false,3,
        		453, false, 1,
        		0, false, 0,
        		0, false, 0,
        		470, false, 1, false,true);
        
        cria_receita(36, false,3,
        		453, false, 1,
        		456, false, 2,
        		0, false, 0,
        		472, false, 1, false,true);
        
        cria_receita(325, false,1,
        		453, false, 1,
        		0, false, 0,
        		0, false, 0,
        		691, false, 1, false,true);
        
        // Recipe for 299 below uses both ingredients of this one plus 84, so it lands in
        // lista_metra_n3 and never competes with it.
        cria_receita(82, false,1,
        		15, false, 1,
        		0, false, 0,
        		0, false, 0,
        		443, false, 1, false,true);
        
        cria_receita(82, false,1,
        		84, false, 1,
        		0, false, 0,
        		0, false, 0,
        		444, false, 1, false,true, 1);
        
        cria_receita(82, false,1,
        		84, false, 1,
        		15, false, 1,
        		0, false, 0,
        		299, false, 1, false,true);
        
        // Four distinct ingredients, the most a recipe can have, so it is stored in
        // lista_metra_n4.
        cria_receita(82, false,1,
        		459, false, 1,
        		458, false, 1,
        		457, false, 1,
        		460, false, 1, false,true);
        
        cria_receita(82, false,1,
        		459, false, 1,
        		458, false, 1,
        		15, false, 1,
        		461, false, 1, false,true, 1);
        
        cria_receita(62, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		464, false, 1, false,true);
        
        cria_receita(65, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		464, false, 1, false,true, 1);
        
        cria_receita(464, false,1,
        		459, false, 1,
        		458, false, 1,
        		457, false, 1,
        		465, false, 1, false,true);
        
        cria_receita(464, false,1,
        		454, false, 3,
        		0, false, 0,
        		0, false, 0,
        		466, false, 1, false,true);
        
        cria_receita(464, false,1,
        		456, false, 3,
        		0, false, 0,
        		0, false, 0,
        		467, false, 1, false,true);
        
        cria_receita(464, false,1,
        		457, false, 3,
        		0, false, 0,
        		0, false, 0,
        		468, false, 1, false,true);
        
        // Three pages-and-alternatives for 469 that differ only in their second ingredient. Each
        // forms its own two-ingredient group.
        cria_receita(464, false,1,
        		474, false, 3,
        		0, false, 0,
        		0, false, 0,
        		469, false, 1, false,true);
        
        cria_receita(464, false,1,
        		475, false, 3,
        		0, false, 0,
        		0, false, 0,
        		469, false, 1, false,true, 1);
        
        cria_receita(464, false,1,
        		476, false, 3,
        		0, false, 0,
        		0, false, 0,
        		469, false, 1, false,true, 1);
        
        cria_receita(7, false,2,
        		36, true, 1,
        		0, false, 0,
        		0, false, 0,
        		11, false, 1, false,true);
        
        cria_receita(7, false,2,
        		37, true, 1,
        		0, false, 0,
        		0, false, 0,
        		11, false, 1, false,false);
        
        // A box ingredient with quantity 3 in slot 2; the grid must hold at least 3 boxes of 27
        // for a craft.
        cria_receita(7, false,4,
        		27, true, 3,
        		0, false, 0,
        		0, false, 0,
        		364, false, 1, false,true);
        
        // Page for 302, with an alternative that takes 2 of 600 in place of 1 of 373.
        cria_receita(373, false,1,
        		25, false, 1,
        		0, false, 0,
        		0, false, 0,
        		302, false, 1, false,true);
        
        cria_receita(600, false,2,
        		25, false, 1,
        		0, false, 0,
        		0, false, 0,
        		302, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		67, false, 1,
        		0, false, 0,
        		0, false, 0,
        		633, false, 1, false,true);
        
        cria_receita(302, false,1,
        		69, false, 1,
        		0, false, 0,
        		0, false, 0,
        		634, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		70, false, 1,
        		0, false, 0,
        		0, false, 0,
        		635, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		71, false, 1,
        		0, false, 0,
        		0, false, 0,
        		636, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		637, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		73, false, 1,
        		0, false, 0,
        		0, false, 0,
        		638, false, 1, false,true, 1);
        
        cria_receita(302, false,1,
        		74, false, 1,
        		0, false, 0,
        		0, false, 0,
        		639, false, 1, false,true, 1);
        
        cria_receita(373, false,2,
        		25, false, 1,
        		0, false, 0,
        		0, false, 0,
        		442, false, 1, false,true);
        
        cria_receita(600, false,4,
        		25, false, 1,
        		0, false, 0,
        		0, false, 0,
        		442, false, 1, false,true, 1);
        
        // Hidden recipes whose product is also an ingredient: 4 of 62 plus 1 of 63 gives 2 of 63.
        // cria_receita has no rule against this.
        cria_receita(62, false,4,
        		63, false, 1,
        		0, false, 0,
        		0, false, 0,
        		63, false, 2, false,false);
        
        cria_receita(62, false,4,
        		64, false, 1,
        		0, false, 0,
        		0, false, 0,
        		64, false, 2, false,false);
        
        cria_receita(65, false,4,
        		63, false, 1,
        		0, false, 0,
        		0, false, 0,
        		63, false, 2, false,false);
        
        cria_receita(65, false,4,
        		64, false, 1,
        		0, false, 0,
        		0, false, 0,
        		64, false, 2, false,false);
        
        cria_receita(458, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		462, false, 8, false,true);
        
        // Single-ingredient conversions into ids used later as the second ingredient of many
        // recipes.
        cria_receita(66, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		67, false, 1, false,true);
        
        cria_receita(78, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		70, false, 1, false,true);
        
        cria_receita(77, false,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		72, false, 1, false,true);
        
        cria_receita(54, true,1,
        		0, false, 0,
        		0, false, 0,
        		0, false, 0,
        		68, false, 1, false,true);
        
        // Two-ingredient combinations among the ids 68 to 74. The book shows some of them, and the
        // hidden calls below add more combinations for the same products.
        cria_receita(68, false,1,
        		70, false, 1,
        		0, false, 0,
        		0, false, 0,
        		69, false, 1, false,true);
        
        cria_receita(70, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		71, false, 1, false,true);
        
        cria_receita(68, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		73, false, 1, false,true);
        
        cria_receita(68, false,1,
        		70, false, 1,
        		72, false, 1,
        		0, false, 0,
        		74, false, 1, false,true);
        
        // Hidden two-ingredient routes to 74. The book shows 74 only through the three-ingredient
        // recipe above.
        cria_receita(69, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        cria_receita(71, false,1,
        		68, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        cria_receita(73, false,1,
        		70, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        cria_receita(69, false,1,
        		71, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        cria_receita(69, false,1,
        		73, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        cria_receita(71, false,1,
        		73, false, 1,
        		0, false, 0,
        		0, false, 0,
        		74, false, 1, false,false);
        
        // Hidden recipes that return two of one of their ingredients; for example, 69 plus 68
        // gives 2 of 68.
        cria_receita(69, false,1,
        		68, false, 1,
        		0, false, 0,
        		0, false, 0,
        		68, false, 2, false,false);
        
        cria_receita(69, false,1,
        		70, false, 1,
        		0, false, 0,
        		0, false, 0,
        		70, false, 2, false,false);
        
        cria_receita(71, false,1,
        		70, false, 1,
        		0, false, 0,
        		0, false, 0,
        		70, false, 2, false,false);
        
        cria_receita(71, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		72, false, 2, false,false);
        
        cria_receita(73, false,1,
        		68, false, 1,
        		0, false, 0,
        		0, false, 0,
        		68, false, 2, false,false);
        
        cria_receita(73, false,1,
        		72, false, 1,
        		0, false, 0,
        		0, false, 0,
        		72, false, 2, false,false);
        
        

        
        //cria automaticamente o reverso
        cria_receita( 36  , false, 2,
                0   , false, 0,
                0   , false, 0,
                0   , false, 0,
                50  , true , 1,
                true, true);

        // Registers 2 of 94 into 58 box and, through add_reverse, the hidden 1 of 58 box into 2 of
        // 94.
        cria_receita( 94  , false, 2,
                0   , false, 0,
                0   , false, 0,
                0   , false, 0,
                58  , true , 1,
                true, true);


        // 8 of 58 box plus one of the ids 67 to 74 gives 8 of a negative box id. The first is the
        // page, and the other seven nest under it.
        cria_receita( 58, true, 8,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                -48, true, 8, false,true);

        cria_receita( 58, true, 8,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                -49, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                -50, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                -51, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                -52, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                -53, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                -54, true, 8, false,true, 1);

        cria_receita( 58, true, 8,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                -55, true, 8, false,true, 1);

        // The hidden reverse just below is written out by hand rather than requested with
        // add_reverse.
        cria_receita( 67, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                52, true, 1, false,true);

        cria_receita( 52, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                67, false, 4, false,false);

        // A box id appears on both sides: 1 of 52 box plus 79 gives 1 of 51 box.
        cria_receita( 52, true, 1,
                79, false, 1,
                0, false, 0,
                0, false, 0,
                51, true, 1, false,true);


        cria_receita( 61, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                39, true, 1, false,true);

        // Same shape as the 58 box run above, with 39 box and products -85 to -92.
        cria_receita( 39, true, 8,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                -85, true, 8, false,true);

        cria_receita( 39, true, 8,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                -86, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                -87, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                -88, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                -89, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                -90, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                -91, true, 8, false,true, 1);

        cria_receita( 39, true, 8,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                -92, true, 8, false,true, 1);

        // The page for 40 box collects four routes, two from 61 and two from 39 box.
        cria_receita( 61, false, 4,
                62, false, 1,
                0, false, 0,
                0, false, 0,
                40, true, 1, false,true);

        cria_receita( 61, false, 4,
                65, false, 1,
                0, false, 0,
                0, false, 0,
                40, true, 1, false,true, 1);

        cria_receita( 39, true, 1,
                62, false, 1,
                0, false, 0,
                0, false, 0,
                40, true, 1, false,true, 1);

        cria_receita( 39, true, 1,
                65, false, 1,
                0, false, 0,
                0, false, 0,
                40, true, 1, false,true, 1);

        // The key is built in slot order, here with the non-box id first and 8 of 40 box second.
        cria_receita( 67, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -40, true, 8, false,true);

        cria_receita( 68, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -41, true, 8, false,true, 1);

        cria_receita( 69, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -42, true, 8, false,true, 1);

        cria_receita( 70, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -43, true, 8, false,true, 1);

        cria_receita( 71, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -44, true, 8, false,true, 1);

        cria_receita( 72, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -45, true, 8, false,true, 1);

        cria_receita( 73, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -46, true, 8, false,true, 1);

        cria_receita( 74, false, 1,
                40, true, 8,
                0, false, 0,
                0, false, 0,
                -47, true, 8, false,true, 1);

        // Group [132, 267] and its neighbours use 32 box, so they stay apart from the recipes with
        // 32 non-box further down.
        cria_receita( 32, true, 8,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                -77, true, 8, false,true);

        cria_receita( 32, true, 8,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                -78, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                -79, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                -80, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                -81, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                -82, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                -83, true, 8, false,true, 1);

        cria_receita( 32, true, 8,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                -84, true, 8, false,true, 1);

        // Page for 376; the recipes just after it turn 376 plus one of 67 to 74 into 377 to 384.
        cria_receita( 94, false, 4,
                6, false, 2,
                0, false, 0,
                0, false, 0,
                376, false, 1, false,true);

        cria_receita( 376, false, 1,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                377, false, 1, false,true);

        cria_receita( 376, false, 1,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                378, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                379, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                380, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                381, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                382, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                383, false, 1, false,true, 1);

        cria_receita( 376, false, 1,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                384, false, 1, false,true, 1);

        // Each addPincel call adds eight hidden recipes, one for each of 67 to 74, so these eight
        // calls add sixty-four.
        addPincel(377);
        addPincel(378);
        addPincel(379);
        addPincel(380);
        addPincel(381);
        addPincel(382);
        addPincel(383);
        addPincel(384);


        // Two pages with identical inputs (4 of -76 box, masked -1076), so a grid holding them
        // gets both 56 box and 57 box.
        cria_receita(-76, true, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                56, true, 1, false,true);

        cria_receita(-76, true, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                57, true, 1, false,true);


        // A negative product id without the box flag. It is later used as the first ingredient of
        // the -81 run.
        cria_receita( 62, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                -81, false, 1, false,true);

        cria_receita( 65, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                -81, false, 1, false,true, 1);



        cria_receita( 62, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                191, false, 1, false,true);

        cria_receita( 65, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                191, false, 1, false,true, 1);

        // The page for 192 and its seven alternatives pair 191 with each of 67 to 74.
        cria_receita( 191, false, 1,
                68, false, 1,
                0, false, 0,
                0, false, 0,
                192, false, 1, false,true);

        cria_receita( 191, false, 1,
                69, false, 1,
                0, false, 0,
                0, false, 0,
                349, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                70, false, 1,
                0, false, 0,
                0, false, 0,
                345, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                71, false, 1,
                0, false, 0,
                0, false, 0,
                193, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                72, false, 1,
                0, false, 0,
                0, false, 0,
                194, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                73, false, 1,
                0, false, 0,
                0, false, 0,
                346, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                74, false, 1,
                0, false, 0,
                0, false, 0,
                347, false, 1, false,true, 1);

        cria_receita( 191, false, 1,
                67, false, 1,
                0, false, 0,
                0, false, 0,
                348, false, 1, false,true, 1);


        // Here 32 has no box flag, so it masks to 232 and stays separate from 32 box (132).
        cria_receita( -81, false, 1,
                8, false, 1,
                0, false, 0,
                0, false, 0,
                -82, false, 1, false,true);

        cria_receita( -81, false, 1,
                32, false, 1,
                0, false, 0,
                0, false, 0,
                -83, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                9, false, 1,
                0, false, 0,
                0, false, 0,
                -84, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                76, false, 1,
                0, false, 0,
                0, false, 0,
                -85, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                35, false, 1,
                0, false, 0,
                0, false, 0,
                -86, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                36, false, 1,
                0, false, 0,
                0, false, 0,
                -87, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                75, false, 1,
                0, false, 0,
                0, false, 0,
                -88, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                34, false, 1,
                0, false, 0,
                0, false, 0,
                -89, false, 1, false,true, 1);

        // Negative non-box ingredients get the 2 prefix, so -27 becomes -2027.
        cria_receita( -81, false, 1,
                -27, false, 1,
                0, false, 0,
                0, false, 0,
                -90, false, 1, false,true, 1);

        cria_receita( -81, false, 1,
                -28, false, 1,
                0, false, 0,
                0, false, 0,
                -91, false, 1, false,true, 1);

        // Same inputs as the recipe for -14 below, and both are pages, so getResult returns them
        // together. Their alternatives with 375 match together as well.
        cria_receita( 6, false, 4,
                94, false, 2,
                0, false, 0,
                0, false, 0,
                294, false, 1, false,true);

        cria_receita( 6, false, 4,
                375, false, 1,
                0, false, 0,
                0, false, 0,
                294, false, 1, false,true, 1);

        // A four-ingredient page whose alternative replaces 1 of 373 with 2 of 600.
        cria_receita( 373, false, 1,
                375, false, 4,
                358, false, 1,
                74, false, 1,
                626, false, 1, false,true);

        cria_receita( 600, false, 2,
                375, false, 4,
                358, false, 1,
                74, false, 1,
                626, false, 1, false,true, 1);

        cria_receita( 17, false, 1,
                626, false, 1,
                0, false, 0,
                0, false, 0,
                627, false, 1, false,true);

        cria_receita( 6, false, 4,
                94, false, 2,
                0, false, 0,
                0, false, 0,
                -14, false, 1, false,true);

        cria_receita( 6, false, 4,
                375, false, 1,
                0, false, 0,
                0, false, 0,
                -14, false, 1, false,true, 1);

        // Four distinct ingredients, filling every slot that getResult reads.
        cria_receita( -14, false, 1,
                70, false, 1,
                72, false, 1,
                68, false, 1,
                -15, false, 1, false,true);

        // Three ingredients with a box in the middle slot; the key is [24, 158, 294].
        cria_receita( 6, false, 4,
                58,true,3,
                94,false,3,
                0, false, 0,
                195, false, 1, false,true);

        cria_receita( 6, false, 8,
                373, false, 1,
                0, false, 0,
                0, false, 0,
                441, false, 1, false,true);

        cria_receita( 6, false, 8,
                600, false, 2,
                0, false, 0,
                0, false, 0,
                441, false, 1, false,true, 1);

        cria_receita( 6, false, 8,
                24, false, 2,
                0, false, 0,
                0, false, 0,
                530, false, 1, false,true);


        // Page for -105; its seven alternatives keep quantities 8 and 4 except those based on 373
        // and 36.
        cria_receita( 94, false, 8,
                67, false, 4,
                0, false, 0,
                0, false, 0,
                -105,false,1,false,true);

        cria_receita( 94, false, 8,
                68, false, 4,
                0, false, 0,
                0, false, 0,
                -106,false,1,false,true, 1);

        cria_receita( 373, false, 2,
                69, false, 4,
                0, false, 0,
                0, false, 0,
                -107,false,1,false,true, 1);

        cria_receita( 36, false, 8,
                69, false, 4,
                0, false, 0,
                0, false, 0,
                -108,false,1,false,true, 1);

        cria_receita( 94, false, 8,
                74, false, 4,
                0, false, 0,
                0, false, 0,
                -109,false,1,false,true, 1);

        cria_receita( 94, false, 8,
                70, false, 4,
                0, false, 0,
                0, false, 0,
                -110,false,1,false,true, 1);

        cria_receita( 94, false, 8,
                71, false, 4,
                0, false, 0,
                0, false, 0,
                -111,false,1,false,true, 1);

        cria_receita( 355, false, 8,
                74, false, 4,
                0, false, 0,
                0, false, 0,
                -112,false,1,false,true, 1);


        cria_receita(7, false, 4,
                24, false, 2,
                355, false, 2,
                0, false, 0,
                440, false, 1, false,true);

        // Page for one-box-to-one-box conversions. The nine alternatives after it nest under it.
        cria_receita(35, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                117, true, 1, false, true);
        
        // Joins group [132] after the recipes for 6, 12 and 29. A grid of 5 of 32 box gets 6 and
        // 114 box, each with multiplier 5; 12 and 29 give 5/8 and 5/6, both 0, and are dropped.
        cria_receita(32, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                114, true, 1, false, true, 1);
        
        cria_receita(50, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                128, true, 1, false, true, 1);
        
        cria_receita(36, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                116, true, 1, false, true, 1);
        
        cria_receita(30, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                115, true, 1, false, true, 1);
        
        cria_receita(58, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                153, true, 1, false, true, 1);
        
        cria_receita(39, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                118, true, 1, false, true, 1);
        
        cria_receita(40, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                119, true, 1, false, true, 1);
        
        cria_receita(57, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                113, true, 1, false, true, 1);
        
        cria_receita(56, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                112, true, 1, false, true, 1);
        
        // Hidden reverse-style conversions out of a box id, written by hand.
        cria_receita(128, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                36, false, 2, false, false);
        
        cria_receita(37, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                116, true, 1, false, false);
        
        cria_receita(114, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                6, false, 2, false, false);
        
        cria_receita(35, true, 1,
                323, false, 1,
                0, false, 0,
                0, false, 0,
                65, false, 1, false, true);
        
        cria_receita(35, true, 1,
                326, false, 1,
                0, false, 0,
                0, false, 0,
                65, false, 1, false, true, 1);


        // Requests a reverse, so 1 of 25 box into 4 of 24 is also registered, under key [125],
        // apart from 25 non-box (225).
        cria_receita(24, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                25, true, 1, true, true);
        
        // Group [262] now holds the recipes for 464, -81, 191 and 33 box. A grid of 4 of 62 gets
        // multipliers 4, 1, 1 and 1.
        cria_receita(62, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                33, true, 1, true, true);
        
        cria_receita(65, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                34, true, 1, true, true);
        
        // Unlike its neighbours, this one requests no reverse.
        cria_receita(8, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                31, true, 1, false, true);
        
        // Joins group [225] with the recipes for 18, 19 and 20. A grid of 8 of 25 gets 18 with 2
        // (8/4), 19 with 1 (8/8), 20 with 1 (8/6) and 26 box with 2: exactly the four results resp
        // holds.
        cria_receita(25, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                26, true, 1, true, true);
        
        cria_receita(7, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                27, true, 1, true, true);
        
        cria_receita(26, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                28, true, 1, true, true);

        cria_receita(534, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                158, true, 1, true, true);

        cria_receita(533, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                161, true, 1, true, true);
        
        cria_receita(46, false, 4,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                29, true, 1, true, true);
        
        cria_receita(62, false, 4,
                7, false, 1,
                6, false, 2,
                0, false, 0,
                350, false, 1, false, true);
        
        cria_receita(65, false, 4,
                7, false, 1,
                6, false, 2,
                0, false, 0,
                350, false, 1, false, true, 1);
        
        cria_receita(352, false, 1,
                353, false, 1,
                0, false, 0,
                0, false, 0,
                354, false, 1, false, true);
        
        // Needs 64 of 124 and 4 of 453 per craft; a grid holding 128 and 8 gives multiplier 2.
        cria_receita( 124, false, 64,
                453, false, 4,
                0, false, 0,
                0, false, 0,
                532, false, 1, false, true);

        // A four-ingredient recipe whose product 343 feeds the next several recipes.
        cria_receita( 355, false, 1,
                25, false, 1,
                7, false, 1,
                26, false, 1,
                343, false, 1, false, true);



        // The recipes for 176 and 683 share ingredients and quantities, so both are returned
        // together.
        cria_receita( 343, false, 1,
                7, false, 1,
                355, false, 2,
                0, false, 0,
                176, false, 1, false, true);
        
        cria_receita( 343, false, 1,
                7, false, 1,
                355, false, 2,
                0, false, 0,
                683, false, 1, false,true);

        // A grid that also holds 16 of 24 has four distinct ingredients and reaches only the
        // recipe for 295. These three-ingredient pages need the same grid without 24.
        cria_receita( 343, false, 2,
                7, false, 6,
                534, false, 1,
                0, false, 0,
                293, false, 1, false,true);

        cria_receita( 343, false, 2,
                7, false, 6,
                533, false, 1,
                0, false, 0,
                293, false, 1, false,true, 1);
        
        cria_receita( 343, false, 2,
                7, false, 6,
                46, false, 1,
                0, false, 0,
                293, false, 1, false,true, 1);

        cria_receita( 343, false, 2,
                7, false, 6,
                46, false, 6,
                24, false, 16,
                295, false, 1, false,true);

        // From here the hidden pairs of one of 68 to 74 with a second id yield products outside
        // the book, so none of them changes lastrs.
        cria_receita( 68, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                260, false, 1,false,false);

        cria_receita( 69, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                263, false, 1,false,false);

        cria_receita( 70, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                266, false, 1,false,false);

        cria_receita( 71, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                269, false, 1,false,false);

        cria_receita( 72, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                272, false, 1,false,false);

        cria_receita( 73, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                275, false, 1,false,false);

        cria_receita( 74, false,1,
                257, false, 1,
                0, false, 0,
                0, false, 0,
                278, false, 1,false,false);

        cria_receita( 68, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                240, false, 1,false,false);

        cria_receita( 69, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                242, false, 1,false,false);

        cria_receita( 70, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                244, false, 1,false,false);

        cria_receita( 71, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                246, false, 1,false,false);

        cria_receita( 72, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                248, false, 1,false,false);

        cria_receita( 73, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                250, false, 1,false,false);

        cria_receita( 74, false,1,
                238, false, 1,
                0, false, 0,
                0, false, 0,
                252, false, 1,false,false);

        cria_receita( 68, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                241, false, 1,false,false);

        cria_receita( 69, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                243, false, 1,false,false);

        cria_receita( 70, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                245, false, 1,false,false);

        cria_receita( 71, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                247, false, 1,false,false);

        cria_receita( 72, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                249, false, 1,false,false);

        cria_receita( 73, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                251, false, 1,false,false);

        cria_receita( 74, false,1,
                239, false, 1,
                0, false, 0,
                0, false, 0,
                253, false, 1,false,false);

        cria_receita( 68, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                148, false, 1,false,false);

        cria_receita( 69, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                150, false, 1,false,false);

        cria_receita( 70, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                152, false, 1,false,false);

        cria_receita( 71, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                154, false, 1,false,false);

        cria_receita( 72, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                281, false, 1,false,false);

        cria_receita( 73, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                283, false, 1,false,false);

        cria_receita( 74, false,1,
                146, false, 1,
                0, false, 0,
                0, false, 0,
                285, false, 1,false,false);

        cria_receita( 68, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                149, false, 1,false,false);

        cria_receita( 69, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                151, false, 1,false,false);

        cria_receita( 70, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                153, false, 1,false,false);

        cria_receita( 71, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                155, false, 1,false,false);

        cria_receita( 72, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                282, false, 1,false,false);

        cria_receita( 73, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                284, false, 1,false,false);

        cria_receita( 74, false,1,
                147, false, 1,
                0, false, 0,
                0, false, 0,
                286, false, 1,false,false);



        // Same hidden pattern with 195, 196, 198 and 199 as the second ingredient.
        cria_receita( 68, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                201, false, 1,false,false);

        cria_receita( 69, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                207, false, 1,false,false);

        cria_receita( 70, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                213, false, 1,false,false);

        cria_receita( 71, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                219, false, 1,false,false);

        cria_receita( 72, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                224, false, 1,false,false);

        cria_receita( 73, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                218, false, 1,false,false);

        cria_receita( 74, false,1,
                195, false, 1,
                0, false, 0,
                0, false, 0,
                232, false, 1,false,false);

        cria_receita( 68, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                202, false, 1,false,false);

        cria_receita( 69, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                208, false, 1,false,false);

        cria_receita( 70, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                214, false, 1,false,false);

        cria_receita( 71, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                220, false, 1,false,false);

        cria_receita( 72, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                225, false, 1,false,false);

        cria_receita( 73, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                229, false, 1,false,false);

        cria_receita( 74, false,1,
                196, false, 1,
                0, false, 0,
                0, false, 0,
                233, false, 1,false,false);



        cria_receita( 68, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                204, false, 1,false,false);

        cria_receita( 69, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                210, false, 1,false,false);

        cria_receita( 70, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                216, false, 1,false,false);

        cria_receita( 71, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                222, false, 1,false,false);

        cria_receita( 72, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                226, false, 1,false,false);

        cria_receita( 73, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                230, false, 1,false,false);

        cria_receita( 74, false,1,
                198, false, 1,
                0, false, 0,
                0, false, 0,
                234, false, 1,false,false);

        cria_receita( 68, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                205, false, 1,false,false);

        cria_receita( 69, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                211, false, 1,false,false);

        cria_receita( 70, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                217, false, 1,false,false);

        cria_receita( 71, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                223, false, 1,false,false);

        cria_receita( 72, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                227, false, 1,false,false);

        cria_receita( 73, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                231, false, 1,false,false);

        cria_receita( 74, false,1,
                199, false, 1,
                0, false, 0,
                0, false, 0,
                235, false, 1,false,false);



        // One of 67 to 74 plus 8 of 119 box gives 8 of another box id.
        cria_receita( 67, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                120, true, 8,false,false);

        cria_receita( 68, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                121, true, 8,false,false);

        cria_receita( 69, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                122, true, 8,false,false);

        cria_receita( 70, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                123, true, 8,false,false);

        cria_receita( 71, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                124, true, 8,false,false);

        cria_receita( 72, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                125, true, 8,false,false);

        cria_receita( 73, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                126, true, 8,false,false);

        cria_receita( 74, false,1,
                119, true, 8,
                0, false, 0,
                0, false, 0,
                127, true, 8,false,false);


        // Hidden one-to-one conversions from negative box ids into the box ids produced just
        // above.
        cria_receita( -40, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                120, true, 1,false,false);

        cria_receita( -41, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                121, true, 1,false,false);

        cria_receita( -42, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                122, true, 1,false,false);

        cria_receita( -43, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                123, true, 1,false,false);

        cria_receita( -44, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                124, true, 1,false,false);

        cria_receita( -45, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                125, true, 1,false,false);

        cria_receita( -46, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                126, true, 1,false,false);

        cria_receita( -47, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                127, true, 1,false,false);


        // Same pairing with 114 box, yielding 129 to 136 box.
        cria_receita( 67, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                129, true, 8,false,false);

        cria_receita( 68, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                130, true, 8,false,false);

        cria_receita( 69, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                131, true, 8,false,false);

        cria_receita( 70, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                132, true, 8,false,false);

        cria_receita( 71, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                133, true, 8,false,false);

        cria_receita( 72, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                134, true, 8,false,false);

        cria_receita( 73, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                135, true, 8,false,false);

        cria_receita( 74, false,1,
                114, true, 8,
                0, false, 0,
                0, false, 0,
                136, true, 8,false,false);


        // Hidden conversions from -77 to -84 box, matching the products of the 32 box run, into
        // 129 to 136 box.
        cria_receita( -77, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                129, true, 1,false,false);

        cria_receita( -78, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                130, true, 1,false,false);

        cria_receita( -79, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                131, true, 1,false,false);

        cria_receita( -80, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                132, true, 1,false,false);

        cria_receita( -81, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                133, true, 1,false,false);

        cria_receita( -82, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                134, true, 1,false,false);

        cria_receita( -83, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                135, true, 1,false,false);

        cria_receita( -84, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                136, true, 1,false,false);


        // Same pairing with 118 box, yielding 137 to 144 box.
        cria_receita( 67, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                137, true,8,false,false);

        cria_receita( 68, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                138, true,8,false,false);

        cria_receita( 69, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                139, true,8,false,false);

        cria_receita( 70, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                140, true,8,false,false);

        cria_receita( 71, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                141, true,8,false,false);

        cria_receita( 72, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                142, true,8,false,false);

        cria_receita( 73, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                143, true,8,false,false);

        cria_receita( 74, false,1,
                118, true,8,
                0, false, 0,
                0, false, 0,
                144, true,8,false,false);


        // Hidden conversions from -85 to -92 box into 137 to 144 box.
        cria_receita( -85, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                137, true,1,false,false);

        cria_receita( -86, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                138, true,1,false,false);

        cria_receita( -87, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                139, true,1,false,false);

        cria_receita( -88, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                140, true,1,false,false);

        cria_receita( -89, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                141, true,1,false,false);

        cria_receita( -90, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                142, true,1,false,false);

        cria_receita( -91, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                143, true,1,false,false);

        cria_receita( -92, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                144, true,1,false,false);


        // Same pairing with 153 box, yielding 145 to 152 box.
        cria_receita( 67, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                145, true,8,false,false);

        cria_receita( 68, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                146, true,8,false,false);

        cria_receita( 69, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                147, true,8,false,false);

        cria_receita( 70, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                148, true,8,false,false);

        cria_receita( 71, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                149, true,8,false,false);

        cria_receita( 72, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                150, true,8,false,false);

        cria_receita( 73, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                151, true,8,false,false);

        cria_receita( 74, false,1,
                153, true,8,
                0, false, 0,
                0, false, 0,
                152, true,8,false,false);


        // Hidden conversions from -48 to -55 box into 145 to 152 box; these are the last recipes
        // inicializa registers.
        cria_receita( -48, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                145, true,1,false,false);

        cria_receita( -49, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                146, true,1,false,false);

        cria_receita( -50, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                147, true,1,false,false);

        cria_receita( -51, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                148, true,1,false,false);

        cria_receita( -52, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                149, true,1,false,false);

        cria_receita( -53, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                150, true,1,false,false);

        cria_receita( -54, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                151, true,1,false,false);

        cria_receita( -55, true, 1,
                0, false, 0,
                0, false, 0,
                0, false, 0,
                152, true,1,false,false);





    }
    
    /**
     * Registers eight hidden recipes: id plus one of 67 to 74 gives 377 to 384, in that order. For
     * addPincel(380), the pair with 70 gives 380 itself.
     */
    private void addPincel(int id){
    	cria_receita(  id, false, 1,
        		67  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		377, false, 1, false, false);
    	
    	cria_receita(  id, false, 1,
        		68  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		378, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		69  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		379, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		70  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		380, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		71  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		381, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		72  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		382, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		73  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		383, false, 1, false, false);
    	cria_receita(  id, false, 1,
        		74  , false, 1,
        		0   , false, 0,
        		0	, false, 0,
        		384, false, 1, false, false);
    }
    

    /**
     * Searches only the top-level pages, so a product listed only as an alternative returns -1. A
     * product with several pages returns the first index.
     */
    public int procuraitem(boolean ehbox, int id) {
        for(int i = 0; i < listaToRecipeBook.size(); i++) {
            RecipeSimple rs = listaToRecipeBook.get(i);
            if(rs.ehBoxProduto == ehbox &&  rs.idProduto == id) return i;
        }
        return -1;
    }

    /**
     * Indexes the top-level pages. An index at or past the end gives null, while a negative one
     * makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public RecipeSimple getRecipe(int mouseControl) {
        if(mouseControl < listaToRecipeBook.size()) return listaToRecipeBook.get(mouseControl);
        return null;
    }

}
