/*
 * Keeps every chest's contents in memory, indexed by tile row and then column in mapBaus, with pig
 * chests stored under the reserved row linhaBauPig and keyed only by column. Each chest holds
 * parallel flat slot arrays, 12 slots per page, where the flat index is page*12 + slot, and
 * quantidadeb stores either a stack count or, for non-block items with a durability limit, the
 * remaining durability. The page getters copy one page into shared static buffers that setItem
 * also updates, so each returned array is overwritten by the next call. setItem, setItemDirect and
 * the transfers mirror changes to MultiPlayer when a session is active, while setItemMultiPlayer
 * only applies a change locally.
 */
package com.dravaro.lostminercn.itens;

import android.util.SparseArray;

import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.MLogger;

public class BauManager
{
	/**
	 * Outer key is the tile row, inner key the column; a missing row map means no chest exists in
	 * that row.
	 */
	public static SparseArray<SparseArray<Bau> > mapBaus = new SparseArray<SparseArray<Bau> >();
	public static int slotsPpag = 12;
	/**
	 * Row reserved for pig chests; ehBauPig recognises a pig chest only by its row being equal to
	 * this value.
	 */
	public static int linhaBauPig = ChunkValues.MCHUNKS*4 + 10;
	
	/**
	 * Static initializers run in textual order, so slotsPpag is already 12 here, and the page
	 * buffers declared further down have no initializer of their own that would replace these
	 * arrays.
	 */
	static
	{
		pagina = new int[slotsPpag];
		quantidade = new int[slotsPpag];
		pagina_aux = new boolean[slotsPpag];
		durabilidade = new int[slotsPpag];
		books = new Book[slotsPpag];
	}

	/**
	 * Places a new item with full durability (maxGastavel) in a randomly chosen empty slot on any
	 * page, and does nothing when the chest is full; for example, free index 17 becomes slot 5 on
	 * page 1.
	 */
	public static void addAItem(Bau bau, int aid,boolean isblock,int aquantidade,Book book)
	{
		// The free slot is a flat index, so it is split into the slot within the page and the page.
		int livre = getAfreeSlot(bau.paginab);
		if (livre < 0)
			return;
		setItem(bau,livre % slotsPpag,aid,isblock,aquantidade,OtherTipos.maxGastavel(aid,isblock),book,livre / slotsPpag);
	}

	/**
	 * Creates an empty chest whose page count and upgrade flag come from the chest type, registers
	 * it at (alinha, acoluna) in place of any chest already there, and returns it; the books array
	 * stays null until a book is stored.
	 */
	public static Bau addBau(int abaut, int alinha,
							 int acoluna) {
		MLogger.println("adicionou bau!");
		Bau aux = new Bau();

		int paginas = OtherTipos.getBauPags(abaut);
		int[] id_objeto = new int[paginas * slotsPpag];
		int[] quantidade = new int[paginas * slotsPpag];
		boolean[] is_block = new boolean[paginas * slotsPpag];

		for (int i = 0 ; i < paginas * slotsPpag; i++)
        {
            id_objeto[i] = 0;
            quantidade[i] = 0;
            is_block[i] = false;
        }

		aux.aceita_up = OtherTipos.bauAceitaUp(abaut);
		aux.paginas = paginas;
		aux.paginab = id_objeto;
		aux.quantidadeb = quantidade;
		aux.is_block = is_block;
		aux.books = null;
		aux.i = alinha;
		aux.j = acoluna;

		SparseArray<Bau> tileMap = mapBaus.get(alinha);
		if(tileMap == null)
		{
			tileMap = new SparseArray<Bau>();
			mapBaus.put(alinha, tileMap);
		}
		tileMap.put(acoluna, aux);

		return aux;
	}

    /**
     * Builds a chest the same way as addBau but with chest type 12, stores it at linhaBauPig under
     * the given column, and announces it to MultiPlayer when a session is active.
     */
    private static Bau addBauPig(int acoluna)
    {
        MLogger.println("NOVO BAU PIG EM "+acoluna);
        Bau aux = new Bau();

        int paginas = OtherTipos.getBauPags(12);
        int[] id_objeto = new int[paginas * slotsPpag];
        int[] quantidade = new int[paginas * slotsPpag];
        boolean[] is_block = new boolean[paginas * slotsPpag];

        for (int i = 0 ; i < paginas * slotsPpag; i++)
        {
            id_objeto[i] = 0;
            quantidade[i] = 0;
            is_block[i] = false;
        }

        aux.aceita_up = OtherTipos.bauAceitaUp(12);
        aux.paginas = paginas;
        aux.paginab = id_objeto;
        aux.quantidadeb = quantidade;
        aux.is_block = is_block;
        aux.books = null;
        aux.i = linhaBauPig;
        aux.j = acoluna;

        SparseArray<Bau> tileMap = mapBaus.get(linhaBauPig);
        if(tileMap == null)
        {
            tileMap = new SparseArray<Bau>();
            mapBaus.put(linhaBauPig, tileMap);
        }
        tileMap.put(acoluna, aux);

        if(MultiPlayer.ehMultiPlayer())
			MultiPlayer.addPigBau(acoluna);

        return aux;
    }
	
	/**
	 * Drops all chests; the static page buffers keep whatever they last held.
	 */
	public static void clear()
	{
		if(mapBaus != null)
			mapBaus.clear();
	}
	
	public static boolean ehBauPig(Bau mbau)
	{
		return (mbau.i == linhaBauPig);
	}

	/**
	 * Picks an empty slot (id 0) by random probing: each of the length iterations tests one random
	 * index and returns it if that slot is empty, while also remembering the first empty index the
	 * scan reaches. If no probe hits, that first empty index is returned, or -1 when every slot is
	 * filled; e.g. with 24 slots and only index 5 empty, each probe has a 1/24 chance, otherwise 5
	 * comes back after the loop.
	 */
	private static int getAfreeSlot(int[] id_objeto)
	{
		int value = -1;
		int tamanho = id_objeto.length;
		for (int i = 0; i < tamanho; i++)
		{
			if ((value == -1) && (id_objeto[i] == 0))
			{
				value = i;
			}
			// Math.random() is below 1, so the floor is under the length and the clamp only guards
			// the edge.
			int npos = (int) Math.floor(tamanho * Math.random());
			if (npos >= id_objeto.length)
				npos = id_objeto.length - 1;
			if (id_objeto[npos] == 0)
				return npos;
		}
		return value;
	}

	/**
	 * Returns null when no chest is registered at that tile.
	 */
	public static Bau getBau(int alinha, int acoluna)
	{
		SparseArray<Bau> tileMap = mapBaus.get(alinha);
		if(tileMap != null)
			return tileMap.get(acoluna);
		else return null;

	}

	static private Book[] books;
	/**
	 * Fills the shared books buffer with one page of the chest's books and, as a side effect,
	 * clears in the chest itself any entry that ehLivro no longer accepts for that slot's
	 * contents. When the chest has no books array, the result is all nulls.
	 */
	public static Book[] getBauBooks(Bau mbau,int qualpagina)
	{
		int comeca = qualpagina*slotsPpag;

		if(mbau.books != null)
		for(int i = 0;i < slotsPpag;++i)
		{
			if(!OtherTipos.ehLivro(mbau.paginab[comeca+i], mbau.is_block[comeca+i], mbau.books[comeca+i]))
				mbau.books[comeca+i] = null;

			books[i] = mbau.books[comeca+i];
		}
		else
			for(int i = 0;i < slotsPpag;++i)
			{
				books[i] = null;
			}

		return books;
	}

	static private int[] durabilidade;
	/**
	 * Returns one page of durabilities in the shared buffer: -1 for blocks and for items without a
	 * durability limit, otherwise the stored quantidadeb value, which holds the durability for
	 * those items.
	 */
	public static int[] getBauDur(Bau mbau,int qualpagina)
	{
		int comeca = qualpagina*slotsPpag;
		for(int i = 0;i < slotsPpag; i++)
		{
			if(mbau.is_block[comeca+i] || OtherTipos.maxGastavel(mbau.paginab[comeca+i], false) == -1)
				durabilidade[i] = -1;
			else
				durabilidade[i] = mbau.quantidadeb[comeca + i];
		}
        return durabilidade;
	}

	static private boolean[] pagina_aux;
	/**
	 * Copies one page of block flags into the shared buffer.
	 */
	public static boolean[] getBauEhBox(Bau mbau, int qualpagina)
	{
		int comeca = qualpagina*slotsPpag;
		for(int i = 0;i < slotsPpag;++i)
		{
			pagina_aux[i] = mbau.is_block[comeca+i];
		}
		return pagina_aux;
	}

	static private int[] pagina;
	/**
	 * Copies one page of item ids, where 0 means empty, into the shared buffer; the page must
	 * exist or the index goes out of range.
	 */
	public static int[] getBauIds(Bau amau,int qualapagina) {
		int comeca = qualapagina * slotsPpag;
		for(int i = 0;i < slotsPpag;++i)
		{
			pagina[i] = amau.paginab[comeca+i];
		}
		return pagina;
	}

    /**
     * Looks up the pig chest for a column and creates it on first access, so the result is never
     * null.
     */
    public static Bau getBauPig(int qual)
    {
		SparseArray<Bau> tileMap = mapBaus.get(linhaBauPig);
		Bau mbau =  tileMap != null ? tileMap.get(qual) : null;
		if(mbau == null)
		{
			mbau = addBauPig(qual);
		}

		return mbau;
    }

	static private int [] quantidade;
	/**
	 * Reports the stack count of each slot on one page; for durability items the stored value is
	 * the durability, so 1 is reported instead.
	 */
	public static int[] getBauQuantidade(Bau amau,int qualapagina) {
		int comeca = qualapagina * slotsPpag;
		for(int i = 0;i < slotsPpag;++i)
		{
			//se eh uma ferramenta, a quantidade eh sempre um
			if((amau.is_block[comeca+i] || OtherTipos.maxGastavel(amau.paginab[comeca+i], false) == -1))
				quantidade[i] = amau.quantidadeb[i+comeca];
			else
				quantidade[i] = 1;
		}
		return quantidade;
	}

	/**
	 * Returns the first empty slot within the given page as an offset 0..11, or -1 if that page is
	 * full.
	 */
	private static int getFirstfreeSlot(int[] id_objeto, int qualPagina) {
		int comeca = qualPagina * slotsPpag;

		for (int i = comeca; i < comeca + slotsPpag; i++)
		{
			if (id_objeto[i] == 0)
			{
				return (i - comeca);
			}
		}
		return -1;
	}
	
	/**
	 * Reused result of the whole-chest search: [slot within page, page].
	 */
	static private int[] respaux = new int[2];
	/**
	 * Scans every page in order and returns the shared respaux array, with both entries -1 when
	 * the chest is full; e.g. first empty index 14 gives slot 2 on page 1.
	 */
	private static int[] getFirstfreeSlot(int[] id_objeto)
	{
		
		respaux[0] = -1;
		respaux[1] = -1;

		for (int i = 0,tam = id_objeto.length; i < tam; i++)
		{
			if (id_objeto[i] == 0)
			{
				respaux[0] = (i % slotsPpag);
				respaux[1] = (i / slotsPpag);
				return respaux;
			}
		}
		return respaux;
	}

    /**
     * Returns how many pig chests exist, 0 before any has been created.
     */
    public static int getFreePig()
    {
		SparseArray<Bau> tileMap = mapBaus.get(linhaBauPig);
		return (tileMap != null) ? tileMap.size() : 0;
    }
	
	/**
	 * Removes the chest at a tile if present; the row map is kept even when it becomes empty.
	 */
	public static void removeBau(int alinha, int acoluna)
	{
		SparseArray<Bau> tileMap = mapBaus.get(alinha);
		if(tileMap != null)
		{
			Bau bauaux = tileMap.get(acoluna);
			if(bauaux != null)
			{
				MLogger.println("APAGANDO bau aqui!");
				tileMap.delete(acoluna);
			}
		}



	}

	/**
	 * Writes one slot and refreshes the shared page buffers at the same slot offset. A quantity of
	 * 0 or less empties the slot, and counts above 64 are capped at 64, which keeps the byte casts
	 * sent to MultiPlayer in range.
	 */
	public static void setItem(Bau mbau,int slot, int id, boolean is_block, int quantidade, int durabilidade, Book book,int qualpagina)
	{
		int totalslot = mbau.paginas * slotsPpag;
		int comeca = qualpagina * slotsPpag;
		Book abook = null;
		if (quantidade > 0)
		{
			if(quantidade > 64)
			{
				quantidade = 64;
			}
			// A book object is stored only when ehLivro accepts it for this id, and the books
			// array is allocated lazily for all pages at once.
			if(OtherTipos.ehLivro(id, is_block,book))
				abook = book;

			if(abook != null)
			{
				if(mbau.books == null)
				{
					mbau.books = new Book[totalslot];
				}
				mbau.books[comeca + slot] = abook;
			}

			mbau.paginab[comeca + slot] = id;
			mbau.quantidadeb[comeca + slot] = quantidade;
			mbau.is_block[comeca + slot] = is_block;

			books[slot] = abook;
			pagina[slot] = id;
			pagina_aux[slot] = is_block;
			BauManager.quantidade[slot] = quantidade;
			// For durability items the stored count is overwritten with the durability, so
			// quantidade only matters for blocks and for non-durable items.
			if (is_block)
			{
				BauManager.durabilidade[slot] = -1;
			}
			else if(OtherTipos.maxGastavel(id, false) == -1)
			{
				BauManager.durabilidade[slot] = -1;
			}
			else
			{
				mbau.quantidadeb[comeca + slot] = durabilidade;
				BauManager.durabilidade[slot] = durabilidade;
			}

			// On the network, pig chests are addressed by column only and regular chests by row
			// and column.
			if(MultiPlayer.ehMultiPlayer())
			{
				if(!ehBauPig(mbau))
				{
				if(OtherTipos.ehLivro(id, is_block, abook))
					MultiPlayer.setBauBook((byte)slot, id, abook, (byte)qualpagina,mbau.i,mbau.j);
				else
					MultiPlayer.setItemBau((byte)slot, id, is_block, (byte)quantidade, durabilidade, (byte)qualpagina,mbau.i,mbau.j);
				}
				else
				{
					if(OtherTipos.ehLivro(id, is_block, abook))
						MultiPlayer.setPigBauBook(mbau.j, (byte) slot, id, abook, (byte) qualpagina);
					else
						MultiPlayer.setItemPigBau(mbau.j, (byte) slot, id, is_block, (byte) quantidade, durabilidade, (byte) qualpagina);
				}
			}
		}
		else
		{
			// The chest's is_block entry is not reset here, though the shared block-flag buffer
			// is.
			mbau.paginab[comeca + slot] = 0;
			mbau.quantidadeb[comeca + slot] = 0;


			BauManager.durabilidade[slot] = -1;
            books[slot] = null;
			pagina[slot] = 0;
			pagina_aux[slot] = false;
			BauManager.quantidade[slot] = 0;
            if(mbau.books != null)
                mbau.books[comeca+slot] = null;
            if(MultiPlayer.ehMultiPlayer())
			{
                if(!ehBauPig(mbau))
				    MultiPlayer.freeItemBau((byte) slot, (byte) qualpagina,mbau.i,mbau.j);
                else
                    MultiPlayer.freeItemPigBau(mbau.j,(byte)slot,(byte)qualpagina);
			}
		}
	}

	/**
	 * Makes the same slot update as setItem without touching the shared page buffers. Network
	 * messages are sent only when avisamult is true and a session is active, so passing false
	 * applies the change locally only.
	 */
	public static void setItemDirect(Bau mbau,int slot, int id, boolean is_block, int quantidade, int durabilidade, Book book,int qualpagina,boolean avisamult)
	{
		int totalslot = mbau.paginas * slotsPpag;
		int comeca = qualpagina * slotsPpag;
		Book abook = null;
		if (quantidade > 0)
		{
			if(quantidade > 64)
			{
				quantidade = 64;
			}
			if(OtherTipos.ehLivro(id, is_block,book))
				abook = book;

			if(abook != null)
			{
				if(mbau.books == null)
				{
					mbau.books = new Book[totalslot];
				}
				mbau.books[comeca + slot] = abook;
			}

			mbau.paginab[comeca + slot] = id;
			mbau.quantidadeb[comeca + slot] = quantidade;
			mbau.is_block[comeca + slot] = is_block;
			if (!is_block && OtherTipos.maxGastavel(id, false) != -1)
			{
				mbau.quantidadeb[comeca + slot] = durabilidade;
			}

			if(avisamult && MultiPlayer.ehMultiPlayer())
			{
				if(!ehBauPig(mbau))
				{
				if(OtherTipos.ehLivro(id, is_block, abook))
					MultiPlayer.setBauBookDirect(mbau.i, mbau.j, (byte)slot, id, abook, (byte)qualpagina);
				else
					MultiPlayer.setItemDirect(mbau.i,mbau.j,(byte)slot, id, is_block, (byte)quantidade, durabilidade, (byte)qualpagina);
				}
				else
				{
					if(OtherTipos.ehLivro(id, is_block, abook))
						MultiPlayer.setPigBauBook(mbau.j, (byte) slot, id, abook, (byte) qualpagina);
					else
						MultiPlayer.setItemPigBau(mbau.j, (byte) slot, id, is_block, (byte) quantidade, durabilidade, (byte) qualpagina);
				}
			}
		}
		else
		{
			mbau.paginab[comeca + slot] = 0;
			mbau.quantidadeb[comeca + slot] = 0;

			if(mbau.books != null)
			mbau.books[comeca + slot] = null;
			if(avisamult && MultiPlayer.ehMultiPlayer())
			{
				if(!ehBauPig(mbau))
				{
					MultiPlayer.freeItemBauDirect(mbau.i, mbau.j, (byte) slot, (byte) qualpagina);
				}
				else
				{
					MultiPlayer.freeItemPigBau(mbau.j,(byte)slot,(byte)qualpagina);
				}
			}
		}
	}

	/**
	 * Applies a slot change locally with no network message. The flat index is bounds-checked, so
	 * out-of-range slot or page values are ignored, and, unlike setItem, any non-null book is
	 * stored without the ehLivro check.
	 */
	public static void setItemMultiPlayer(Bau mbau,int slot, int id, boolean is_block, int quantidade, int durabilidade, Book book,int qualpagina)
	{
		int totalslot = mbau.paginas * slotsPpag;
		int comeca = qualpagina * slotsPpag + slot;
		if (comeca >= 0 && comeca < mbau.paginab.length)
		{
			if (quantidade > 0)
			{
				if(quantidade > 64)
				{
					quantidade = 64;
				}
				if(book != null)
				{
					if(mbau.books == null)
					{
						mbau.books = new Book[totalslot];
					}
					mbau.books[comeca] = book;
				}
				mbau.paginab[comeca] = id;
				mbau.quantidadeb[comeca] = quantidade;
				mbau.is_block[comeca] = is_block;
				if (!is_block && OtherTipos.maxGastavel(id, false) != -1)
					mbau.quantidadeb[comeca] = durabilidade;
			}
			else
			{
				mbau.paginab[comeca] = 0;
				mbau.quantidadeb[comeca] = 0;
				if(mbau.books != null)
				mbau.books[comeca] = null;
			}
		}
	}

	/**
	 * Moves each item on one page of mbau into the first free slot of one page of bau, writing the
	 * destination before clearing the source and broadcasting both. Stops at the first item that
	 * finds no room and returns whether anything moved.
	 */
	public static boolean transfer(Bau mbau, Bau bau, int paginabauorigem,
            int paginabaudest) {
		boolean ret = false;
		int[] oldelements = mbau.paginab;
		int comeca = paginabauorigem * slotsPpag;
		for (int i = comeca; i < comeca + slotsPpag; i++)
		{
			int element = oldelements[i];
			if (oldelements[i] != 0)
			{
				int slot = getFirstfreeSlot(bau.paginab, paginabaudest);
				if (slot < 0)
				{
					return ret;
				}
					// Durability items travel with count 1 and their stored value as durability;
					// other items carry their count and durability -1.
					int quantidade = 1;
					int durabilidade = mbau.quantidadeb[i];

					 if(mbau.is_block[i] || OtherTipos.maxGastavel(element, false) == -1)
                     {
                         durabilidade = -1;
                         quantidade = mbau.quantidadeb[i];
                     }

                    Book book = null;
                    if(mbau.books != null)
                        book = mbau.books[i];
					setItemDirect(bau, slot,element , mbau.is_block[i], quantidade,durabilidade, book, paginabaudest,true);
					setItemDirect(mbau, i - comeca, 0, false, 0, -1,null, paginabauorigem,true);
					ret = true;
			}
		}
		return ret;
	}

	/**
	 * Makes the same move as transfer, but across all pages of both chests, filling the
	 * destination from its lowest free index.
	 */
	public static boolean transferAll(Bau mbau, Bau bau)
	{
		boolean ret = false;
		int[] oldelements = mbau.paginab;
		for (int i = 0,tam = oldelements.length; i < tam; i++)
		{
			int element = oldelements[i];
			if (oldelements[i] != 0)
			{
				// slot is the shared respaux array, so its two values are used here before the
				// next loop iteration's search overwrites them.
				int[] slot = getFirstfreeSlot(bau.paginab);
				if (slot[0] < 0)
				{
					return ret;
				}
				int quantidade = 1;
				int durabilidade = mbau.quantidadeb[i];

				if(mbau.is_block[i] || OtherTipos.maxGastavel(element, false) == -1)
				{
					durabilidade = -1;
					quantidade = mbau.quantidadeb[i];
				}
                Book book = null;
                if(mbau.books != null)
                    book = mbau.books[i];
				setItemDirect(bau, slot[0], element,mbau.is_block[i],quantidade,durabilidade, book, slot[1],true);
				setItemDirect(mbau, i % slotsPpag, 0, false, 0, -1,null, i / slotsPpag,true);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Grows the chest by one page: new arrays of (pages+1)*12 slots receive the old contents at
	 * the same indices, and the new page stays empty. A books array is created only if one
	 * existed, and no network message is sent here.
	 */
	public static void upgradeBau(Bau mbau)
	{
		int paginasA = mbau.paginas;
		int[] id_objetoA = mbau.paginab;
        int[] quantidadeA = mbau.quantidadeb;
        boolean[] is_blockA = mbau.is_block;
		int paginas = paginasA + 1;
        Book[] booksA = mbau.books;
        boolean newbook = false;
        if(booksA != null)
            newbook = true;
        int totalapagina = paginasA * slotsPpag;

		int[] id_objeto = new int[paginas * slotsPpag];
		int[] quantidade = new int[paginas * slotsPpag];
		boolean[] is_block = new boolean[paginas * slotsPpag];
        Book[] books = null;
        if(newbook)
            books = new Book[paginas * slotsPpag];

        for (int i = 0 ; i < (paginas) * slotsPpag; i++)
        {
            id_objeto[i] = 0;
            quantidade[i] = 0;
            is_block[i] = false;
        }


        for (int i = 0; i < totalapagina; i++)
		{
			id_objeto[i] = id_objetoA[i];
			quantidade[i] = quantidadeA[i];
			is_block[i] = is_blockA[i];
            if(newbook)
                books[i] = booksA[i];
		}
		mbau.paginas = paginas;
		mbau.paginab = id_objeto;
		mbau.quantidadeb = quantidade;
		mbau.is_block = is_block;
        mbau.books = books;
	}
}
