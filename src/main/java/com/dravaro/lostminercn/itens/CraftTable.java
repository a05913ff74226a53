/*
 * Holds the state of a nine-cell crafting grid whose cells 0, 3 and 6 double as helmet, torso and
 * pants slots, and turns it into up to four recipe results. Callers fill cells through setItem,
 * which calls verificaReceita to ask Recipes for matches and store them in the produto_* arrays.
 * Taking a result goes through pegou_craftado, which drops side items, charges ingredients from
 * cells 1, 2, 4 and 5, unlocks achievements and re-runs verificaReceita. pre_pegou_craftado
 * previews that charge and roll_back_craftado undoes it, sharing quantidade_bkp and map_bkp. Two
 * armor pages are swapped by changeArmorPage, and armor and fuel wear are applied through
 * durabilidade.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.game.ManageInventario;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;

import java.util.HashMap;

public class CraftTable {
	public int n_produtos = 0;
	private int MAX_RECEITAS = 4;
	/**
	 * One Recipes_resp per result slot; Recipes.getResult fills them in place, so the objects are
	 * created once and reused on every verificaReceita.
	 */
	public Recipes_resp [] resp = new Recipes_resp[MAX_RECEITAS];
	/**
	 * Pagina de armaduras ativa (0 ou a segunda pagina)
	 */
	public int armorPag = 0;
	/**
	 * Backup of the four ingredient cells, in the order 1, 2, 4, 5, used to restore a previewed
	 * charge.
	 */
	public int[] quantidade_bkp = new int[4];
	/**
	 * Recipe map saved by pre_pegou_craftado, so the later real charge uses the same map as the
	 * preview.
	 */
	HashMap<Integer, Integer> map_bkp;
	/**
	 * True between pre_pegou_craftado and the next roll_back_craftado; pegou_craftado checks it to
	 * undo the preview before charging for real.
	 */
	private boolean pre_pegou = false;
	/**
	 * Field initializers run before this body, so the four-entry product arrays declared further
	 * down already exist here. A durability of -1 marks a cell whose wear is not tracked.
	 */
	public CraftTable(){		
		for(int i = 0; i < MAX_RECEITAS; i++){
			resp[i] = new Recipes_resp();
			has_produto[i] = false;
			produto_eh_box[i] =  false;
			produto_id[i] = 0;
			produto_quant[i] =  0;
			total_produto_quant[i] = 0;
			produto_durab[i]= 0;
			subtract[i] = 0;
		}
		book = new Book[9];
		pagina = new int[9];
		pagina_aux = new boolean[9];
		quantidade = new int[9];
		//nivel gas por roupa
		durabilidade = new int[9];
		
		for(int i = 0; i< 9; i++){
			pagina[i] = 0;
			pagina_aux[i] = false;
			quantidade[i] = 0;
			durabilidade[i] = -1;
			book[i] = null;
		}
	}
	public Book [] book;
	//item em cada posicao
	public int [] pagina;
	//indica se o item em cada posicao eh bloco
	public boolean [] pagina_aux;
	public int [] quantidade;
	/**
	 * Nivel de durabilidade das armors ou do combustivel nas posicoes
	 */
	public int [] durabilidade;
	
	/**
	 * Returns a new Book holding the text of the first book found in the grid, but only when
	 * result slot qualpos produces id 17 or 627; otherwise null.
	 */
	public Book getBookProduto1(int qualpos) {
		if(produto_id[qualpos] == 627 || produto_id[qualpos] == 17){
			for(int i = 0; i < pagina.length; i++)
				if(book[i] != null) return new Book(book[i].texto);
			return null;
		}
		return null;
	}
	
	/**
	 * Receita encontrada para cada produto
	 */
	public Recipes_uniq [] recipe_aux = new Recipes_uniq[4];
	public boolean [] has_produto = new boolean[4];
	public boolean [] produto_eh_box = new boolean[4];
	public int [] produto_id = new int[4];
	public int [] produto_quant = new int[4];
	public int [] total_produto_quant = new int[4];
	public int [] produto_durab = new int[4];
	public int [] subtract = new int[4];
	/**
	 * Per masked ingredient id, how much of that ingredient is still owed after the cells charged
	 * so far; cleared at the start of each charge.
	 */
	private HashMap<Integer, Integer> subtract_aux = new HashMap<Integer, Integer>();
	
	/**
	 * Consumes the ingredients for quant units taken from result slot qual, then clears that slot
	 * and re-runs verificaReceita. The achievement checks read produto_id and produto_eh_box, so
	 * they must run before the reset at the end.
	 */
	public void pegou_craftado(int quant, int qual){
		
		if(!Achievements.jaFezO(16)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(79 == produto_id[qual]){
					int add_a = 0;
					for(int i = 0; i< pagina.length; i++){
						if(pagina[i] == 24){
							add_a = 1;
						}
					}				
					if(add_a == 1){
						Achievements.fezO(16);
					}				
				}
		}
		if(!Achievements.jaFezO(17)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(79 == produto_id[qual]){
					int add_a = 0;
					for(int i = 0; i< pagina.length; i++){
						if(pagina[i] == 124){
							add_a = 1;
						}
					}				
					if(add_a == 1){
						Achievements.fezO(17);
					}				
				}
		}
		
		// Side items are dropped at the renderer's last_pos. A crafted id 17 drops a copy of the
		// first grid book; ids 65 and 374 drop an item when cell 323 or 326 is present, checked in
		// grid order.
		if(quant > 0 && produto_eh_box[qual] == false ){
			if(produto_id[qual] == 17){
				for(int i = 0; i< pagina.length; i++){
					if(book[i] != null){
						ClassContainer.renderer.joga_item_no_chao(17, false, 1, -1, book[i], ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], true, false);
						break;
					}
				}
			}
			if(produto_id[qual] == 65){
				for(int i = 0; i< pagina.length; i++){
					if(pagina[i] == 323){
						ClassContainer.renderer.joga_item_no_chao(291, false, quant, -1, null, ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], true, false);						
						break;								
					}
					if(pagina[i] == 326){
						ClassContainer.renderer.joga_item_no_chao(324, false, quant, -1, null, ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], true, false);
						break;
					}
				}
			}
			if(produto_id[qual] == 374){
				// Integer division with a floor of one, so taking 9 gives q = 2 and taking 3 gives
				// q = 1.
				int q = quant / 4;
				if(q <= 0) q = 1;
				for(int i = 0; i< pagina.length; i++){
					if(pagina[i] == 323){
						ClassContainer.renderer.joga_item_no_chao(291, false, q, -1, null, ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], true, false);						
						break;								
					}
					if(pagina[i] == 326){
						ClassContainer.renderer.joga_item_no_chao(324, false, q, -1, null, ClassContainer.renderer.last_pos[0], ClassContainer.renderer.last_pos[1], true, false);
						break;
					}
				}
			}
		}
						 
		// After a preview, the cells are first restored from quantidade_bkp so the real charge
		// starts from the original counts.
		HashMap<Integer, Integer> map = null;
		if(pre_pegou == true){
			roll_back_craftado();
			if(map_bkp!= null) map = map_bkp;
		}else{
			map = recipe_aux[qual].map;
		}
		subtract_aux.clear();
		
		// Number of crafts taken: subtract holds the recipe yield, so taking 8 of a recipe that
		// yields 4 gives fator = 2.
		int fator = quant / subtract[qual];
		int k = 0;
		int add = 0;
		// Only cells 1, 2, 4 and 5 (the 2x2 crafting area) are charged; k maps to those cells in
		// that order.
		while(k < 4){
			int ppos = 1; if(k == 1) ppos = 2; if(k == 2) ppos = 4; if(k == 3) ppos = 5;
			//subtrai + que a quantidade usada na posicao atual
			if(quantidade[ppos] > 0){
				int get_mask = Recipes.getIntancia().getMascaredId(pagina[ppos], pagina_aux[ppos]);
				//subtract por celula pode ser de item pode ser de bloco tb
				Integer e = subtract_aux.get(get_mask);						
				if(e == null){
					e = map.get(get_mask) * fator;
				}
				//subtraiu todo item
				if(quantidade[ppos] >= e){ 
					add = (quantidade[ppos] - e);///item q sobrou
					subtract_aux.put(get_mask, 0);
				}
				else{ 
					add = - (e - quantidade[ppos]);//item que esta faltando
					subtract_aux.put(get_mask, -add);
				}
				//se sobrou vai-se so deixar a quantidade igual a sobra, e o e aux ja ta o certo
				
				quantidade[ppos] = quantidade[ppos] - e;
				if(quantidade[ppos] <= 0){
					//zera Item
					zeraItem(ppos);
				}
				
			}
			// Records the count left after the charge.
			quantidade_bkp[k] = quantidade[ppos];
			k++;
		}
		
		if(!Achievements.jaFezO(8)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(OtherTipos.ehPicareta(produto_id[qual])){
					Achievements.fezO(8);
				}
		}
		if(!Achievements.jaFezO(9)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(OtherTipos.isEspada(produto_id[qual], false)){
					Achievements.fezO(9);
				}
		}
		if(!Achievements.jaFezO(20)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(13 == produto_id[qual]){
					Achievements.fezO(20);
				}
		}
		if(!Achievements.jaFezO(19)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(12 == produto_id[qual]){
					Achievements.fezO(19);
				}
		}
		
		if(!Achievements.jaFezO(30)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(OtherTipos.getToolN(produto_id[qual]) >= 3){
					Achievements.fezO(30);
				}
		}
		if(!Achievements.jaFezO(31)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(OtherTipos.isRoupa(produto_id[qual]) != -1 && OtherTipos.defesePoints(produto_id[qual]) > 0){
					Achievements.fezO(31);
				}
		}
		// Unlocked when exactly 64 units are taken, whatever the product.
		if(!Achievements.jaFezO(14)){
			if(quant == 64){
				Achievements.fezO(14);
			}
		}
		if(!Achievements.jaFezO(41)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(72 == produto_id[qual]){
				Achievements.fezO(41);
			}
		}
		
		if(!Achievements.jaFezO(42)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(70 == produto_id[qual]){
				Achievements.fezO(42);
			}
		}
		if(!Achievements.jaFezO(43)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(68 == produto_id[qual]){
				Achievements.fezO(43);
			}
		}
		
		if(!Achievements.jaFezO(63)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(OtherTipos.ehVaso(produto_id[qual])){
				Achievements.fezO(63);
			}
		}
		
		if(!Achievements.jaFezO(44) || !Achievements.jaFezO(73)){
			if(quant > 0 && produto_eh_box[qual] == false)		
			if(OtherTipos.ehCorMixada(produto_id[qual])){
				if(!Achievements.jaFezO(44))Achievements.fezO(44);
			}
			else
				if(!Achievements.jaFezO(73) && OtherTipos.ehSofaColorido(produto_id[qual])){
					Achievements.fezO(73);
				}
		}
		
		if(!Achievements.jaFezO(72)){
			if(produto_eh_box[qual] == false)
			if(OtherTipos.ehChapeu(produto_id[qual])){
				Achievements.fezO(72);
			}
		}
		if(!Achievements.jaFezO(94) || !Achievements.jaFezO(93)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(295 == produto_id[qual]){
				if(!Achievements.jaFezO(94))Achievements.fezO(94);
			}
			else{
				if(!Achievements.jaFezO(93) && 293 == produto_id[qual]){
					Achievements.fezO(93);
				}
			}
		}
		if(!Achievements.jaFezO(104)){
			if(quant > 0 && produto_eh_box[qual] == false)
			if(367 == produto_id[qual]){
				Achievements.fezO(104);
			}
		}
		
		// For box products fezO is called once per unit taken instead of once.
		if(!Achievements.jaFezO(83)){
			if(quant > 0 && produto_eh_box[qual] == true)
			if(29 == produto_id[qual]){
				for(int i = 0; i < quant; i++)
					Achievements.fezO(83);
			}
		}
		if(!Achievements.jaFezO(70)){
			if(quant > 0 && produto_eh_box[qual] == true)
			if(28 == produto_id[qual]){
				for(int i = 0; i < quant; i++)
					Achievements.fezO(70);
			}
		}
		
		if(!Achievements.jaFezO(62)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(produto_id[qual] == 63 
						|| produto_id[qual] == 64
						|| produto_id[qual] == -81){
					Achievements.fezO(62);
			}
		}
		
		if(!Achievements.jaFezO(149)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(produto_id[qual] == 658){
					Achievements.fezO(149);
			}
		}
		
		if(!Achievements.jaFezO(46)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(produto_id[qual] == 299){
					Achievements.fezO(46);
			}
		}
		
		if(!Achievements.jaFezO(124)){
			if(quant > 0 && produto_eh_box[qual] == false)
				if(produto_id[qual] == 465){
					Achievements.fezO(124);
			}
		}
		
		
		// Resets the taken slot; verificaReceita then recomputes results from the charged grid.
		produto_eh_box[qual] = false;
		produto_id[qual] = 0;
		has_produto[qual] = false;
		produto_quant[qual] = 0;
		total_produto_quant[qual] = 0;
		produto_durab[qual] = -1;
		verificaReceita();
	}
	/**
	 * Applies the same per-ingredient charge as pegou_craftado, but first stores the original
	 * counts in quantidade_bkp and clamps cells at zero instead of clearing them. This lets the
	 * grid show what is left before the take is confirmed or rolled back.
	 */
	public void pre_pegou_craftado(int quant, int qual){
		pre_pegou = true;
		subtract_aux.clear();
		
		// Same crafts count as in pegou_craftado: quant divided by the recipe yield.
		int fator = quant / subtract[qual];
		
		if( recipe_aux == null) return;
		HashMap<Integer, Integer> map = recipe_aux[qual].map;
		if(map == null) return;
		
		map_bkp = map;
		int k = 0;
		int lin = 0;
		while(k < 4){
			// Maps k = 0, 1, 2, 3 to cells 1, 2, 4, 5.
			lin = (k == 1)?2:1; lin = (k == 2)?4:lin;
			lin = (k == 3)?5:lin;
			quantidade_bkp[k] = quantidade[lin];
			if(quantidade[lin] > 0){
				int get_mask = Recipes.getIntancia().getMascaredId(pagina[lin], pagina_aux[lin]);
				//subtract por celula pode ser de item pode ser de bloco tb
				int e = 0;
				if(subtract_aux.get(get_mask) == null){
					if(map != null){
						// If the ingredient is missing from the map, the unboxing throws and each
						// craft is charged one unit per cell.
						try{
							e = map.get(get_mask) * fator;
						}catch(Exception e_ex){
							e = fator;
						}
					}else{
						e = fator;
					}
				}else{
					e= subtract_aux.get(get_mask);
				}
				//subtraiu todo item
				if(quantidade[lin] >= e) 
					subtract_aux.put(get_mask, 0);
				else 
					subtract_aux.put(get_mask, e - quantidade[lin]);
				//se sobrou vai-se so deixar a quantidade igual a sobra, e o e aux ja ta o certo
				quantidade[lin] = quantidade[lin] - e;
				if(quantidade[lin] <= 0){
					quantidade[lin] = 0;
				}
			}
			k++;
		}
	}
	
	/**
	 * Restores cells 1, 2, 4 and 5 from quantidade_bkp and zeroes the backup, so a second roll
	 * back leaves all four cells at zero.
	 */
	public void roll_back_craftado(){
		pre_pegou = false;
		int k = 0;
		int lin = 0;
		while(k < 4){
			lin = (k == 1)?2:1; lin = (k == 2)?4:lin;
			lin = (k == 3)?5:lin;
			quantidade[lin] = quantidade_bkp[k];
			quantidade_bkp[k] = 0;
			k++;
		}
	}
	
	/**
	 * Negative indexes are ignored; otherwise the cell is emptied and its wear marked untracked.
	 */
	public void zeraItem(int i){
		if(i >= 0){
			book[i] = null;
			pagina[i] = 0;
			pagina_aux[i] = false;
			quantidade[i] = 0;
			durabilidade[i] = -1;
		}
	}
	
	/**
	 * Plays the break effect for the item id still stored in the cell, so callers must run it
	 * before clearing that cell.
	 */
	public void quebraEffect(int pos){
		ManejaEfeitos.getInstance().quebra();
		ClassContainer.renderer.ItemBreak(pagina[pos], null);
	}
	/**
	 * Clears only the id and wear, keeping the count and book, after the effect has read the id.
	 */
	private void quebraArmor(int pos){
		quebraEffect(pos);
		pagina[pos] = 0;
		durabilidade[pos] = -1;
	}
	public boolean isEquip(int is){return (OtherTipos.isRoupa(is) != -1);}
	public boolean validI(int i){return (i == 0 || i == 3 || i == 6);}
	/**
	 * Reports whether a non-block item fits cell i. A count of 0 is treated as removing, which
	 * every armor cell accepts. Otherwise the clothing kind from OtherTipos.isRoupa must match the
	 * cell: helmet at 0, torso at 3, pants at 6.
	 */
	public boolean podeEquipar(int i, int id, boolean is_block, int n){
		if(is_block == false){
			if(n == 0) id = 0;
			//eh corpo
			if(i == 0 || i == 3 || i == 6){
				int roupa = OtherTipos.isRoupa(id);
				if( roupa != 0 || id == 0){					
					if(i == 0)
						if(roupa == Armors.CAPACETE || id == 0)
							return true;
					if(i == 3)
						if(roupa == Armors.TRONCO || id == 0)
							return true;
					if(i == 6)
						if(roupa == Armors.CALCA || id == 0)
							return true;
				}
			}
		}
		return false;
	}
	/**
	 * Stored copies of the three armor cells for pages 0 and 1, indexed helmet 0, torso 1, pants
	 * 2.
	 */
	public int [] pagina1Armor = new int[3];
	public int [] durabilidade1Armor = new int[3];
	public int [] quantidade1Armor = new int[3];
	public int [] pagina2Armor = new int[3];
	public int [] durabilidade2Armor = new int[3];
	public int [] quantidade2Armor = new int[3];
	
	/**
	 * Writes an armor cell and mirrors it into the active page's arrays, then tells mi about the
	 * new helmet, top or pants. It returns true when the piece fits the cell or the cell is being
	 * emptied. An emptied cell gets count 0 and wear -1.
	 */
	private boolean setEquip(int i, int id, boolean is_block, int n, ManageInventario mi, int durab){
			if(is_block == false){
				if(n == 0) id = 0;
				//eh corpo
				if(i == 0 || i == 3 || i == 6){
					int roupa = OtherTipos.isRoupa(id);
					book[i] = null;
					pagina_aux[i] = false;
					quantidade[i] = 1;
					if(id == 0)
						quantidade[i] = 0;
					if( roupa != 0 || id == 0){
						int pag = 0;
						if(i == 3) pag = 1;
						if(i == 6) pag = 2;
						int [] pagArmor, durabArmor, quantArmor;
						if(armorPag == 0){							
							pagArmor = pagina1Armor;
							durabArmor = durabilidade1Armor;
							quantArmor = quantidade1Armor;
						}else{
							pagArmor = pagina2Armor;
							durabArmor = durabilidade2Armor;
							quantArmor = quantidade2Armor;
						}
						pagArmor[pag] = id;
						durabArmor[pag] = durab;
						quantArmor[pag] = 1;
						
						if(i == 0)
							if(roupa == Armors.CAPACETE){
								pagina[i] = id;
								durabilidade[i] = durab;
								mi.addCapacete(id);
								return true;
							}
							else if(id == 0){
								pagina[i] = id;
								durabilidade[i] = -1;
								mi.addCapacete(id);
								return true;
							}
						if(i == 3)
							if(roupa == Armors.TRONCO){
								pagina[i] = id;
								durabilidade[i] = durab;
								mi.addBlusa(id);
								return true;
							}
							else if(id == 0){
								pagina[i] = id;
								durabilidade[i] = -1;
								mi.addBlusa(id);
								return true;
							}
						if(i == 6)
							if(roupa == Armors.CALCA){
								pagina[i] = id;
								durabilidade[i] = durab;
								mi.addCalca(id);
								return true;
							}
							else if(id == 0){
								pagina[i] = id;
								durabilidade[i] = -1;
								mi.addCalca(id);
								return true;
							}
					}
				}
			}
			return false;
	}
	/**
	 * Order matters: the live armor cells are saved into the current page before armorPag changes,
	 * then the pages are swapped. The target page is loaded into cells 0, 3 and 6, and mi is told
	 * of each piece.
	 */
	public void changeArmorPage(int i, ManageInventario mi){		
		int[] pagArmor, durabArmor, quantArmor;
		if(armorPag == 0){
			pagArmor = pagina1Armor;
			durabArmor = durabilidade1Armor;
			quantArmor = quantidade1Armor;
		} else{
			pagArmor = pagina2Armor;
			durabArmor = durabilidade2Armor;
			quantArmor = quantidade2Armor;
		}
		pagArmor[0] = pagina[0];
		durabArmor[0] = durabilidade[0];
		quantArmor[0] = quantidade[0];
		pagArmor[1] = pagina[3];
		durabArmor[1] = durabilidade[3];
		quantArmor[1] = quantidade[3];
		pagArmor[2] = pagina[6];
		durabArmor[2] = durabilidade[6];
		quantArmor[2] = quantidade[6];
		
		armorPag = i;
		if(i == 0){
			pagArmor = pagina1Armor;
			durabArmor = durabilidade1Armor;
			quantArmor = quantidade1Armor;
		} else{
			pagArmor = pagina2Armor;
			durabArmor = durabilidade2Armor;
			quantArmor = quantidade2Armor;
		}
		pagina[0] = pagArmor[0];
		durabilidade[0] = durabArmor[0];
		quantidade[0] = quantArmor[0];
		mi.addCapacete(pagina[0]);
		
		pagina[3] = pagArmor[1];
		durabilidade[3] = durabArmor[1];
		quantidade[3] = quantArmor[1];
		mi.addBlusa(pagina[3]);
		
		pagina[6] = pagArmor[2];
		durabilidade[6] = durabArmor[2];
		quantidade[6] = quantArmor[2];
		mi.addCalca(pagina[6]);
	}
	/**
	 * Empties all nine cells, armor included, re-evaluates recipes and tells mi that no armor is
	 * worn.
	 */
	public void clearAll(ManageInventario mi){
		for(int i = 0; i< 9; i++){
			pagina[i] = 0;
			pagina_aux[i] = false;
			quantidade[i] = 0;
			durabilidade[i] = -1;
			book[i] = null;
		}
		verificaReceita();
		mi.addCapacete(0);
		mi.addBlusa(0);
		mi.addCalca(0);
	}
	/**
	 * Limpa apenas as posicoes de craft, mantendo as posicoes de armadura (0, 3 e 6)
	 */
	public void clearOnlyCraftingTable(){
		for(int i = 0; i< 9; i++){
			if(i != 0 && i != 3 && i != 6){
				pagina[i] = 0;
				pagina_aux[i] = false;
				quantidade[i] = 0;
				durabilidade[i] = -1;
				book[i] = null;
			}
		}
		verificaReceita();
	}
	/**
	 * Zeroes the page-2 ids and wear, leaving the page-2 counts as they were.
	 */
	public void reset_pag2(){
		pagina2Armor[0] = 0;
		pagina2Armor[1] = 0;
		pagina2Armor[2] = 0;
		
		durabilidade2Armor[0] = 0;
		durabilidade2Armor[1] = 0;
		durabilidade2Armor[2] = 0;
	}
	/**
	 * Fills cell i with n of id. Armor cells go through setEquip and never re-run recipes. Other
	 * cells cap the count at 64 and mark wear untracked for blocks and for items without a
	 * maxGastavel limit. An n of 0 or less empties the cell. A negative i only re-runs recipes
	 * when verifica_receita is set.
	 */
	public void setItem(int i, int id, boolean is_block, int n, boolean verifica_receita, int durab, Book livro, ManageInventario mi){
		boolean verificar = false;
		if(i >= 0){
		if(n > 0){
			if(i == 0 || i == 3 || i == 6){
				setEquip(i, id, is_block, n, mi, durab);
			} else{
				int q = (n <= 64)?n:64;
				book[i] = livro;
				pagina[i] = id;
				pagina_aux[i] = is_block;
				quantidade[i] = q;
				if(is_block){
					durabilidade[i] = -1;
				}else{
					if(OtherTipos.maxGastavel(id, false) == -1) durabilidade[i] = -1;
					else durabilidade[i] = durab;
				}
				if(id == 0)
					quantidade[i] = 0;
				verificar = verifica_receita;
			}
		}else{
			if(i == 0 || i == 3 || i == 6){
				setEquip(i, 0, false, 0, mi, -1);
			} else{
				zeraItem(i);
				verificar = verifica_receita;
			}
		}		
		
		}else{
			verificar = verifica_receita;
		}
		if(verificar)verificaReceita();
	}
	
	
	/**
	 * Takes v wear from every worn armor piece that tracks wear and gives defense. A piece that
	 * reaches zero is broken and removed from the player on the renderer.
	 */
	public void gastaArmor(int v){
		int idx;
		if(pagina[idx = 0] != 0 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] -= v;
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.CAPACETE);
			}
		}
		if(pagina[idx = 3] != 0 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] -= v;
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.TRONCO);
			}
		}
		if(pagina[idx = 6] != 0 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] -= v;
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.CALCA);
			}
		}
	}
	public int getCapacete(){return pagina[0];}
	public int getTorso(){return pagina[3];}
	public int getCalca(){return pagina[6];}
	public int getDurabCapacete(){return durabilidade[0];}
	public int getDurabTorso(){return durabilidade[3];}
	public int getDurabCalca(){return durabilidade[6];}
	
	public int getCapacete_pag2(){return pagina2Armor[0];}
	public int getTorso_pag2(){return pagina2Armor[1];}
	public int getCalca_pag2(){return pagina2Armor[2];}
	public int getDurabCapacete_pag2(){return durabilidade2Armor[0];}
	public int getDurabTorso_pag2(){return durabilidade2Armor[1];}
	public int getDurabCalca_pag2(){return durabilidade2Armor[2];}
	
	/**
	 * Rebuilds all four result slots from the grid. A slot's count is the multiplier times the
	 * recipe yield, capped at 64, while the total keeps the uncapped value. Example: yield 4 and
	 * multiplier 20 give 80, shown as 64 with total 80.
	 */
	public void verificaReceita(){
		//procura receitas
		Recipes.getIntancia().getResult(pagina,pagina_aux,quantidade,resp);
		n_produtos = 0;
		for(int i = 0; i< MAX_RECEITAS; i++){
			if(resp[i].receita != null){
				has_produto[i] = true;
				subtract[i] = resp[i].receita.quantidade_produto;
				produto_quant[i] = resp[i].multiplicador * subtract[i];
				total_produto_quant[i] = produto_quant[i];
				if(produto_quant[i] > 64) produto_quant[i] = 64;
				produto_eh_box[i] =resp[i].receita.eh_box_produto;
				produto_id[i] = resp[i].receita.id_produto;
				recipe_aux[i] = resp[i].receita;
				// Box products leave produto_durab as it was.
				if(!produto_eh_box[i]){
					produto_durab[i] = OtherTipos.maxGastavel(produto_id[i], false);					
				}
				n_produtos++;
			}else{
				recipe_aux[i] = null;
				produto_eh_box[i] = false;
				produto_id[i] = 0;
				has_produto[i] = false;
				produto_quant[i] = 0;
				total_produto_quant[i] = 0;
				produto_durab[i] = -1;
			}
			// Id 627 is shown as 17 after the lookup, which is why getBookProduto1 also accepts
			// 17.
			if(produto_id[i] == 627) produto_id[i] = 17;
		}		
	}
	
	
	
	
	/**
	 * Fuel use per second for the torso cell and the fraction built up toward the next unit.
	 */
	private float perSecond = 4;
	private float acc = 0;
		
		/**
		 * Burns the fuel stored as the torso cell's wear. At perSecond 4 and dt 0.016, acc grows
		 * 0.064 a call, so one unit is used about every 16 calls. Any amount past 1 is dropped
		 * when acc resets. Returns what is left, or -1 once empty, clamping negative values to 0.
		 */
		public int gastaComb(float dt){
			if(durabilidade[3] > 0){
				acc = acc + perSecond * dt;
				if(acc >= 1){
					durabilidade[3]--;
					acc = 0;
				}
				return durabilidade[3];
			}else{
				durabilidade[3] = 0;
			}
			return -1;
		}
	
	/**
	 * Adds q fuel to the torso cell, capped at the maxGastavel of the item there. Example: max
	 * 100, current 90, q 20 gives 100.
	 */
	public void putComb(int q){
		int max = OtherTipos.maxGastavel(pagina[3], false);
				durabilidade[3] = durabilidade[3] + q;
			if(durabilidade[3] > max) 
				durabilidade[3] = max;
	}
	
	/**
	 * Cuts the wear of each worn armor piece to 70%, truncated, so 10 becomes 7 and 1 becomes 0,
	 * which breaks the piece. A torso of id 295 is left untouched.
	 */
	public void penalizaArmor(){
		
		int idx;
		if(pagina[idx = 0] != 0 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] = (int)(durabilidade[idx] * 0.7f);
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.CAPACETE);
			}
		}
		if(pagina[idx = 3] != 0 && pagina[idx] != 295 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] = (int)(durabilidade[idx] * 0.7f);
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.TRONCO);
			}
		}
		if(pagina[idx = 6] != 0 && durabilidade[idx] != -1 && OtherTipos.defesePoints(pagina[idx]) > 0){
			durabilidade[idx] = (int)(durabilidade[idx] * 0.7f);
			if(durabilidade[idx] <= 0){
				quebraArmor(idx);
				ClassContainer.renderer.addArmorToPlayer(-1, Armors.CALCA);
			}
		}
	}
	
	/**
	 * @return true se a durabilidade da roupa chegou a zero
	 */
	public boolean gastaRoupa(int qual, int q, boolean msm_torso){
		int idx = 0;
		if(qual == Armors.CAPACETE)
		if(pagina[idx = 0] != 0 && durabilidade[idx] != -1){
			durabilidade[idx] -= q;
			if(durabilidade[idx] <= 0){
				durabilidade[idx] = 0;
				if(msm_torso){					
					quebraArmor(idx);
					ClassContainer.renderer.addArmorToPlayer(-1, Armors.CAPACETE);	
				}
				return true;
			}
			return false;
		}
		if(qual == Armors.TRONCO)
		if(pagina[idx = 3] != 0  && durabilidade[idx] != -1){
			durabilidade[idx] -= q;
			if(durabilidade[idx] <= 0){
				durabilidade[idx] = 0;
				if(msm_torso){					
					quebraArmor(idx);
					ClassContainer.renderer.addArmorToPlayer(-1, Armors.TRONCO);
				}
				return true;
			}
			return false;
		}
		if(qual == Armors.CALCA)
		if(pagina[idx = 6] != 0 && durabilidade[idx] != -1){
			durabilidade[idx] -= q;
			if(durabilidade[idx] <= 0){
				durabilidade[idx] = 0;
				if(msm_torso){					
					quebraArmor(idx);
					ClassContainer.renderer.addArmorToPlayer(-1, Armors.CALCA);
				}
				return true;
			}
			return false;
		}
		return false;
	}
}
