/*
 * Keeps the active UI language, saves it in shared preferences under "language", and points the
 * Resources used by getString at that locale. init must run before getString or changeLang, since
 * both rely on the context and Resources it stores; onDestroy clears them. It also wraps text to a
 * pixel width measured with an AGLFont. getLinhas splits the text into paragraphs and words, and
 * addPalavra builds the current line in the shared Linhas helper. Finished lines go either to a
 * cached fixed-size array or to a caller's ArrayList. All wrapping state is static, so wrapping
 * calls must not overlap.
 */
package com.dravaro.lostminercn.globalvalues;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.SparseArray;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.MLogger;

import java.util.ArrayList;
import java.util.Locale;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Textos {

	public static int INGLES = 0;
	public static int PORTUGUES = 1;
	public static int RUSSO = 2;
	public static int ESPANHOL = 3;
	/**
	 * When false, init never picks Russian or Spanish as the default, whatever the resource says.
	 */
	public static boolean enableRUaES = true;
	
	private static int DEFAUL_LG = INGLES;
	private static int ATUAL = INGLES;
	private static Locale savedLocale = null;
	
	private static Context originalcontext;
	private static Resources originalres;
	private static Context context;
	private static Resources res;
	/**
	 * Scratch Rectangle that every font measurement in this class fills.
	 */
	private static Rectangle r = new Rectangle();
	
	private static Linhas linhas_aux = new Linhas();
	
	/**
	 * Incremented on every changeLang call, so a changed value shows that the language has
	 * switched.
	 */
	public static int reset_aux;
	
	/**
	 * One reusable line array for each maxlinhas value. The next call with the same maxlinhas
	 * clears and refills the array that getLinhas returned.
	 */
	private static SparseArray<String[]> listas = new SparseArray<String[]>();
	
	/**
	 * Line sink for the wrapper. setTo selects either a fixed array (linhas) or a list
	 * (lista_array) and nulls the other; linha_aux holds the line being built.
	 */
	private static class Linhas{
		private String [] linhas;
		private ArrayList<String> lista_array;
		private int maxlinhas;
		private int posatual = 0;
		private String linha_aux = "";
		
		
		
		/**
		 * Commits one line. When the array is full, or the list has reached a positive maxlinhas,
		 * the text is appended to the last line instead, so the line count stays within the limit.
		 * linha_aux is then emptied for the next line.
		 */
		public void addLinha(String palavra)
		{
			
			if(linhas!=null)
			{
				if(posatual<linhas.length)  
				{
					linhas[posatual] = palavra;
					posatual++;
				}else{
					linhas[posatual-1] = linhas[posatual-1]+" "+palavra;
				}
			}else{
				
				if(maxlinhas>0&&lista_array.size()>=maxlinhas)
				{ 
					String linha =  lista_array.get(lista_array.size()-1)+" "+palavra;
					lista_array.set(lista_array.size()-1, linha);
				}else{
					lista_array.add(palavra);
				}
				
			}
			
			linha_aux = "";
		}
		/**
		 * True once the array is on its final slot. In list mode it is always false.
		 */
		public boolean isLastLinha()
		{
			if(linhas!=null)
			{
				if(posatual>=(linhas.length-1))
				{
					return true;
				} 
			} 
			
			return false;
		}
		
		public void reset()
		{
			posatual = 0;
			linha_aux = "";
		}
		
		public void setTo(String [] linhas)
		{
			this.linhas = linhas;
			this.lista_array = null;
		}
		
		/**
		 * Strips each array line, turns blank lines into null and keeps slot 0 non-null (at least
		 * empty). List mode is left as it is.
		 */
		public void trim()
		{
			if(linhas!=null)
			{
				for (int i = 0; i < linhas.length; i++) {
					if(linhas[i]!=null)
					{
						linhas[i] = linhas[i].trim();
						if(linhas[i].length()<=0)
						{
							linhas[i] = null;
						}
					}
				}
				
				if(linhas[0]==null)
				{
					linhas[0] = "";
				}
			}
			
		}
		
		public void setTo(ArrayList<String> lista, int maxlinhas)
		{
			this.lista_array = lista;
			this.linhas = null;
			this.maxlinhas = maxlinhas;
		}
	}
	
	/**
	 * Tries to add one word to the current line. It returns null when the word fits, or when the
	 * array is on its last line, which then grows past max. After committing a non-empty current
	 * line it returns the word unchanged, so the word is retried on a fresh line. For a single
	 * word wider than max, it commits the prefix that fits and returns the rest, and the caller
	 * loops until null.
	 */
	private static String addPalavra(String palavra, int max, AGLFont font)
	{
		String linha_temp = "";
		if(linhas_aux.linha_aux.length()==0) {linha_temp = palavra;}
		else{linha_temp = linhas_aux.linha_aux+" "+palavra;}
		
		
		font.getStringBounds(linha_temp, r);
	
		//se passou da largura maxima
		if(r.width>max&&!linhas_aux.isLastLinha())
		{
			if(linhas_aux.linha_aux.length()>0)
			{
				//proxima palavra (colida)
				linhas_aux.addLinha(linhas_aux.linha_aux);
				return palavra;
			}else{
				// Sums per-character widths until they reach max. With widths of 4 and max 10, i=2
				// gives 12, so 2 characters are kept. Math.max keeps at least one character, so
				// the caller's loop always shortens the word.
				int size = 0;
				int nlinha = palavra.length();
				for (int i = 0; i < palavra.length(); i++) {
					r = font.getStringBounds(""+palavra.charAt(i), r);
					size+=r.width;
				  if(size>=max)
				  { nlinha = Math.max(i, 1);break;}
				}
				
				linhas_aux.addLinha(palavra.substring(0, nlinha));
				return palavra.substring(nlinha);
			}
		}else{
			//coloca a palavra juntamente
			linhas_aux.linha_aux = linha_temp;
			return null;
		}
	}

	
	public static int getTipo()
	{
		return ATUAL;
	}
	
	/**
	 * Saves the choice with a synchronous commit and swaps the Resources before bumping reset_aux,
	 * so anything reacting to the counter reads the new language.
	 */
	public static void changeLang(int qual)
	{
		MLogger.println("Changing to "+qual);
		SharedPreferences.Editor editor = ClassContainer.preferences.edit();
		editor.putInt("language", qual);
		editor.commit();
		
		ATUAL = qual;
		
		setLocaleStringResource(qual);
		
		reset_aux++;
	}
	
	public static String [] getLinhas(String texto, int max, AGLFont font, int maxlinhas)
	{
		return getLinhas(texto,max,font,maxlinhas,null);
	}
	
	public static ArrayList<String> getLinhas(String texto, int max, AGLFont font, ArrayList<String> lista, int maxlinhas)
	{
		
		if(lista==null){lista = new ArrayList<String>();}
		else{lista.clear();}
		
		getLinhas(texto,max,font, maxlinhas ,lista);
		
		return lista;
	}
	
	public static ArrayList<String> getLinhas(String texto, int max, AGLFont font,  ArrayList<String> lista)
	{
		
		if(lista==null){lista = new ArrayList<String>();}
		else{lista.clear();}
		
		// -1 means no line limit, since addLinha only caps the count when maxlinhas is positive.
		getLinhas(texto,max,font,-1,lista);
		
		return lista;
	}
	
	/**
	 * Uses array mode when lista is null, reusing and clearing the cached array for maxlinhas.
	 * Paragraphs are split on the two characters "/n", not on a newline, and each paragraph ends
	 * by committing its current line, even an empty one. Returns the array in array mode and null
	 * in list mode, where the results are in lista.
	 */
	private static String [] getLinhas(String texto, int max, AGLFont font, int maxlinhas, ArrayList<String> lista)
	{
		if(lista==null)
		{
			String [] linhas = listas.get(maxlinhas);
			if(linhas==null)
			{
				linhas = new String[maxlinhas];
				listas.put(maxlinhas, linhas);
			}
			
			for (int i = 0; i < linhas.length; i++) {
				
				linhas[i] = null;
			}
			linhas_aux.setTo(linhas);
		}else{
			lista.clear();
			linhas_aux.setTo(lista, maxlinhas);
		}

		
		
		linhas_aux.reset();
		if(texto!=null)
		{
			String [] linhas = texto.split("/n");
			for (int i = 0; i < linhas.length; i++) {
				
				String [] palavras = linhas[i].split(" ");
				for (int j = 0; j < palavras.length; j++) {
					String restante = palavras[j];
					
					while((restante = addPalavra(restante,max,font))!=null);
				}
				//commit
				linhas_aux.addLinha(linhas_aux.linha_aux);
	
			}
			linhas_aux.trim();
		}
		
		return linhas_aux.linhas;
	}
	
	private static Locale getLocale(int tipo)
	{
		
	   if(tipo==PORTUGUES){
		   return new Locale("pt","BR");   	
	   }else if(tipo==RUSSO){
		   return new Locale("ru","RU");   	
	   }else if(tipo==ESPANHOL){
		   return new Locale("es","ES");   	
	   }
	   
	   // Any other id, INGLES included, uses English.
	   return Locale.ENGLISH;
	}
	
	@SuppressWarnings("deprecation")
	private static void setLocaleStringResource(int lang) {
		
		
		// Only a language other than the resource default needs a locale change. Choosing the
		// default restores the original context.
		if(DEFAUL_LG!=lang){
			
			if (Build.VERSION.SDK_INT >= 17) {
				// From API 17 a new configuration context is built on the current one, and its
				// Resources replace res without altering the original.
				Configuration conf = new Configuration(context.getResources().getConfiguration());
				conf.setLocale(getLocale(lang));
				context = context.createConfigurationContext(conf);
				res = context.getResources();
			}else{
				Resources resources = res;
				// Change locale settings in the app.
				Configuration conf = resources.getConfiguration();
				// Older APIs change the shared Resources in place, so the first original locale is
				// saved once for restoring later.
				if(savedLocale==null)
				savedLocale = conf.locale;
				
				conf.locale = getLocale(lang);
				resources.updateConfiguration(conf, null);

			}
		}else{
			// Going back to the default restores the saved context and Resources, and on older
			// APIs also puts back the saved locale.
			context = originalcontext;
			res = originalres;
			if(savedLocale!=null)
			{
				Configuration conf = res.getConfiguration();
				conf.locale = savedLocale;
				res.updateConfiguration(conf, null);
			}
			
		}
		
		
	}
	
	public static void init(Context cont){
		context = cont; 
		res = context.getResources();	
		originalcontext = context;
		originalres = res;	
		
		// R.string.local, read from the unchanged resources, decides the default: "br" gives
		// Portuguese, "ru" or "es" give Russian or Spanish when enabled, and anything else gives
		// English.
		String local = Textos.res.getString(R.string.local);
		if("br".equals(local)){
			DEFAUL_LG = PORTUGUES;
		}
		if(enableRUaES)
		{
			if("ru".equals(local)){
				DEFAUL_LG = RUSSO;
			}
			if("es".equals(local)){
				DEFAUL_LG = ESPANHOL;
			}
		}
		
		// -1 means no language was ever saved, so the resource default is used.
		ATUAL = ClassContainer.preferences.getInt("language", -1);
		
		if(ATUAL==-1)
		{
			ATUAL = DEFAUL_LG;			
		}
		
		setLocaleStringResource(ATUAL);
	
	}
	
	public static void onDestroy(){
		    originalres = null;
			originalcontext = null;
			savedLocale = null;
			res = null;
			context = null;

	}
	
	public static String getString(int id)
	{
		return res.getString(id);
	} 


	/**
	 * True only when the text is strictly narrower than largura.
	 */
	public static boolean canSupport(String title, int largura, AGLFont font) {
		
		
		 font.getStringBounds(title, r);

		if(r.width<largura){

			return true;
		}else{

			return false;
		}
	
	}
	
	
}
