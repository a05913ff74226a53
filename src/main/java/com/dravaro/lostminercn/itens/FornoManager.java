/*
 * Keeps every placed furnace in a two-level map keyed by i, then j, and advances its smelting and
 * fuel timers. Each furnace has three slots: 0 is input, 1 is fuel and 2 is output. These appear
 * in a shared 12-column view at columns 1, 7 and 11. While the furnace whose id equals
 * id_forno_atual is open, its changes are mirrored into the static view arrays. Live play calls
 * atualizaValores or processaValores with elapsed milliseconds, and closeForno stamps a time that
 * carregaForno later uses to replay the elapsed time step by step. Slot edits go through setItem,
 * and in multiplayer slot contents are sent to MultiPlayer.
 */
package com.dravaro.lostminercn.itens;

import android.util.SparseArray;

import com.dravaro.lostminercn.chunk.MatrixChunk;
import com.dravaro.lostminercn.game.ManageChunks;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.ClassContainer;

public class FornoManager {
	/**
	 * The outer key is i and the inner key is j; addForno creates the inner array the first time a
	 * given i is used.
	 */
	public static SparseArray<SparseArray<Forno>> mapFornos=new SparseArray<SparseArray<Forno>>();
	/**
	 * These are shared 12-entry view arrays indexed by column. The getFornos* methods overwrite
	 * and return these same instances, so a returned array changes on the next call or mirror.
	 */
	private static int[] pagina,quantidade; 
	private static int durabilidade[];
	public static int idGen; 
	private static boolean[] pagina_aux;  
	private static Book[] books; 
	/**
	 * Id of the furnace whose slots are mirrored into the view arrays; closeShow sets it to 0.
	 */
	private static int id_forno_atual=0; 
	/**
	 * Smelt time in milliseconds for upgrade levels 0 to 3.
	 */
	private static final int time_to_smelt_0=40000,time_to_smelt_1=20000,time_to_smelt_2=10000,time_to_smelt_3=4000;  
	static
	{ 
		pagina=new int[12];
		quantidade=new int[12];
		pagina_aux=new boolean[12];
		durabilidade=new int[12]; 
		books=new Book[12];
	}
	 
	/**
	 * Creates a furnace with three empty slots, no books and closeddt set to dt. It is filed under
	 * (i, j), replacing any furnace already there, then counted in the chunk and reported visible
	 * to the chunk manager.
	 */
	public static Forno addForno(int i,int j,MatrixChunk mat,ManageChunks mng,long dt,int tipo)
	{
		Forno novo_forno=new Forno(); 
		novo_forno.id=getUniqID();
		novo_forno.i=i;
		novo_forno.j=j;
		novo_forno.upgrade=OtherTipos.getFornoLevel(tipo);
  
		int[]itens_aux=new int[3];
		int[]quantidade_aux=new int[3];
		boolean[]ehblock_aux=new boolean[3]; 
		for(int k=0;k<3;k++)
		{
			itens_aux[k]=0;
			quantidade_aux[k]=0;
			ehblock_aux[k]=false; 
		}
		novo_forno.pagina=itens_aux;
		novo_forno.quantidade=quantidade_aux;
		novo_forno.is_block=ehblock_aux;
		novo_forno.books=null;  
		novo_forno.closeddt=dt; 
		 
		SparseArray<Forno> arr=mapFornos.get(i);
		if(arr==null)
		{
			arr=new SparseArray<Forno>();
			mapFornos.put(i,arr); 
		}
		arr.put(j,novo_forno);
		mat.fornos++;
		mng.adicionou1FornoNoCampoVisivel(mat,novo_forno);
		return novo_forno;
	}

	/**
	 * Any level other than 1, 2 or 3 gets the slowest time, 40000 ms.
	 */
	public static int getTimeToSmelt(Forno forno)
	{ 
		if(forno.upgrade==3)
		{
			return time_to_smelt_3;
		}
		else if(forno.upgrade==2)
		{
			return time_to_smelt_2;
		}
		else if(forno.upgrade==1)
		{
			return time_to_smelt_1;
		}
		else
		{
			return time_to_smelt_0;
		}
		
	} 
	
	/**
	 * Scratch buffer that FornoRecipes.getResult fills as {product id, 1 if the product is a
	 * block, product count}; each lookup overwrites it.
	 */
	private static int[] res_aux=new int[3]; 
	/**
	 * True when slot 0 holds an item with a recipe and slot 2 can take one more batch. Slot 2 must
	 * be empty, or hold the same product and block flag with the total at most 64. Example: output
	 * holds 63 and the recipe yields 2, so 65 fails. An input count of 0 or less is first reset to
	 * id 0, which finds no recipe.
	 */
	private static boolean temItemPraDerreter(Forno forno)
	{
		if(forno.quantidade[0]<=0)
		{
			forno.quantidade[0]=0;
			forno.pagina[0]=0;
		}
		int id=forno.pagina[0];
		FornoRecipes.getIntancia().getResult(id, forno.is_block[0], res_aux);
		if(res_aux[0]!=0)
		{
			boolean is_block=forno.is_block[2]?true:false;
			if(forno.pagina[2]==0||(forno.pagina[2]==res_aux[0]&&is_block==(res_aux[1]==1?true:false)))
			{
				int qtdadesaida=forno.quantidade[2];
				if((qtdadesaida+res_aux[2])<=64)
				{
					return true;
				}
			}
		}
		return false; 
	}

	
	/**
	 * Maps furnace slot i to view column 1, 7 or 11 and copies it only while this furnace is
	 * shown. After an output update (i is 2), it also asks an open furnace screen to refresh.
	 */
	private static void copyToMaster(Forno forno,int i)
	{ 
		int j=1;
		if(i==1)
		{
			j=7;
		}
		if(i==2)
		{
			j=11;
		}
		if(id_forno_atual==forno.id)
		{
			durabilidade[j]=-1;
			books[j]=null;
			pagina[j]=forno.pagina[i];
			pagina_aux[j]=forno.is_block[i];
			quantidade[j]=forno.quantidade[i];
		}
		if(i==2)
		{
			if(ClassContainer.renderer.exibindo_forno&&ClassContainer.renderer.gui2!=null)
			{
				ClassContainer.renderer.gui2.atualizaCarregandoFornoRecipeFix(forno.id); 
			}
		}
	} 
	
	/**
	 * Counts up from 1 to Integer.MAX_VALUE - 1, then switches to negative ids. In that same call
	 * the negative branch also runs, so -2 is returned. Ids keep falling until MIN_VALUE resets
	 * the counter to 0.
	 */
	private static int getUniqID()
	{
		if(idGen>=0)
		{
			idGen++;
			if(idGen==Integer.MAX_VALUE)
			{
				idGen=-1;
			} 
		} 
		if(idGen<0)
		{
			idGen--;
			if(idGen==Integer.MIN_VALUE)
			{
				idGen=0;
			} 
		}
		
		return idGen;
	}
	
	/**
	 * Lights an unlit furnace only when something can be smelted. It reads slot 1's burn time in
	 * seconds, converts it to ms and consumes one fuel item, clearing the slot at zero. A burn
	 * time of 0 or less leaves the furnace unlit and the slot untouched.
	 */
	private static void alocaCombustivel(Forno forno)
	{ 
		if(!forno.aceso)
		{
			if(temItemPraDerreter(forno))
			{
				forno.dt_comb=0;
				int burning=OtherTipos.getBurningTime(forno.pagina[1], forno.is_block[1]);
				if(burning>0)
				{
					forno.TEMPO_COMB=(burning)*1000;
					forno.quantidade[1]--;
					if(forno.quantidade[1]==0)
					{
						forno.pagina[1]=0;
						forno.is_block[1]=false;
					}
					copyToMaster(forno, 1);
					forno.aceso=true;
				} 
			}
		} 
	}
	
	/**
	 * Advances a lit furnace by dt ms. Smelt progress grows only while temItemPraDerreter holds
	 * and resets otherwise; on reaching getTimeToSmelt, one input item becomes res_aux[2] output
	 * items. Fuel time runs whether or not smelting happens. When it ends, the furnace goes out
	 * and alocaCombustivel tries the next fuel item at once. Changes are broadcast after each
	 * batch and each fuel change.
	 */
	public static void atualizaValores(Forno forno,float dt)
	{
		if(forno.aceso)
		{ 
			if(temItemPraDerreter(forno))
			{
				int em_millis=getTimeToSmelt(forno);
				forno.dt+=dt; 
				if(forno.dt>=em_millis)
				{
					FornoRecipes.getIntancia().getResult(forno.pagina[0], forno.is_block[0], res_aux);
					forno.quantidade[2]+=res_aux[2];
					// Output id and block flag are set only if slot 2 was empty; otherwise
					// temItemPraDerreter has already checked that they match.
					if(forno.pagina[2]==0)
					{
						forno.pagina[2]=res_aux[0]; 
						forno.is_block[2]=(res_aux[1]==1)?true:false;
					}
					copyToMaster(forno, 2);
					forno.quantidade[0]--;
					if(forno.quantidade[0]==0)
					{
						forno.pagina[0]=0;
						forno.is_block[0]=false;
					}
					copyToMaster(forno, 0);
					forno.dt=0; 
					sendAllItens(forno);
				}
			}
			else
			{
				forno.dt=0;
			}
			forno.dt_comb+=dt; 
			if(forno.dt_comb>=forno.TEMPO_COMB)
			{
				forno.dt_comb=0;
				forno.aceso=false; 
				// Relights from the next fuel item only if there is still something to smelt.
				alocaCombustivel(forno);
				sendAllItens(forno);
			}
		}
		
	}
	/**
	 * Mesma logica de atualizaValores, sem enviar os itens ao multiplayer.**/
	public static void processaValores(Forno forno,float dt)
	{
		if(forno.aceso)
		{ 
			if(temItemPraDerreter(forno))
			{
				int em_millis=getTimeToSmelt(forno);
				forno.dt+=dt; 
				if(forno.dt>=em_millis)
				{
					FornoRecipes.getIntancia().getResult(forno.pagina[0], forno.is_block[0], res_aux);
					forno.quantidade[2]+=res_aux[2];
					if(forno.pagina[2]==0)
					{
						forno.pagina[2]=res_aux[0]; 
						forno.is_block[2]=(res_aux[1]==1)?true:false;
					}
					copyToMaster(forno, 2);
					forno.quantidade[0]--;
					if(forno.quantidade[0]==0)
					{
						forno.pagina[0]=0;
						forno.is_block[0]=false;
					}
					copyToMaster(forno, 0);
					forno.dt=0;
				}
			}
			else
			{
				forno.dt=0;
			}
			forno.dt_comb+=dt; 
			if(forno.dt_comb>=forno.TEMPO_COMB)
			{
				forno.dt_comb=0;
				forno.aceso=false; 
				alocaCombustivel(forno);
			} 
		}
		
	}
	 
	/**
	 * Replays the in-game seconds since closeddt for a furnace that was not being updated. It
	 * moves from event to event, each step ending at the next smelt completion or fuel end, so
	 * atualizaValores sees every batch and refuel in order. Example: level 1 (20000 ms), fresh 10
	 * s fuel, 30 s elapsed. dt_tempo is 30000, the first step is min(20000, 10000) = 10000, the
	 * fuel ends and the next item is lit, and 20000 ms remain.
	 */
	private static void calculaVariaveis(Forno forno, long time_atual_segundo)
	{
		int em_millis=getTimeToSmelt(forno); 
		long dt_tempo=(time_atual_segundo-forno.closeddt);
		// A clock earlier than closeddt counts as no elapsed time.
		dt_tempo=dt_tempo<0?0:dt_tempo;
		dt_tempo*=1000; //MILIS 	 
		 
		
		// Lights the furnace first, so one left with input and fuel but unlit starts burning
		// during the replay.
		alocaCombustivel(forno); 
		 
		//**PACOTE TEMPO A ANALISAR
		float dt_queimar_recurso=em_millis-forno.dt;
		float dt_queimar_comb=forno.TEMPO_COMB-forno.dt_comb;
		// The first step is the shorter of the time left on the batch and the fuel left.
		if(dt_queimar_recurso>dt_queimar_comb) 
		{
			dt_queimar_recurso=dt_queimar_comb;
		}  
		// With nothing to smelt, the step is the remaining fuel time instead, so the fuel simply
		// burns down.
		if(temItemPraDerreter(forno))
		{
			dt_queimar_comb=dt_queimar_recurso; 
		} 
		//*************************
		if(dt_queimar_comb>=dt_tempo)
		{
			dt_queimar_comb=dt_tempo;
		}  
		atualizaValores(forno,dt_queimar_comb);
		dt_tempo-=dt_queimar_comb; 
		 
		if(temItemPraDerreter(forno))
		{
			// Each pass takes one event step. It stops when the furnace is out, nothing can be
			// smelted, time is used up, or a step would be zero or negative.
			while(temItemPraDerreter(forno)&&dt_tempo>0)
			{   				 
				dt_queimar_recurso=em_millis-forno.dt; 
				dt_queimar_comb=forno.TEMPO_COMB-forno.dt_comb; 
				if(dt_queimar_recurso>dt_queimar_comb) 
				{
					dt_queimar_recurso=dt_queimar_comb;
				}
				if(dt_queimar_recurso>=dt_tempo)
				{
					dt_queimar_recurso=dt_tempo;
				}
				if(!forno.aceso||dt_queimar_recurso<=0)
				{
					break;
				} 
				atualizaValores(forno,dt_queimar_recurso);
				
				dt_tempo-=dt_queimar_recurso;
			}
			//BATENDO TEMPO COMBUSTIVEL
			if(!temItemPraDerreter(forno))
			{
				forno.dt_comb+=dt_tempo;
				if(forno.dt_comb>=forno.TEMPO_COMB)
				{
					forno.dt_comb=0;
					forno.aceso=false;  
				}
			} 
		}
		else
		{ 
			//BATENDO TEMPO COMBUSTIVEL 
			forno.dt_comb+=dt_tempo; 
			if(forno.dt_comb>=forno.TEMPO_COMB)
			{
				forno.dt_comb=0;
				forno.aceso=false;  
			} 
		}
		sendAllItens(forno);
	}
	
	/**
	 * Entry point for catching up when a furnace is loaded; closeForno sets the time it measures
	 * from.
	 */
	public static void carregaForno(Forno forno, long time_atual_segundo)
	{
		calculaVariaveis(forno,time_atual_segundo);
	}
	
	/**
	 * Records the in-game second when updates stopped; carregaForno measures elapsed time from it.
	 */
	public static void closeForno(Forno forno,long time_atual_segundo)
	{
		forno.closeddt=time_atual_segundo;
	}
	
	/**
	 * Does nothing if no furnace is at (i, j). Otherwise it notifies the chunk manager before
	 * deleting and decrements the chunk count.
	 */
	public static void removeForno(int i,int j,MatrixChunk mat,ManageChunks mng)
	{
		SparseArray<Forno> arr=mapFornos.get(i);
		if(arr!=null)
		{
			Forno forno=arr.get(j);
			if(forno!=null)
			{
				mng.removou1FornoNoCampoVisivel(mat,forno);
				arr.delete(j); 
				mat.fornos--;
			} 
		} 
	}
	
	public static Forno getForno(int i,int j)
	{
		SparseArray<Forno> arr=mapFornos.get(i);
		if(arr!=null)
		{
			Forno forno=arr.get(j);
			return forno;
		}
		return null;
	}
	
	public static void clear()
	{
		if(mapFornos!=null)
		{
			mapFornos.clear();
		}
	}

	/**
	 * Stops mirroring any furnace into the view arrays.
	 */
	public static void closeShow(Forno forno)
	{
		id_forno_atual=0;
	}
	public static void openToShow(Forno forno)
	{
		id_forno_atual=forno.id;
	}
	  
	/**
	 * Columns 1, 7 and 11 receive slots 0, 1 and 2 in order; every other column gets 0.
	 */
	public static int[]getFornosIds(Forno forno)
	{
		int k=0;
		for(int i=0;i<12;i++)
		{
			if(i!=1&&i!=7&&i!=11)
			{
				pagina[i]=0;
			}
			else
			{
				pagina[i]=forno.pagina[k];
				k++;
			}
		} 
		return pagina;
	}
	
	public static int[]getFornosQuantidade(Forno forno)
	{
		int k=0;
		for(int i=0;i<12;i++)
		{
			if(i!=1&&i!=7&&i!=11)
			{
				quantidade[i]=0;
			}
			else
			{
				// Durable non-block items store durability in quantidade, so their count is shown
				// as 1.
				if(!forno.is_block[k]&&OtherTipos.maxGastavel(forno.pagina[k],false)!=-1)
				{
					quantidade[i]=1;
				}
				else
				{
					quantidade[i]=forno.quantidade[k];
				}
				k++;
			}
		} 
		return quantidade;
	}
	
	public static boolean[]getFornoEhBox(Forno forno)
	{
		int k=0;
		for(int i=0;i<12;i++)
		{
			if(i!=1&&i!=7&&i!=11)
			{
				pagina_aux[i]=false;
			}
			else
			{
				pagina_aux[i]=forno.is_block[k];
				k++;
			}
		} 
		return pagina_aux;
	}
	
	/**
	 * -1 means no durability; only durable non-block items get their stored value.
	 */
	public static int[]getFornoDur(Forno forno)
	{
		int k=0;
		for(int i=0;i<12;i++)
		{
			if(i!=1&&i!=7&&i!=11)
			{
				durabilidade[i]=-1;
			}
			else
			{
				if(forno.is_block[k]||OtherTipos.maxGastavel(forno.pagina[k],false)==-1)
				{
					durabilidade[i]=-1;
				}
				else
				{
					durabilidade[i]=forno.quantidade[k];
				}
				k++;
			}
		} 
		return durabilidade;
	}
	/**
	 * A slot whose item no longer qualifies as a book per OtherTipos.ehLivro has its book dropped
	 * from the furnace itself, not just the view.
	 */
	public static Book[] getFornoBooks(Forno forno) 
	{
		if(forno.books!=null)
		{
			int k=0; 
			for(int i=0;i<12;i++)
			{
				if(i!=1&&i!=7&&i!=11)
				{
					books[i]=null;
				}
				else 
				{
					if(!OtherTipos.ehLivro(forno.pagina[k], forno.is_block[k], forno.books[k]))
					{
						forno.books[k]=null;
					}
					books[i]=forno.books[k];
					k++;
				} 
			}
		}
		else
		{ 
			for(int i=0;i<12;i++)
			{ 
				books[i]=null; 
			}
		}
		
		return books;
	}

	/**
	 * Smelt progress as a fraction of getTimeToSmelt; for example, 10000 of 40000 ms gives 0.25.
	 * Returns -1 when no progress has built up.
	 */
	public static float processaComTelaOn(Forno forno, float dt_em_segundos_atual)
	{
		if(forno.dt>0)
		{
			int em_millis=getTimeToSmelt(forno);
			return forno.dt/(float)em_millis; 
		} 
		return -1;
	}
	
	/**
	 * Fraction of the current fuel item already burned, or -1 when the furnace is out.
	 */
	public static float processaComTelaOnComb(Forno forno, float dt_em_segundos_atual)
	{ 
		if(forno.aceso)
		{
			return forno.dt_comb/forno.TEMPO_COMB; 
		} 
		return -1;
	}
	/**
	 * In multiplayer only, sends all three slots at columns 1, 7 and 11. Books go through
	 * setFornoBook and other items through setItemForno, with durable items sent as count 1 plus
	 * their durability.
	 */
	private static void sendAllItens(Forno forno)
	{
		if(MultiPlayer.ehMultiPlayer())
		{ 
			byte coluna=0;
			for(int i=0;i<3;i++)
			{
				Book book=null; 
				if(forno.books!=null)
				{
					book=forno.books[i];
				}
				int idSend=forno.pagina[i];
				boolean isBlockSend=forno.is_block[i];
				int quantidadeSend=forno.quantidade[i];
				int durabilidadeSend=-1;
				if(forno.is_block[i]||OtherTipos.maxGastavel(forno.pagina[i],false)==-1)
				{
					durabilidadeSend=-1;
				}
				else
				{ 
					durabilidadeSend=forno.quantidade[i];
					quantidadeSend=1;
				}
				if(i==0)
				{
					coluna=1;
				}
				if(i==1)
				{
					coluna=7;
				} 
				if(i==2)
				{
					coluna=11;
				} 
				if(OtherTipos.ehLivro(idSend,isBlockSend,book)==true)
				{ 
					MultiPlayer.setFornoBook(coluna,idSend,book,forno.i,forno.j);
				}
				else
				{ 
					MultiPlayer.setItemForno(coluna,idSend,isBlockSend, (byte) quantidadeSend, durabilidadeSend,forno.i, forno.j);
				} 
			}
		} 
	}
	public static boolean setItem(Forno forno,int coluna, int id, boolean isblock, int quantidade, int dur, Book book)
	{
		return setItem(forno, coluna, id, isblock, quantidade, dur, book, true, true);
	}
	public static boolean setItem(Forno forno,int coluna, int id, boolean isblock, int quantidade, int dur, Book book, boolean ehmulti)
	{
		return setItem(forno, coluna, id, isblock, quantidade, dur, book, ehmulti, true);
	}
	/**
	 * Writes an item into the slot for view column coluna: 7 is fuel, 11 is output and any other
	 * column is input. Quantity is capped at 64, and zero or less empties the slot. With ehmulti
	 * false the change stays local; checar_quando_voltar lets a change to column 1 or 7 light the
	 * furnace. Returns true on every path.
	 */
	public static boolean setItem(Forno forno,int coluna, int id, boolean isBlock, int quantidade, int dur, Book book, boolean ehmulti, boolean checar_quando_voltar)
	{
		int j=coluna==7?1:0;
		j=coluna==11?2:j; 
		
		if(quantidade>0)
		{
			quantidade=quantidade>64?64:quantidade;
			if(OtherTipos.ehLivro(id, isBlock, book)==false)
			{
				// A book is kept only if the item still qualifies as one; the books array is
				// created on first use.
				book=null;
			}
			if(book!=null)
			{
				if(forno.books==null)
				{
					forno.books=new Book[3];
				}
				forno.books[j]=book;
			}  
			forno.pagina[j]=id;
			forno.quantidade[j]=quantidade;
			forno.is_block[j]=isBlock; 
			int max_gastavel=OtherTipos.maxGastavel(id, false);
			if(!isBlock&&max_gastavel!=-1)
			{
				// Durable non-block items keep durability in the quantity slot, so dur replaces
				// the count.
				forno.quantidade[j]=dur; 
			}
			
			// The view gets the capped count and the durability separately, matching the layout of
			// the getFornos* arrays.
			if(id_forno_atual==forno.id)
			{
				books[coluna]=book;
				pagina[coluna]=id;
				pagina_aux[coluna]=isBlock;
				FornoManager.quantidade[coluna]=quantidade;
				if(isBlock)
				{ 
					durabilidade[coluna]=-1;
				}
				else
				{
					if(max_gastavel==-1)
					{
						durabilidade[coluna]=-1;
					}
					else
					{  
						durabilidade[coluna]=dur;
					} 
				}
			} 
			if(ehmulti&&MultiPlayer.ehMultiPlayer())
			{ 
				if(OtherTipos.ehLivro(id, isBlock, book))
				{ 
					MultiPlayer.setFornoBook((byte) coluna, id, book, forno.i, forno.j);
				}
				else
				{ 
					MultiPlayer.setItemForno((byte) coluna, id, isBlock, (byte) quantidade, dur, forno.i, forno.j);
				}
			}
		} 
		else
		{  
			forno.pagina[j]=0;
			forno.quantidade[j]=0;
			if(id_forno_atual==forno.id)
			{ 
				durabilidade[coluna]=-1;
				books[coluna]=null;
				pagina[coluna]=0;
				pagina_aux[coluna]=false;
				FornoManager.quantidade[coluna]=0;
			}
			if(forno.books!=null)
			{
				forno.books[j]=null;
			}
			// Emptying the input column also resets smelt progress.
			if(coluna==1)
			{
				forno.dt=0; 
			}
			if(ehmulti&&MultiPlayer.ehMultiPlayer())
			{
				MultiPlayer.freeItemForno((byte) coluna, forno.i, forno.j);
			}
		}
		if(checar_quando_voltar)
		{
			if(coluna==1||coluna==7)
			{
				alocaCombustivel(forno);
			}
		}
		// In multiplayer, a later carregaForno counts elapsed time from this edit.
		if(MultiPlayer.ehMultiPlayer())
		{
			forno.closeddt=ClassContainer.renderer.ingameseconds;
		}
		
		return true;
	}
 
	
	
	
}
