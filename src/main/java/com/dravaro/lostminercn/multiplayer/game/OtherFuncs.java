/*
 * Keeps the renderer's visible_dps list of dropped items in step with remote events: spawning an
 * item at a position, changing its quantity, removing it, or moving it into the inventory. Lookups
 * go through getDP, which matches MYID, item id and box flag, and the methods that remove an item
 * then return it to PoolObjs.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.PoolObjs;
import com.dravaro.lostminercn.utils.ClassContainer;

public class OtherFuncs {

	
	public static void clearDP(int ID,int iditem, boolean ehbox) {
		DroppedItem dp = getDP(ID,iditem,ehbox,true);

		if(dp!=null) {
			PoolObjs.getInstance().freeObj(dp);
		}
	}

	
	/**
	 * Walks at most size nodes from a reset cursor, and remove_atual relies on the cursor still
	 * resting on the match after the break. The final reset leaves the list ready for the next
	 * scan.
	 */
	public static DroppedItem getDP(int ID,int iditem, boolean ehbox, boolean remover) {
		DroppedItem ret = null;
		
		ClassContainer.renderer.visible_dps.reset();
		DroppedItem dp = null;
		for (int i = 0; i < ClassContainer.renderer.visible_dps.size; i++) {
			dp = (DroppedItem) ClassContainer.renderer.visible_dps.getNext();
			
			if(dp.MYID == ID && dp.id_item == iditem && dp.eh_box == ehbox) {
				ret = dp;
				break;
			}
			
		}
		if(ret != null && remover) {
			ClassContainer.renderer.visible_dps.remove_atual();
		}
		
		
		ClassContainer.renderer.visible_dps.reset();
		
		return ret;
	}
	
	public static void joga_item_no_chao(int MYID,int id_item,boolean eh_box,int quantidade,int durabilidade,String textolivro,float x,float y,boolean podepegarlogo,boolean expl,float forca) {
		
		
		Book b = null;
		if(textolivro!=null) {
			b = new Book(textolivro);
		}
		
		ClassContainer.renderer.visible_dps.reset();
		
		// A zero item id or a non-positive quantity spawns nothing.
		if (id_item != 0 && quantidade > 0) {
			DroppedItem dp = PoolObjs.getInstance().getObj(id_item, eh_box, ClassContainer.renderer.world);
			dp.MYID = MYID;
			dp.translate(x, y);
			// Grid cell from world coordinates: x 125 gives 12.5, which truncates to 12, and 12 /
			// 4 = 3.
			dp.I = (int) (y / 10f) / 4;
			dp.J = (int) (x / 10f) / 4;
			dp.quantidade = quantidade;
			dp.durabilidade = durabilidade;
			dp.book = b;
			
			dp.playerpodepegarlogo = true;
			if(!podepegarlogo) {
				dp.dt_aux = GameConfigs.TEMPO_TO_DECAY_ITENS - GameConfigs.TEMPO_TO_DECAY_ITENS_TRASH;
			}
			
			
			if(expl) dp.explode(forca);

			ClassContainer.renderer.visible_dps.insert_beginning(dp);

			
		}
		
		ClassContainer.renderer.visible_dps.reset();
	}
	
	public static void pegaDP(int ID,int iditem, boolean ehbox) {
		DroppedItem dp = getDP(ID,iditem,ehbox,true);

		if(dp!=null) {
			// Hands the item's id, quantity, durability and book to the renderer's joga_invetario
			// before the object goes back to the pool.
			ClassContainer.renderer.joga_invetario(dp.id_item
					, dp.quantidade, dp.eh_box, false, false, dp.durabilidade, -1, -1, -1, -1, dp,dp.book, true);
			PoolObjs.getInstance().freeObj(dp);
		}
	}
	
	public static void setQuant(int ID,int iditem, boolean ehbox,int quant) {
		DroppedItem dp = getDP(ID,iditem,ehbox,false);
		if (dp != null) {
			dp.quantidade = quant;
		}
	}
	

	
}
