/*
 * Holds the smelting recipes in a singleton built lazily by getIntancia. inicializa fills two
 * lists. listaToRecipe holds every recipe and is what getResult scans to map an ingredient to its
 * product. listaToRecipeBook holds the entries shown in the recipe book, each of which can carry
 * alternatives. FornoManager calls getResult both to decide whether a furnace can smelt and to
 * produce output, and free discards the instance so the next getIntancia rebuilds it.
 */
package com.dravaro.lostminercn.itens;

import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.OtherTipos;

import java.util.ArrayList;

public class FornoRecipes
{

	private static FornoRecipes instancia;

	/**
	 * Book entries only; getRecipe and procuraitem index into this list.
	 */
	public ArrayList<RecipeSimpleForno> listaToRecipeBook=null;
	public ArrayList<RecipeSimpleForno> listaToRecipe=null;

	private void addRecipe(int id_produto, boolean ehBox_produto,int id_ingrediente1, boolean ehBox1, int quantidade,
			boolean addrecipelist)
	{
		addRecipe(id_produto, ehBox_produto, id_ingrediente1, ehBox1, quantidade, addrecipelist,0);
	}
	/**
	 * The last top-level book entry, to which later recipes with a nonzero childrem_do_ultimo are
	 * attached.
	 */
	public RecipeSimpleForno lastrs;
	/**
	 * Icon coordinates come from BlocosTipos for blocks or OtherTipos for items; ingredient
	 * coordinates are set only for a nonzero ingredient id. With addrecipelist true, the recipe
	 * becomes a book entry, or an alternative of lastrs when childrem_do_ultimo is nonzero. In
	 * every case it goes into the lookup list.
	 */
	private void addRecipe(int id_produto, boolean ehBox_produto,int id_ingrediente1, boolean ehBox1, int quantidade,
			boolean addrecipelist,int childrem_do_ultimo)
	{

		RecipeSimpleForno array=new RecipeSimpleForno();
		array.idProduto=id_produto;
		array.ehBoxProduto=ehBox_produto;
		array.quantidade=quantidade;


		if(ehBox_produto)
		{
			array.X=BlocosTipos.getColuna(id_produto, 1); 
			array.Y=BlocosTipos.getLinha(id_produto, 1);
			if(BlocosTipos.ehEscada(id_produto)!=0)
			{
				array.ehEscada=true;
			}
			
		}
		else
		{
			array.X=OtherTipos.getColuna(id_produto); 
			array.Y=OtherTipos.getLinha(id_produto);
		}

		array.idIngrediente1=id_ingrediente1;

		array.ehBox1=ehBox1;
		if(array.idIngrediente1 !=0)
		{
			if(array.ehBox1)
			{
				array.X1=BlocosTipos.getColuna(id_ingrediente1, 1);
				array.Y1=BlocosTipos.getLinha(id_ingrediente1, 1);
				if(BlocosTipos.ehEscada(id_ingrediente1) !=0)
				{
					array.ehEscada1=true;
				}
				
			}
			else
			{
				array.X1=OtherTipos.getColuna(id_ingrediente1);
				array.Y1=OtherTipos.getLinha(id_ingrediente1);
			}
		}


		if(addrecipelist)
		{ 
			if(childrem_do_ultimo!=0)
			{
				if(lastrs.alternatives==null)
				{
					lastrs.alternatives=new ArrayList<RecipeSimpleForno>();
				}
				lastrs.alternatives.add(array);
			}
			else
			{
				listaToRecipeBook.add(array);
				lastrs=array;
			}
		} 
		listaToRecipe.add(array);	 
	}

	public static void free()
	{
		instancia=null;
	}  
	public static FornoRecipes getIntancia()
	{ 
		if(instancia==null)
		{ 
			instancia=new FornoRecipes();
			instancia.inicializa();
		}
		return instancia;
	} 
	
	public RecipeSimpleForno getRecipe(int pos)
	{
		if(pos<listaToRecipeBook.size()) 
		{
			return listaToRecipeBook.get(pos);
		}
		return null;
	}
	
	/**
	 * Fills res with {product id, 1 if block, count} from the first recipe matching both
	 * ingredient id and block flag. With no match it stays {0, 0, 1}, and FornoManager treats id 0
	 * as not smeltable.
	 */
	public void getResult(int TIPO,boolean box,int[]res)
	{ 
		res[0]=0;
		res[1]=0;
		res[2]=1;

		for(int i=0;i<listaToRecipe.size();i++)
		{    
			RecipeSimpleForno rec=listaToRecipe.get(i);
			
			if((rec.ehBox1==box)&&(rec.idIngrediente1==TIPO))
			{ 
				res[0]=rec.idProduto; 
				if(rec.ehBoxProduto)
				{
					res[1]=1; 
				}
				else
				{ 
					res[1]=0; 
				}
				res[2]=rec.quantidade; 
				break;
			} 
		} 

	}
	
	/**
	 * Index in the book list of the first recipe that makes the given product, or -1.
	 */
	public int procuraitem(boolean box, int pagina)
	{ 
		for(int i=0;i<listaToRecipeBook.size();i++)
		{ 
			RecipeSimpleForno obj=listaToRecipeBook.get(i);
			if(obj.ehBoxProduto==box&&obj.idProduto==pagina)
			{
				return i;
			}
		}

		return -1;
	}
	
	



	/**
	 * Clears existing lists first, so a second call does not duplicate recipes. Order matters
	 * because getResult takes the first match.
	 */
	public void inicializa()
	{ 
 
		if(listaToRecipeBook==null)
		{
			listaToRecipeBook=new ArrayList<RecipeSimpleForno>();
		}
		else
		{
			listaToRecipeBook.clear();
		}
		
		if(listaToRecipe==null)
		{
			listaToRecipe=new ArrayList<RecipeSimpleForno>();
		}
		else
		{
			listaToRecipe.clear(); 
		}

		addRecipe(15, false, 23,false, 1,true); 
		addRecipe(90, false, 91,false, 1,true); 
		addRecipe(92, false, 93,false, 1,true);    
		addRecipe(296, false, 297,false, 1,true);
		addRecipe(447, false, 446,false, 1,true); 
		addRecipe(451, false, 450,false, 1,true);
		addRecipe(322, false, 321,false, 1,true);
		addRecipe(525, false, 524,false, 1,true); 
		addRecipe(527, false, 526,false, 1,true); 
		addRecipe(669, false, 668,false, 1,true);  
		addRecipe(669, false, 736,false, 1,true);  
		addRecipe(84, false, 83,false, 1,true);  
		addRecipe(449, false, 448,false, 1,true);  
		addRecipe(455, false, 454,false, 1,true);  
		addRecipe(82, false, 81,false, 1,true);  
		addRecipe(471, false, 470,false, 1,true); 
		addRecipe(473, false, 472,false, 1,true);   
		addRecipe(692, false, 691,false, 1,true);  
		addRecipe(24, false, 32,true, 2,true);  
		addRecipe(66, false, 296,false, 2,true);  
		addRecipe(375, false, 374,false, 1,true);
		addRecipe(373, false, 372,false, 1,true);
		addRecipe(600, false, 445,false, 1,true);
		
		addRecipe(25, false, 21, true, 2,true);
		// addrecipelist false keeps this variant out of the book, but getResult still finds it.
		addRecipe(25, false, -68, true, 2,false);
		
		addRecipe(7, false, 22,  true, 2,true);
		addRecipe(7, false, -69,  true, 2,false);
		
		addRecipe(26, false, 23,true, 2,true);
		addRecipe(26, false, -70,true, 2,false);
		   
		addRecipe(61, false, 65, false, 4,true); 
		 
		// The trailing 1 files this recipe as an alternative under the previous book entry.
		addRecipe(61, false, 62, false, 4,true,1); 
		
		addRecipe(2, false, -76,true, 1 , true);
		addRecipe(2, false, 55,true, 1 , false);
		
		
		addRecipe(37,true, 36,true, 1 , true);
		 
		addRecipe(353,false, 37,true, 1 , true);
		addRecipe(355,false, 354,false, 1 , true);

	}

}
