package com.dravaro.lostminercn.game;
import android.opengl.GLSurfaceView;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.chunk.AllChunks;
import com.dravaro.lostminercn.chunk.MatrixChunkFuncs;
import com.dravaro.lostminercn.globalvalues.Achievements;
import com.dravaro.lostminercn.globalvalues.BlocosTipos;
import com.dravaro.lostminercn.globalvalues.ChunkValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.OtherTipos;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.itens.Book;
import com.dravaro.lostminercn.itens.CraftTable;
import com.dravaro.lostminercn.itens.DroppedItem;
import com.dravaro.lostminercn.itens.Inventory;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.SpeakBlit;
import com.dravaro.lostminercn.menus.Terminal;
import com.dravaro.lostminercn.menus.UsualGui;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.mobs.MobVisList;
import com.dravaro.lostminercn.mobs.MobVisNode;
import com.dravaro.lostminercn.mobs.actions.TraderInvent;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.utils.DPtoSave;
import com.dravaro.lostminercn.utils.DayCycle;
import com.dravaro.lostminercn.utils.Locks;
import com.dravaro.lostminercn.utils.MLogger;
import com.dravaro.lostminercn.utils.ManejaEfeitos;
import com.dravaro.lostminercn.utils.ManejaModelos;
import com.dravaro.lostminercn.utils.SDManage;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import java.util.Random;

public class MRenderer implements GLSurfaceView.Renderer
{
	public static boolean CRIATIVO;
	public ManejaModelos loadResources;
	private int p_dir_ini, destWidth, movementRadius;
	public long segundos_de_jogo = 0L;
	public boolean fly_aux = false;
	public DayCycle daycycle = new DayCycle();
	public World world = null;
	public ObjetoPlayer player = null;
	public boolean pause = false;
	public ManagerMenusOffGame menus0;
	public UsualGui gui1;
	private Inventory inventory;
	public long mySeed;
	private ManageChunks cv;
	private ManageMobs mm;
	private SimpleVector pos_ini;
	public ManageEnergia energia;
	public CraftTable craft;
	public Terminal terminal;
	private SpeakBlit speakblit;
	private boolean wasPlayingMusic;
	public boolean pause2;
	public int spawni;
	public int spawnj;
	public boolean menusoffgame;
	public int[] last_pos;
	private int centroX;
	private int centroY;
	private boolean stickini;
	private int touchX;
	private int touchY;
	private boolean resumou;
	private boolean waspausedpreresume;
	public boolean clicouRate;
	public DPtoSave[] dpsToLoadAux;
	private int playerToPos;

	private void load(boolean ler)
	{
		if (!ler) {
			//new game
			MLogger.println("JOGO NOVO");
			inventory = new Inventory();
			craft = new CraftTable();
			energia.load(energia.BARRA_CORACAO, energia.BARRA_CORACAO, energia.BARRA_FOME, energia.BARRA_FOME);
			daycycle.load(daycycle.hora_newGame, 0, 0, 0, 0);
			spawnj = 1;
			spawni = ChunkValues.NIVELMAR-1;

			Random rand = new Random(mySeed);

			int biomeL = -1, tL = 0;

			do
			{
				// A seeded Random makes the same seed always pick the same spawn. The draw covers
				// 0 to NCHUNKS-2, and the loop only ends once an entry outside biomes 3 and 9 is
				// drawn.
				spawnj = (int)(rand.nextFloat()*(ChunkValues.NCHUNKS-1));

				biomeL = cv.gn.biomes2[spawnj];
				tL = cv.gn.tamanhos2[spawnj];
			}
			while(biomeL==3||biomeL==9);
			//nao nos biomas 3 e 9

			spawnj  = cv.gn.biomes_ini2[spawnj]*4 + (int)(rand.nextFloat()*((tL-1)*4)); 

			cv.setSpawningPoint(spawni, spawnj);

			// World units are 10 per cell with x from the column and y from the row; z is fixed at
			// -10.
			pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);
			player = loadResources.setPlayer(pos_ini, world);
			player.setSono(false);

			invent_inicial();

			SDManage.newGameResetValues();

			MLogger.println(CRIATIVO);
		}
		else
		{
			// A negative value means the save held no play time, so it is rebuilt from the
			// day-cycle ticks.
			if(segundos_de_jogo<0)
				segundos_de_jogo = daycycle.tiques*20L;

			//se carregou jogo
			MLogger.println("LOADING JOGO");

			// pos_ini holds the saved coordinates here; keep them before pos_ini is reset to the
			// spawn cell, then move the player back onto them.
			float pox = pos_ini.x;
			float poy = pos_ini.y;
			pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);
			player = loadResources.setPlayer(pos_ini, world);
			player.changeStaticDir(p_dir_ini);

			cv.setSpawningPoint(spawni, spawnj);	

			player.clearTranslation();
			player.translate(pox,poy,-10.0F);

			last_pos[0] = spawni;
			last_pos[1] = spawnj;

			if(CRIATIVO&&fly_aux)
				player.criativeFlyIni();

			// The fly flag is consumed once per load.
			fly_aux = false;
		}
	}

	private void loadDP(DPtoSave dp)
	{
		if(dp!=null)
		{		
			int j = dp.j;
			int i = dp.i;
			int qa = dp.quantidade;
			int du = dp.durabilidade;
			Book lv = dp.livro;
			boolean eb = dp.eh_box;
			int idi = dp.id_item;
			float dtaux = dp.dt_aux;

			// The visible flag is captured before the item is recreated and written back
			// afterwards, so dp keeps its loaded value.
			boolean tinha_visivel = dp.visivel;

			//i, j - posicao na matriz
			DroppedItem dI = joga_item_no_chao(idi, eb, qa, du, lv, i, j, true, false, dp.x, dp.y, false);
			
			if(dI!=null)
			{
				dI.dt_aux = dtaux;
				dp.visivel = tinha_visivel;
				
				//carrega id caso haja
				if(dp.myID!=0)
					dI.MYID = dp.myID;
			}
		}
	}

	private void loadDroppedItens()
	{
		if(dpsToLoadAux!=null)
		{
			MLogger.println("loading dps!");
			int len = dpsToLoadAux.length;

			for(int k=0; k<len; k++)
				loadDP(dpsToLoadAux[k]);
		}
		// Cleared after loading so a later call does nothing; a null array is also accepted.
		dpsToLoadAux = null;
	}

	private void makeExplode(int i, int j, int raio, int dano, boolean tnt, boolean multi)
	{
		// The world change is applied before the explosion animation is shown.
		cv.explode(i, j, raio, dano, tnt, 0, true, multi);
		showAnimExpl(i,j,raio,dano,0);
	}

	private void makeTrade(int id_venda, boolean vendia_bloco, int quant_venda, int id_compra, boolean comprava_bloco, int quant_compra)
	{
		boolean tenhoItem = false, removido=false, comprou=false;
		int quantAtual = 0, il;

		// This branch never touches the item boxes; comprouAlgo decides the purchase, and the
		// achievements below are granted only when it reports success.
		if(id_venda==125&&!vendia_bloco)
		{
			comprou = comprouAlgo(quant_venda, id_compra, comprava_bloco, quant_compra, OtherTipos.maxGastavel(id_compra, comprava_bloco), null, false);

			if(comprou)
			{
				Achievements.fezO(39);

				if(!Achievements.jaFezO(72))
				{
					if(!comprava_bloco&&OtherTipos.ehChapeu(id_compra))
						Achievements.fezO(72);
				}
			}

		}
		else
		{
			int paginas[] = gui1.item_box;
			int quantidade[] = gui1.quant_box;
			boolean com_water[] = gui1.is_block_box;

			il = 0;
			quantAtual = 0;

			int indiceItem=-1;
			int indiceInvent=-1;

			// Search the quick-bar boxes first. One box with enough marks indiceItem; otherwise
			// counts of matching boxes add up in quantAtual, and reaching quant_venda that way
			// leaves indiceItem at -1 to mean the amount is spread across boxes.
			while(il<paginas.length && !tenhoItem)
			{
				if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
				{
					if(quantidade[il]>=quant_venda)
					{
						tenhoItem = true;
						indiceItem = il;
					}
					else
					{
						quantAtual+=quantidade[il];

						if(quantAtual>=quant_venda)
						{
							tenhoItem = true;
							indiceItem = -1;

						}
					}
				}
				il++;
			}

			// quantAtual is not reset, so inventory slots add to what the boxes already held.
			// Example: need 10, box holds 4, inventory slots hold 3 and 5; the sum reaches 12 at
			// the second slot, so the trade goes through as a spread removal.
			if(!tenhoItem)
			{
				paginas = inventory.pagina;
				quantidade = inventory.quantidade;
				com_water = inventory.pagina_aux;

				//a soma continua a partir do que ja havia na usualgui
				il = 0;

				while(il<paginas.length && !tenhoItem)
				{
					if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
					{
						if(quantidade[il]>=quant_venda)
						{
							tenhoItem = true;
							indiceInvent = il;

						}
						else
						{
							quantAtual+=quantidade[il];

							if(quantAtual>=quant_venda)
							{
								tenhoItem = true;
								indiceInvent = -1;
							}
						}
					}

					il++;
				}
			}


			if(tenhoItem)
			{
				// indiceItem set means one box covers everything; both indices at -1 means a
				// spread removal; otherwise one inventory slot covers it.
				if(indiceItem!=-1)
				{
					gui1.subtractItem(indiceItem, quant_venda);
				}
				else if(indiceInvent==-1)
				{
					int quant_aux = quant_venda;

					//quantidade espalhada: tira primeiro da usualgui, depois do inventario
					paginas = gui1.item_box;
					quantidade = gui1.quant_box;
					com_water = gui1.is_block_box;

					il = 0;

					while(il<paginas.length && !removido)
					{
						if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
						{

							int quanti = quantidade[il];

							if(quant_aux<=quanti)
							{
								//tirou tudo que precisava da usualgui
								gui1.subtractItem(il, quant_aux);
								quant_aux = 0;
								removido = true;
							}
							else
							{
								//se nao tirou tudo que precisava na box, tirar tudo e continuar
								gui1.subtractItem(il, quanti);//tirou tudo dessa

								//tirou dessa quantidade mas ainda vai faltar
								quant_aux-=quanti;
							}
						}
						il++;
					}


					if(!removido)
					{
						paginas = inventory.pagina;
						quantidade = inventory.quantidade;
						com_water = inventory.pagina_aux;

						il = 0;
						boolean acabou = false;

						while(il<paginas.length && !acabou)
						{

							if(paginas[il]==id_venda&&com_water[il]==vendia_bloco)
							{
								int quanti = quantidade[il];

								if(quant_aux<=quanti)
								{
									//tirou tudo que precisava do inventario
									inventory.subtractItem(il, quant_aux);
									acabou = true;
								}
								else
								{
									inventory.subtractItem(il, quanti);//tirou tudo dessa

									//tirou dessa quantidade mas ainda vai faltar
									quant_aux-=quanti;
								}
							}

							il++;
						}
					}		       
				}
				else
				{
					inventory.subtractItem(indiceInvent, quant_venda);
				}

				int i1 = last_pos[0];
				int j1 = last_pos[1];

				// The bought item is handed over at the player's last known cell only after
				// payment has been removed.
				removeuAlgo(id_compra, quant_compra, comprava_bloco, false, false, i1, j1, 0, 0, null, true, false, true);

				ManejaEfeitos.getInstance().buy(true);

				Achievements.fezO(40);

				comprou = true;
			}
			else
			{
				ManejaEfeitos.getInstance().buy(false);
				addToPrint(Textos.getString(R.string.ui51), GameConfigs.RGB_MONEY);
			}
		}

		if(comprou)
		{
			Achievements.fezO(86);
			speakblit.speaktradeblit.comprou();
		}
	}

	private void moveStick(float x, float y, boolean up)
	{

		if (ehStick(x, y))
		{
			touchX = (int)x - centroX;
			touchY = (int)y - centroY;

			// The movement radius is half of destWidth and is fixed on the first touch.
			if (!stickini)
			{
				//calculou raio de movimentacao
				movementRadius = destWidth / 2;

				stickini = true;
			}

			float dx = touchX;
			float dy = touchY;

			double tamanho = Math.sqrt(dx * dx + dy * dy);

			// Points outside the circle are pulled onto its edge keeping direction. Example:
			// radius 50 and offset (60, 80) has length 100, giving (30, 40) and length 50.
			if (tamanho > movementRadius)
			{
				//se tiver fora do raio, desenhar na borda do circulo...
				touchX = (int)(dx / tamanho * movementRadius);
				touchY = (int)(dy / tamanho * movementRadius);
				tamanho = movementRadius;
			}

			calcAnalogDirections(tamanho, up);
		}
	}

	private void newPlayerAux()
	{
		// Iteration moves the shared list cursor, so it runs under the mob lock and resets the
		// cursor before and after.
		synchronized (Locks.mobslock)
		{	
			MobVisList mobsAux = mm.getMobVis();
			mobsAux.reset();

			for (MobVisNode aux = mobsAux.getNext();
					aux != null; aux = mobsAux.getNext())
			{
				long UIDD = aux.mob.UIDD;

				// Long.MIN_VALUE marks a mob with no id yet; one is assigned before sending so
				// every mob sent carries an id.
				if(UIDD==Long.MIN_VALUE)
				{ 
					aux.mob.setUIDD();
					UIDD = aux.mob.UIDD;
				}

				int tipo = aux.mob.tipo;
				int coracoes = aux.mob.thismob.coracoes;
				long UID =  aux.ptique;
				float aux3 = aux.x;
				float aux4 = aux.y;
				int fezAlgo = aux.mob.thismob.idAcao;
				int dirIA = aux.mob.thismob.seedAcao;
				int cabeca = aux.mob.thismob.randomAux;
				TraderInvent TI = aux.mob.thismob.trader;
				byte dir = (byte)aux.mob.dir;

				MultiPlayer.sendAMob(UIDD, tipo, aux.mob.i, aux.mob.j, coracoes, UID, aux3, aux4, fezAlgo, dirIA, cabeca, TI, dir);
			}
			mobsAux.reset();
		}		
	}

	private void onResume()
	{
		if (clicouRate)
		{
			if (menus0!=null&&menus0.rate!=null)
				menus0.rate.retornouDoRate();

			clicouRate = false;
		}

		AdControl.OnResume();


		if(MultiPlayer.ehMultiPlayer())
			MultiPlayer.onResume();

		if (menusoffgame)
		{
			if (wasPlayingMusic)
			{
				ManejaEfeitos.getInstance().resumeMusicTitle();
			}

			wasPlayingMusic = false;
			resumou = false;
			waspausedpreresume = false;

		}
		else
		{
			if (terminal!=null)
				terminal.clear();


			resumou = true;

			// Records whether only the first pause flag was set before despausa runs.
			waspausedpreresume = (pause&&!pause2);

			MLogger.println("despausa here");
			despausa();

			if(cv!=null)
				cv.restart(last_pos[0], last_pos[1]);
		}

		if (menus0!=null)
		{
			menus0.Unpause();
		}
	}

	private void posIniSet()
	{
		// Keeps the spawn column inside 4 to NCHUNKS*4-6 so the columns touched below stay within
		// the world.
		if(spawnj<=3)
			spawnj = 4;

		if(spawnj>=ChunkValues.NCHUNKS*4-5)
			spawnj = ChunkValues.NCHUNKS*4-6;

		// Scans rows from the top for the first solid cell in layer 1; the spawn row is the one
		// just above it, if layer 0 there is empty.
		for(int i=-0; i<=ChunkValues.MCHUNKS*4; i++)
		{
			int blockSolid = AllChunks.getBlockTipo(i, spawnj, 1);

			if(blockSolid!=0)
			{
				i--;
				int blockzero = AllChunks.getBlockTipo(i, spawnj, 0);

				if(blockzero==0)
				{
					spawni = i;
					break;
				}
				else
				{
					//tenta a proxima coluna desde o topo
					spawnj++;
					// Otherwise move one column right and restart from row 0, since the loop's
					// increment turns -1 into 0. If no solid cell is ever found, spawni keeps its
					// previous value.
					i=-1;
				}
			}
		}

		AllChunks.liberaItem(cv.objs, spawni, spawnj+1, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+1, spawnj, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+1, spawnj+1, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+2, spawnj, false, false, cv, false);
		AllChunks.liberaItem(cv.objs, spawni+2, spawnj+1, false, false, cv, false);

		// Only the host or a solo game rewrites blocks: the two rows below the spawn cell, in this
		// column and the next, become a floor, and water there or beside it is filled.
		if(MultiPlayer.HostOrSolo())
		{
			int idPlantaRemovida = 35;

			if(!BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1, spawnj+1, 1)))
				AllChunks.mudaBloco(35, spawni+1, spawnj+1, 1, false, false);

			int aux_blo = AllChunks.getBlockTipo(spawni+1, spawnj, 0);

			if(!BlocosTipos.aceitaPlantaEmCima(aux_blo))
				aux_blo = 35;

			if(!BlocosTipos.aceitaPlantaEmCima(AllChunks.getBlockTipo(spawni+1, spawnj, 1)))
				AllChunks.mudaBloco(aux_blo, spawni+1, spawnj, 1, false, false);

			if(AllChunks.getWater(spawni+1, spawnj)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+1, spawnj+1)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj+1, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+2, spawnj)!=0)
				AllChunks.addBlock(aux_blo, spawni+2, spawnj, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+2, spawnj+1)!=0)
				AllChunks.addBlock(aux_blo, spawni+2, spawnj+1, 1, false, cv.objs);

			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj+1, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj, 1, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+1, spawnj+1, 1, false);

			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj+1, 0, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj, 1, false);
			AllChunks.setBlock(idPlantaRemovida, spawni+2, spawnj+1, 1, false);

			if(AllChunks.getBlockTipo(spawni, spawnj+1, 1)!=0)
			{
				AllChunks.setBlock(aux_blo, spawni+1, spawnj+1, 1, true);
				AllChunks.removeBlock(spawni, spawnj+1, 1);
			}

			if(AllChunks.getBlockTipo(spawni, spawnj+1, 0)!=0)
			{
				MLogger.println("TIRA!!");
				MatrixChunkFuncs.removePlant(spawni-1, spawnj+1);
				AllChunks.setBlock(aux_blo, spawni+1, spawnj+1, 0, true);
				AllChunks.removeBlock(spawni, spawnj+1, 0);
			}

			if(AllChunks.getWater(spawni+1, spawnj-1)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj-1, 1, false, cv.objs);

			if(AllChunks.getWater(spawni+1, spawnj+2)!=0)
				AllChunks.addBlock(aux_blo, spawni+1, spawnj+2, 1, false, cv.objs);
		}

		cv.setSpawningPoint(spawni, spawnj);
		pos_ini.set(spawnj*10.0F, spawni*10.0F, -10.0F);

		player.setPosIni(pos_ini);

		playerToPos(pos_ini);

		restart();
	}

	private void posMultiplayerIni()
	{
		if(MultiPlayer.ehCliente())
		{	
			int j = last_pos[1];
			int i = last_pos[0];
			int bloco_aux = AllChunks.getBlockTipo(i, j, 1);

			// A client whose saved cell is blocked moves up to the first free row above; if none
			// is free it keeps its row but is still placed again.
			if(bloco_aux!=0)
			{
				//sobe ate achar espaco livre; se nao achar, fica na posicao original
				for(int k = i; k>=0; k--)
				{
					bloco_aux = AllChunks.getBlockTipo(k, j, 1);

					if(bloco_aux==0)
					{
						i = k;
						break;
					}
				}

				playerToPos(i, j);
			}
		}
	}
}
