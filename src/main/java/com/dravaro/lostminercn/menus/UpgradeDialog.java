/*
 * A modal price-or-ad prompt drawn with jPCT over a darkened screen. The constructor sizes and
 * centres a two-part panel, a close button and several price, video and spin buttons. Each setter
 * wraps a prompt into lines and picks one mode through shared boolean flags. blit draws the panel,
 * the current page of text and the buttons for that mode, and touch sends presses to those same
 * buttons. On release, touch calls ClassContainer.renderer with the chosen action and sets soltou,
 * so the next blit clears the state and returns false.
 */
package com.dravaro.lostminercn.menus;

import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Precos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.menus.ads.adaux.Button_video;
import com.dravaro.lostminercn.menus.ads.adaux.ScreenSpin;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class UpgradeDialog
{
	private AGLFont glFont;
	private Texture guis, guis2;
	/**
	 * Each dest* value is a scaled on-screen size or position. H and W are the source sizes of the
	 * top panel in the guis2 atlas.
	 */
	private int H, W, destH, destW, destH2, destX, destY, destY2, sombraoffset,
	nletras_por_linhas, nlinhas, XiniTextos, Xini_Close, Yini_Close, destWClose, destHClose;
	private Rectangle r;

	/**
	 * Baseline y of each text row on one page; it has nlinhas entries.
	 */
	private int[] YTextos;

	// porcoes do texto de duas colunas
	private int Wpag = 48, Hpag = 70;
	private int nPaginas = 1, pagAtual = 1;
	/**
	 * Treasure position values, kept from setToTestouso and passed on to abriuTreasure or
	 * showRewarderVideo.
	 */
	private int last_i, last_j;
	private RGBColor preto = new RGBColor(67, 61, 53);
	private ArrayList<String> linhas;
	private boolean sobreClose = false, possui_tab = false, toTreasure = false, toCombustivel = false;
	private int quantidade = 0;

	/**
	 * soltou marks the dialog as finished, and the next blit consumes it. botaovideo switches each
	 * mode to its ad or spin button layout.
	 */
	private boolean soltou = false, botaovideo = false;

	private Button_cost1 botao1, botao1_envil, botao1_forno;
	private Button_video botaov,botaov_envil, botaov_treasure;
	private Button_spin botaov_forno;
	private String textAtual;


	/**
	 * The modes are toEnvil, toUpgradeForno, toTreasure and toCombustivel; every setter sets
	 * exactly one of them.
	 */
	private boolean toEnvil = false, toUpgradeForno=false;

	public UpgradeDialog(AGLFont glFont, FrameBuffer fb)
	{
		this.glFont=glFont;
		guis=TextureManager.getInstance().getTexture("guis");
		guis2=TextureManager.getInstance().getTexture("guis2");
		this.H=42; this.W=173;
		destH=GameConfigs.getCorrecterTam(H);
		destW=GameConfigs.getCorrecterTam(W);
		destH2=GameConfigs.getCorrecterTam(25);

		Wpag=GameConfigs.getCorrecterTam(149);
		Hpag=GameConfigs.getCorrecterTam(42);

		XiniTextos=GameConfigs.getCorrecterTam(14);
		int Yoffset=GameConfigs.getCorrecterTam(10);
		int offset_yini=GameConfigs.getCorrecterTam(4);
		Xini_Close=GameConfigs.getCorrecterTam(152);
		Yini_Close=GameConfigs.getCorrecterTam(1);
		destWClose=GameConfigs.getCorrecterTam(14);
		destHClose=GameConfigs.getCorrecterTam(12);
		int deslocamento_botao_baixo=GameConfigs.getCorrecterTam(1);

		sombraoffset=offset_yini;
		// Centres the panel; the vertical centring uses the full height of the top panel plus the
		// bottom strip.
		destX=fb.getWidth()/2-destW/2;
		destY=fb.getHeight()/2-(destH+destH2)/2;
		destY2=destY+destH;

		// Replaces the scaled 152 set above, so the close button sits flush with the panel's right
		// edge.
		Xini_Close=(destX+destW-destWClose);
		Yini_Close+=destY;
		XiniTextos+=destX;

		// Line height and character width come from the font's bounds for "I". For example, Hpag
		// 42 and a height of 10 give 4 rows per page.
		r=new Rectangle(); r=glFont.getStringBounds("I", r);
		nlinhas=Hpag/r.height;

		nletras_por_linhas=Wpag/r.width;
		nletras_por_linhas+=2;

		YTextos=new int[nlinhas];

		int yini=destY+Yoffset+r.height;
		for(int i=0;i<nlinhas;i++)
		{
			YTextos[i]=yini+i*r.height;
		}

		// Runs before the buttons exist; setTexto only needs nletras_por_linhas and nlinhas, which
		// are set above.
		setTexto(Textos.getString(R.string.ui61)+"\t");
		botao1=new Button_cost1();
		// Every button is placed from botao1's size: single buttons are centred, and paired ones
		// sit half a width plus one scaled unit left or right of centre.
		botao1.setXY(fb.getWidth()/2-botao1.destWidth/2, fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );

		botaov=new Button_video(1.0f, Button_video.BAU);
		botaov.setXY(fb.getWidth()/2-botao1.destWidth/2, fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );

		botao1_envil=new Button_cost1();
		botao1_envil.setXY(fb.getWidth()/2-botao1.destWidth/2-botao1.destWidth/2-GameConfigs.getCorrecterTam(1) , fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );

		botaov_envil=new Button_video(1f, Button_video.ENVIL);
		botaov_envil.setXY(fb.getWidth()/2-botao1.destWidth/2+botao1.destWidth/2+GameConfigs.getCorrecterTam(1), fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );

		botao1_forno=new Button_cost1();
		botao1_forno.setXY(fb.getWidth()/2-botao1.destWidth/2-botao1.destWidth/2-GameConfigs.getCorrecterTam(1) , fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );
		botaov_forno=new Button_spin();
		botaov_forno.setXY(fb.getWidth()/2-botao1.destWidth/2+botao1.destWidth/2+GameConfigs.getCorrecterTam(1), fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );

		botaov_treasure=new Button_video(1f, Button_video.BAU);
		botaov_treasure.setXY(fb.getWidth()/2-botao1.destWidth/2, fb.getHeight()/2-botao1.destHeight/2+deslocamento_botao_baixo*2 );


	}

	private void reset()
	{
		soltou=false; sobreClose=false;
	}

	/**
	 * Word-wraps the text into linhas, at most nletras_por_linhas characters per line, and counts
	 * the pages.
	 */
	private void setTexto(String texto)
	{
		this.textAtual=texto;
		possui_tab=false;
		if(texto.indexOf("\t", 0)!=-1)
		{
			possui_tab=true;
		}
		if(linhas==null)
			linhas=new ArrayList<String>();
		else
			linhas.clear();

		// At the top of every pass, end equals start plus nletras_por_linhas.
		int start=0,  end=nletras_por_linhas;

		while(start<this.textAtual.length())
		{
			int pre_end=this.textAtual.indexOf("\n", start);
			// The rest fits and has no newline, so it becomes the last line.
			if(end>this.textAtual.length()-1 && pre_end==-1)
			{
				String cute=this.textAtual.substring(start); end=this.textAtual.length();
				linhas.add(cute);
				break;
			}
			else
			{
				String cute=null;
				// A newline anywhere after start takes priority, and the text up to it becomes one
				// line.
				if(pre_end!=-1) //houve uma quebra de linha explicita no texto
				{
					cute=this.textAtual.substring(start, pre_end);
					// Moves past the '\n', so the next line starts right after it.
					pre_end += 1;
					//for andar com a highliht para encontrar o comeca da proxima linha
					int j = 0;
					// Strips leading spaces but keeps at least one character, so "   " becomes "
					// ".
					while(j<cute.length() && cute.charAt(j)==' ')
					{
						++j;
						if(j>=cute.length())
						{
							j--;
							break;
						}
					}
					if(j>0)
						cute = cute.substring(j);
					linhas.add(cute); end = this.nletras_por_linhas+pre_end;
					start = pre_end;
					continue;
				}
				else
				if(this.textAtual.charAt(end)==' ' || (end+1<this.textAtual.length() && this.textAtual.charAt(end+1)==' '))
				{
					if(this.textAtual.charAt(start)==' ' && start<end)
						start++;
					if(this.textAtual.charAt(end+1)==' ')
						end++;
					cute=this.textAtual.substring(start, end);
					end++;
					linhas.add(cute);
				}
				else
				{
					//procura o ultimo espaco para quebrar
					end--;
					while(true)
					{
						if(end<=start)
							break;
						else
						if(this.textAtual.charAt(end)==' ')
							break;
						else
							end--;
					}
					// No space in the line: cut at the limit and skip nothing.
					if(end<=start)
					{
						end=start+this.nletras_por_linhas;
						linhas.add(this.textAtual.substring(start, end));
						start=end;
						end=this.nletras_por_linhas+end;
						continue;
					}
					if(this.textAtual.charAt(start)==' ' && start<end)
						start++;
					cute=this.textAtual.substring(start, end);
					end++;
					linhas.add(cute);
				}
				start=end;
				end=this.nletras_por_linhas+end;
			}
		}


		// Rounds up. Seven lines with three rows per page give 7/3=2, and since 7>6 the count
		// becomes 3. Empty text gives 0 pages.
		this.nPaginas=linhas.size()/this.nlinhas;
		if(linhas.size()>this.nlinhas*this.nPaginas)
			this.nPaginas++;

		pagAtual=1;
	}
	public boolean blit(FrameBuffer fb)
	{
		// Reports the end of the dialog once and resets the hover state.
		if(soltou)
		{
			soltou = false; sobreClose=false;
			return false;
		}

		ManagerMenusOffGame.blitEscuro(fb);

		fb.blit(guis2, 61, 216, destX+sombraoffset, destY+sombraoffset, 12, 12, destW, destH+destH2, 4, false);
		fb.blit(guis2, 0, 113, destX, destY, W, H, destW, destH, 10, false);
		fb.blit(guis2, 0,188, destX, destY2, W, 25, destW, destH2, 10, false);

		// Picks the rows of pagAtual, with the last page clipped to the list size.
		int rest= pagAtual-1;
		int start=rest*nlinhas;
		int end=start+nlinhas;

		if(end>=linhas.size())
			end=linhas.size();

		for(int i=start;i<end;i++)
		{
			String linha=linhas.get(i);
			int desloca=0;
			// Each setter adds a trailing tab, which ends up in the last wrapped line. A line
			// holding it is centred using its measured width, and then the tab is removed before
			// drawing.
			if(this.possui_tab)
			{
				if(linha.indexOf("\t",0)!=-1)
				{
					r=glFont.getStringBounds(linha, r);
					desloca=Wpag/2-r.width/2;
					linha=linha.replace("\t", "");
				}
			}
			glFont.blitString(fb, linha, XiniTextos+desloca, YTextos[i-start], 10, preto, false);
		}

		// Swaps to the highlighted close sprite while a touch is over it.
		if(sobreClose)
			fb.blit(guis2, 157, 100, Xini_Close, Yini_Close, 14, 12, destWClose, destHClose, 10, false);
		else
			fb.blit(guis2, 141, 100, Xini_Close, Yini_Close, 14, 12, destWClose, destHClose, 10, false);

		// Furnace mode comes first, then treasure, then anvil or the default. touch repeats this
		// same order, so only the visible buttons get presses.
		if(toUpgradeForno)
		{

			if(botaovideo)
			{
				botao1_forno.blit(fb);
				botaov_forno.blit(fb);

			}
			else
			{
				botao1.blit(fb);
			}

		}
		else
			if(toTreasure)
			{
				botaov_treasure.blit(fb);
			}
			else
			{
				if(! toEnvil )
				{
					if(!botaovideo)
						botao1.blit(fb);
					else
						botaov.blit(fb);

				}
				else
				{
					if(! botaovideo )
					{
						botao1.blit(fb);
					}
					else
					{
						// Availability is checked again every frame, so the ad button follows the
						// current ad state.
						this.botaov_envil.setDisponibilidade(AdControl.hasDisponibel(0));
						this.botao1_envil.blit(fb);
						this.botaov_envil.blit(fb);
					}
				}
			}

		return true;
	}


	/**
	 * Makes the next blit return false and drops any ad layout.
	 */
	public void onBack()
	{
		soltou = true; sobreClose = false; botaovideo=false;
	}

	public void setToCombutivel(int quantidade, int preco, int percentual)
	{
		String teext="";
		// With nothing to buy, the buy button is disabled; otherwise a price of 0 is raised to 1.
		if(quantidade==0)
		{
			botao1.setDisponibilidade(false);
			teext=Textos.getString(R.string.ui53)+"\t";
		}
		else
		{
			if(preco==0)
				preco=1;
			botao1.setDisponibilidade(true);

			if(percentual<100)
				teext=Textos.getString(R.string.ui64)+" "+percentual+" % ?\t";
			else
				teext=Textos.getString(R.string.ui63)+"\t";
		}

		setTexto(teext);
		botao1.setPrize(preco);
		// Turns off the ad layout, so blit and touch use only botao1.
		toCombustivel=true; toUpgradeForno=false; toTreasure=false; toEnvil=false; botaovideo=false; this.quantidade=quantidade;
		reset();

	}


	public void setToEnvil(int pos, int preco)
	{
		setTexto(Textos.getString(R.string.ui66)+"\t");
		botao1.setPrize(preco);
		botao1_envil.setPrize(preco);
		// Anvil mode with the ad layout shows botao1_envil and botaov_envil side by side.
		botaovideo=true;
		botaov_envil.setDisponibilidade(AdControl.hasDisponibel(0));
		toCombustivel=false; toTreasure=false; toEnvil=true; toUpgradeForno=false; reset();
	}

	public void setToForno(int level, int preco)
	{
		// Shows the next level. For example, level 2 is shown as "3?".
		setTexto(Textos.getString(R.string.ui62)+" "+ (level+1)+"?"+"\t");
		botao1.setPrize(preco);
		botao1.setDisponibilidade(true);

		botao1_forno.setPrize(preco);
		toUpgradeForno=true;
		toTreasure=false; toCombustivel=false; toEnvil=false;
		reset();
		botaovideo=true;
	}

	public void setToTestouso(int pos, int apagar)
	{
		setTexto(Textos.getString(R.string.ui65)+"\t");
		botao1.setPrize(Precos.getTesouroPrice());
		botaovideo=true; 
		botaov_treasure.setDisponibilidade(true);
		// Kept so a purchase or a rewarded video can be sent to the right treasure.
		last_i=pos; last_j=apagar;
		toCombustivel=false; toTreasure=true; toEnvil=false; toUpgradeForno=false; reset();
	}


	/**
	 * Release handler for the close button. It returns 2 and ends the dialog if the touch was over
	 * the button, and -1 otherwise.
	 */
	public int soltou()
	{
		if(sobreClose)
		{
			ManejaEfeitos.getInstance().pressMini(false);
			soltou=true; sobreClose=false; botaovideo=false;
			return 2;
		}

		return -1;
	}

	public boolean touch(int id, boolean clicou, float rx, float ry)
	{
		// A release takes this branch; a press, or id -2, takes the hover branch below.
		if(clicou==false && id!=-2) //soltou
		{
			// The furnace actions don't set soltou here; they return through the close check
			// below.
			if(toUpgradeForno)
			{
				if(! botaovideo)
				{
					if(botao1.soltou())
					{
						ClassContainer.renderer.upgrade(botao1.getPrize());
					}
				}
				else
				{
					if(botaov_forno.soltou())
						ClassContainer.renderer.showSpin(ScreenSpin.SPIN_FOR_UPFORNO);
					if(botao1_forno.soltou())
						ClassContainer.renderer.upgrade(botao1_forno.getPrize());
				}
			}
			else
			{
				if(! botaovideo)
				{
					if(botao1.soltou())
					{
						if(toCombustivel)
						{
							// The purchase clears its mode flag, and soltou then closes the dialog
							// on the next blit.
							ClassContainer.renderer.comprouCombustivel(botao1.getPrize(), quantidade);
							toCombustivel=false; quantidade=0;
						}
						else
							if(toTreasure)
							{
								ClassContainer.renderer.abriuTreasure(botao1.getPrize(), last_i, last_j);
								toTreasure=false;
							}
							else
								if(toEnvil)
								{
									ClassContainer.renderer.usaEnvil(botao1.getPrize());
									toEnvil=false;
								}
								else
									ClassContainer.renderer.upgrade(botao1.getPrize());
						soltou=true; 
						return true;
					}
				}
				else
				{
					// Evaluation stops at the first true call, so later buttons' soltou() is not
					// called during this release.
					if(botaov.soltou() || botaov_envil.soltou() || botaov_treasure.soltou())
					{
						if(toTreasure)
						{
							ClassContainer.renderer.showRewarderVideo(0, last_i, last_j,1);
							toTreasure=false;
						}
						if(toEnvil)
						{
							ClassContainer.renderer.showRewarderVideo(0,0,0,2);
							toEnvil=false;
						}
						botaovideo=false; soltou=true; 
						return true;
					}
					else
						if(botao1_envil.soltou())
						{
							ClassContainer.renderer.usaEnvil(botao1_envil.getPrize());
							toEnvil=false;
							botaovideo=false; soltou=true; return true;
						}
				}
			}

			if(clicou==false)
			{
				// A release not taken by a button is only checked against the close button, and it
				// is still reported as handled.
				soltou();
				return true;
			}
		}
		else //esta apertando
		{
			if(toUpgradeForno)
			{
				if(botaovideo)
				{
					botao1_forno.has_touch((int)rx, (int)ry);
					botaov_forno.has_touch((int)rx, (int)ry);
				}
				else
					botao1.has_touch((int)rx, (int)ry);
			}
			else
				if(toTreasure)
				{
					botaov_treasure.has_touch((int)rx, (int)ry);
				}
				else
					if(! toEnvil)
					{
						if(! botaovideo)
							botao1.has_touch((int)rx, (int)ry);
						else
							botaov.has_touch((int)rx, (int)ry);
					}
					else
						if(! botaovideo)
						{
							botao1.has_touch((int)rx, (int)ry);
						}
						else
						{
							botao1_envil.has_touch((int)rx, (int)ry);
							botaov_envil.has_touch((int)rx, (int)ry);
						}

			// Hit test with inclusive edges. The sound plays only when the touch enters or leaves
			// the close button, not on every move.
			if(rx>=Xini_Close && rx<=Xini_Close+destWClose && ry>=Yini_Close && ry<=Yini_Close+destHClose)
			{
				if(!sobreClose)
				{
					ManejaEfeitos.getInstance().pressMini(true);
					sobreClose=true; 
				}
			}
			else
			{
				if(sobreClose)
				{
					ManejaEfeitos.getInstance().pressMini(false);
					sobreClose=false; 
				}
			}
		}

		return false;
	}

}
