/*
 * Runs the host-settings menu of the multiplayer screen. It offers a toggle to start hosting, a
 * choice between same wi-fi (local) and global (remote) hosting, PvP and max-player options, and a
 * box showing the address to share. blit is called every frame: it rebuilds widgets after a
 * language change, draws them, and advances the timers that finish a pending local or remote
 * setup. touch only records hit areas on press and acts on release. setToLocal and setToRemote
 * restart NearbyConnectionsAux and MultiPlayer hosting; the address arrives later through
 * recebeuIp or recebeuLocalIp, timed by conec_aux. Static fields are shared with the reward-video
 * callback respostaRewVideo, and the options persist under the MAXPLAYERS, MAXPLAYERSUSE and PVP
 * preference keys.
 */
package com.dravaro.lostminercn.menus.offgame;

import android.content.SharedPreferences;

import com.dravaro.lostminercn.FireBaseAux;
import com.dravaro.lostminercn.LimitedEditText;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.Button_alt;
import com.dravaro.lostminercn.menus.ManagerMenusOffGame;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;
import com.dravaro.lostminercn.multiplayer.NearbyConnectionsAux;
import com.dravaro.lostminercn.playservices.OtherStuff;
import com.dravaro.lostminercn.plusToo.RootAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.dravaro.lostminercn.utils.MLogger;
import com.lorneto.ListenerConnection;
import com.lorneto.StaticValues;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class ScreenMultiHostDats {
	private Texture guis=null;
	private AGLFont glFont;
	private AGLFont glFont2;
	private int btam;
	private Button_alt botaoX;
	/**
	 * Set by the constructor and cleared by release; touch ignores all input while it is false.
	 */
	private static boolean iniciou=false;

	int fbW,fbH;
	/**
	 * Address shown in the box and sent by the share button; it holds "..." while a setup is
	 * pending.
	 */
	private static String textt="";
	public volatile boolean mostrando_teclado=false;

	private Rectangle textBounds;
	private CheckBox box1;
	private CheckBox boxremote;
	private CheckBox boxlocal;
	private CheckBox maxplayers;
	private CheckBox boxpvp;
	private int desloc2,Y,yt1,yt2;
	private static int xt;
	private int xt3,yt3;
	private int Xbeta0,Xbeta,Ybeta;
	private int Xmax,Ymax;

	private DialogConnecting wait_base,miniwait;

	/**
	 * Whether textt is drawn; open sets it only while the hosting box is on.
	 */
	private static boolean showing=false;
	/**
	 * Each flag marks a setup wait (local or remote); both block touch and add dt to the shared
	 * conec_aux.
	 */
	private boolean miniconecting,conecting_rs;
	/**
	 * Set when an address arrived before the minimum wait; the address is parked in
	 * conecting_rs_aux2 until blit releases it.
	 */
	private boolean conecting_rs_aux;
	private String conecting_rs_aux2;
	/**
	 * conec_aux accumulates dt since a setup began; auxdt accumulates the pause after an ad
	 * result.
	 */
	private float conec_aux=0,auxdt=0,auxdt2=0;
	/**
	 * Minimum conec_aux before a parked remote address is shown: 400 after an ad was shown, 2000
	 * otherwise.
	 */
	private int TIME_TO_CONFIG=2000;
	private Button_alt share;


	private Dialog dialog,dialog_mp;
	private boolean showingdialog=false;
	private int qualdialog=0;//0 eh o dialog do host remoto, 1 eh o dialog_mp

	private int ys,w;
	private String tamanho=GameConfigs.baseTamString;
	private int lastLang=-1;

	 private int iniX=-1;
	private int largura=-1;
	private String same="same wi-fi",global="global";

	/**
	 * On a timeout or error, hosting is switched off and a toast is shown; a null error message
	 * falls back to the default text.
	 */
	private ListenerConnection listenerConnection = new ListenerConnection() {
		@Override
		public void progrediu(int n) {
		}

		@Override
		public void timeout() {
			setToOff();
			ClassePonte.showtoast(Textos.getString(R.string.mp30b));
		}

		@Override
		public void error(String msgr) {
			setToOff();
			if(msgr==null)ClassePonte.showtoast(Textos.getString(R.string.mp30b));
			else{
				ClassePonte.showtoast(msgr);
			}
		}
	};

	/**
	 * During remote setup, an address that comes once conec_aux is at 400 or more is shown at once
	 * and ends the wait. An earlier one is parked: arriving at 150 with TIME_TO_CONFIG 2000, it
	 * appears when blit's conec_aux reaches 2000. Outside remote setup, an address switches
	 * hosting off if the box is showing.
	 */
	public void recebeuIp(String ap){
		if(conecting_rs){
			if(this.conec_aux>=400f){
				textt=""+ap.trim();
				conecting_rs = false;
			}
			else {
				conecting_rs_aux2 = ""+ap;
				conecting_rs_aux=true;
			}
		}else{
			if(showing)setToOff();
		}
	}

	/**
	 * Called by blit once the local wait ends; it does nothing while the stun server is in use or
	 * hosting is off, and a null local address turns hosting off.
	 */
	private void recebeuLocalIp(){
		if(!NearbyConnectionsAux.using_stun_server) {
			if(box1.ON) {
				String ip = NearbyConnectionsAux.getLocalIpAddress();
				if (ip == null) {
					ClassePonte.showtoast(Textos.getString(R.string.mp25b));
					setToOff();
				} else {
					textt = "" + ip.trim();
				}
			}
		}
	}

	private boolean iniciouTextView=false;


	/**
	 * All layout derives from the height of the tamanho string in glFont, with desloc2 a quarter
	 * of it used as the spacing unit.
	 */
	public ScreenMultiHostDats(FrameBuffer buffer){
		this.guis = TextureManager.getInstance().getTexture("guis");
		this.glFont= ClassContainer.renderer.glFont;
		this.glFont2=ClassContainer.renderer.glFont3;
		textBounds = new Rectangle();
		this.btam=GameConfigs.getCorrecterTam(16);

		textBounds=glFont.getStringBounds(tamanho,textBounds);
		desloc2=textBounds.height/4;
		int alturaLinha=textBounds.height*2;
		// With a text height of 32: desloc2 is 8, alturaLinha 64, Y = 16 + 64 = 80, and xt =
		// 64*8/32 + 8 = 24.
		Y=desloc2*2+textBounds.height*2;
		xt=textBounds.height*2*8/32+desloc2;

		textBounds=glFont.getStringBounds("OK",textBounds);
		botaoX=new Button_alt(guis,0,-1,-1,btam);
		this.fbW=buffer.getWidth();
		this.fbH=buffer.getHeight();

		iniciou=true;



		textBounds =glFont2.getStringBounds("H",textBounds);
		Y+=alturaLinha/6;
		textBounds =glFont.getStringBounds("AAAAAA",textBounds);
		Y=Y+desloc2+alturaLinha-alturaLinha;
		yt1=Y;
		Y=yt1+desloc2+alturaLinha+desloc2+alturaLinha-alturaLinha;
		yt2=Y;

		w=(int)( (float)textBounds.height*1.5f);
		lastLang= Textos.reset_aux;
		// Main hosting toggle; it is forced off below, so each new screen starts not hosting.
		box1=new CheckBox(guis,Textos.getString(R.string.mp18),glFont2,desloc2,Y,w);
		int xini=box1.widthTotal+desloc2*6;
		boxlocal=new CheckBox(guis,Textos.getString(R.string.mp41a),glFont2,xini,Y,w);
		boxlocal.ON=true;
		int corrt=0;
		// The CN build adds a gap equal to the local box's width before the remote box.
		if(VersionValues.setToCN){
			corrt=boxlocal.widthTotal;
		}

		boxremote=new CheckBox(guis,Textos.getString(R.string.mp42a),glFont2,xini+boxlocal.widthTotal+desloc2*4+corrt,Y,w);
		boxremote.ON=false;

		// If the remote box would run past the screen edge, it is right-aligned and the local box
		// is placed just left of it with the same gap.
		if(boxremote.x_ini+boxremote.widthTotal>buffer.getWidth()){
			boxremote.setPos(buffer.getWidth()-boxremote.widthTotal-desloc2,Y);

			boxlocal.setPos(boxremote.x_ini-boxlocal.widthTotal-desloc2*4,Y);
		}

		box1.ON=false;

		maxplayers=new CheckBox(guis,Textos.getString(R.string.mp43),glFont2,desloc2,(Y+textBounds.height)+desloc2*2,w);
		// The saved limit takes effect only when MAXPLAYERSUSE is set; otherwise MAXPLAYERS is 0
		// and the checkbox shows off.
		boolean usaMaxPlayers=ClassContainer.preferences.getBoolean("MAXPLAYERSUSE",false);
		int valx=ClassContainer.preferences.getInt("MAXPLAYERS",0);
		if(usaMaxPlayers){
			StaticValues.MAXPLAYERS=valx;
		}else {
			StaticValues.MAXPLAYERS=0;
		}
		if(StaticValues.MAXPLAYERS>0)
			maxplayers.ON=true;
		else
			maxplayers.ON=false;

		// The displayed value defaults to 4 when the stored one is missing or not positive.
		if(valx<=0)valx=4;
		maxplayer=""+valx;
		Xmax=maxplayers.x_ini+maxplayers.widthTotal+desloc2;
		Ymax=maxplayers.texto_Y;
		boxpvp=new CheckBox(guis,Textos.getString(R.string.mp29),glFont2,desloc2,(Y+(textBounds.height+desloc2*2)*2),w);
		boxpvp.ON=ClassContainer.preferences.getBoolean("PVP",true);

		Xbeta0=boxlocal.texto_X;
		Xbeta=boxremote.texto_X;
		Ybeta=boxremote.texto_Y+textBounds.height/2;


		// box1 was just set off, so the static showing flag left by an earlier instance is
		// cleared.
		if(!box1.ON)showing=false;

		textBounds=glFont2.getStringBounds("10",textBounds);
		// Right-aligned position of the connected-player count, sized to fit a two-digit number.
		xt3=buffer.getWidth()-textBounds.width-desloc2;
		yt3=desloc2*2+textBounds.height*2+textBounds.height/4;
		if(this.wait_base==null){
			this.wait_base=new DialogConnecting(buffer,"SETTING UP REMOTE HOST", DialogConnecting.SOMBRA);
		}
		if(this.miniwait==null){
			this.miniwait=new DialogConnecting(buffer,"SETTING UP HOST", DialogConnecting.SOMBRA);
		}
		if(this.dialog==null){
			this.dialog=new Dialog(this.glFont2,glFont2,buffer,Textos.getString(R.string.please_host),true);
		}
		if(this.dialog_mp==null){
			this.dialog_mp=new Dialog(this.glFont2,glFont2,buffer,
										Textos.getString(R.string.mp43)+":",false,2);
		}

		// Frame border thickness; the address box is inset from the close button by it on both
		// sides.
		largura=btam/14;

		iniX=this.botaoX.getXini()+largura;
		same=Textos.getString(R.string.mp41b);
		global=Textos.getString(R.string.mp42b);
		this.edittext1=ClassContainer.getALm();
	}
	private LimitedEditText edittext1;
	private static  String maxplayer="4";

	public void blit(FrameBuffer buffer,float dt){
		// After a language change, every text widget and dialog is rebuilt with the new strings,
		// keeping ON states, and the same overflow layout is applied again. An open max-player
		// dialog is closed and its text input hidden, since the rebuilt dialog_mp is not in sync
		// with the old one.
		if(lastLang!= Textos.reset_aux){
			lastLang= Textos.reset_aux;
			same=Textos.getString(R.string.mp41b);
			global=Textos.getString(R.string.mp42b);
			boolean maxpl=this.maxplayers.ON;
			this.maxplayers=new CheckBox(guis,Textos.getString(R.string.mp43),glFont2,desloc2,(Y+textBounds.height)+desloc2*2,w);
			this.maxplayers.ON=maxpl;
			Xmax=maxplayers.x_ini+maxplayers.widthTotal+desloc2;
			Ymax=maxplayers.texto_Y;

			boolean pvp=this.boxpvp.ON;
			this.boxpvp=new CheckBox(guis,Textos.getString(R.string.mp29),glFont2,desloc2,(Y+(textBounds.height+desloc2*2)*2),w);
			this.boxpvp.ON=pvp;
			boolean oo=this.box1.ON;
			this.box1=new CheckBox(guis,Textos.getString(R.string.mp18),glFont2,desloc2,Y,w);
			this.box1.ON=oo;

			this.dialog=new Dialog(this.glFont2,glFont2,buffer,Textos.getString(R.string.please_host),true);
			this.dialog_mp=new Dialog(this.glFont2,glFont2,buffer,
					Textos.getString(R.string.mp43)+":",false,2);

			int xini=box1.widthTotal+desloc2*6;
			boolean onn=boxlocal.ON;
			boxlocal=new CheckBox(guis,Textos.getString(R.string.mp41a),glFont2,xini,Y,w);
			boxlocal.ON=onn;

			onn=boxremote.ON;

			int corrt=0;
			if(VersionValues.setToCN){
				corrt=boxlocal.widthTotal;
			}

			boxremote=new CheckBox(guis,Textos.getString(R.string.mp42a),glFont2,xini+boxlocal.widthTotal+desloc2*4+corrt,Y,w);
			boxremote.ON=onn;

			if(boxremote.x_ini+boxremote.widthTotal>buffer.getWidth()){
				boxremote.setPos(buffer.getWidth()-boxremote.widthTotal-desloc2,Y);

				boxlocal.setPos(boxremote.x_ini-boxlocal.widthTotal-desloc2*4,Y);
			}

			Xbeta0=boxlocal.texto_X;
			Xbeta=boxremote.texto_X;
			Ybeta=boxremote.texto_Y+textBounds.height/2;


			if(this.showingdialog){
				if(qualdialog==1){
					// The second argument is false to hide the input view here and true to show it
					// when the dialog opens.
					ClassePonte.showTextCallbackView(this.edittext1,false,dialog_mp.larguraCentro,dialog_mp.alturaCentro,dialog_mp.Xb,dialog_mp.Yb, DialogsCentral.P,null,dialog_mp.larguraCentro,true,false,true);
					this.showingdialog=false;
				}
			}
			iniciouTextView=false;
		}

		ClassContainer.menus0.blitFundo2(buffer);

		// Per-frame metrics are recomputed from tamanho, in the same way as in the constructor.
		textBounds=glFont.getStringBounds(tamanho,textBounds);
		int desloc=textBounds.height/4;
		int alturaLinha=textBounds.height*2;
		int yTexto=desloc*2+textBounds.height*2;
		int xTexto=alturaLinha*8/32;
		botaoX.blit(buffer,textBounds,guis,glFont,10);
		if(!VersionValues.REMOTE_ON)
			ClassContainer.menus0.blit_textTitle(buffer,Textos.getString(R.string.mp17_local));
		else
			ClassContainer.menus0.blit_textTitle(buffer,Textos.getString(R.string.mp17));

		textBounds=glFont2.getStringBounds(Textos.getString(R.string.mp13),textBounds);

		glFont2.blitString(buffer,Textos.getString(R.string.mp13),desloc,yTexto,10,RGBColor.WHITE);
		textBounds =glFont.getStringBounds("AAAAAA",textBounds);
		int yCaixa=yTexto+desloc;

		if(share==null){
			share=new Button_alt(guis,12,buffer.getWidth()-(int)(desloc*1.5)-btam,yCaixa+alturaLinha/2-btam/2,btam);
		}

		int larguraCaixa=buffer.getWidth()-iniX*2;
		// The first blit stretches a frame texel over the box plus a largura border; the second
		// fills the inside.
		buffer.blit(guis,207f,40f,iniX-largura,yCaixa-largura,1f,1f,larguraCaixa+largura*2,alturaLinha+largura*2,10,false);
		buffer.blit(guis,208f,41f,iniX,yCaixa,8,8,larguraCaixa,alturaLinha,10,false);

		if(showing){
			glFont2.blitString(buffer,textt,desloc+xTexto,yCaixa+alturaLinha/2+textBounds.height/4,10,RGBColor.WHITE);

		}

		textBounds =glFont.getStringBounds("AAAAAA",textBounds);

		box1.blit(buffer,guis,10);
		//numero conectado
		int conectados=MultiPlayer.getConectados();

		// The player count, options and share button are drawn, and take touches, only while
		// hosting.
		if(box1.ON){
			//printar numero de online
			glFont.blitString(buffer,""+conectados,xt3,yt3,10,RGBColor.WHITE);

			boxpvp.blit(buffer,guis,10);
			maxplayers.blit(buffer,guis,10);
			if(maxplayers.ON){
				glFont2.blitString(buffer,":"+maxplayer,Xmax,Ymax,10,RGBColor.WHITE,false);
			}

			if(VersionValues.REMOTE_ON){
				boxlocal.blit(buffer,guis,10);
				glFont2.blitString(buffer,same,Xbeta0,Ybeta,10,RGBColor.WHITE,false);
				boxremote.blit(buffer,guis,10);
				glFont2.blitString(buffer,global,Xbeta,Ybeta,10,RGBColor.WHITE,false);
			}
			share.blit(buffer,textBounds,guis,glFont,10);
		}

		// A parked address is copied into textt once conec_aux reaches TIME_TO_CONFIG, which ends
		// the remote wait.
		if(conecting_rs){
			this.conec_aux+=dt;
			wait_base.blit(buffer,dt);
			if(this.conecting_rs_aux){
				if(this.conec_aux>=this.TIME_TO_CONFIG){
					this.conec_aux=0;
					conecting_rs=false;
					conecting_rs_aux=false;
					textt=conecting_rs_aux2;
				}
			}
		}
		// The local wait lasts 400 of accumulated dt, then reads the device's local address.
		if(miniconecting){
			this.conec_aux+=dt;
			miniwait.blit(buffer,dt);
			if(this.conec_aux>=400){
				this.conec_aux=0;
				miniconecting=false;
				recebeuLocalIp();
			}
		}

		boolean tt1=false,tt2=false;
		// Debug mode 1 shows the debug screen whenever this device hosts; mode 2 shows it only
		// when hosting through the stun server. The buffer is cleared first so the debug screen
		// replaces this one.
		if(GameConfigs.DEBUG_MULTIPLAYER==1) {
			if(MultiPlayer.ehHost()) {
				tt1 = true;
			}
		}else if(GameConfigs.DEBUG_MULTIPLAYER==2){
			if(MultiPlayer.ehHost() && NearbyConnectionsAux.using_stun_server){
				tt2=true;
			}
		}
		if(tt1 || tt2){
			buffer.clear();
			ClassContainer.menus0.screenmultidebug.blit(buffer);
		}

		// Each dialog's blit returns whether it is still open.
		if(showingdialog){
			if(qualdialog==1){
				showingdialog = dialog_mp.blit(buffer);
			}else
				showingdialog=dialog.blit(buffer);
		}

		// Once the ad result arrives, the screen stays darkened until auxdt passes 100. A
		// completed ad then switches to remote; otherwise the local option is selected again and
		// completToRew is called.
		if(showedad){
			if(recebeuResposta){
				ManagerMenusOffGame.blitEscuro(buffer);
				auxdt+=dt;
				if(auxdt>100f){
					auxdt=0;
					if(completou){
						setToRemote();
					}else{
						boxremote.ON=false;
						boxlocal.ON=true;
						ClassContainer.renderer.completToRew();
					}
					completou=false;
					recebeuResposta=false;
					showedad=false;
				}
			}
		}

	}

	/**
	 * Restarts nearby connections as a local server and shows "..." until recebeuLocalIp fills in
	 * the address after the mini wait.
	 */
	private void setToLocal(){
		miniwait.reset();
		miniconecting=true;
		conec_aux=0.0f;
		ScreenMultiHostDats.textt="...";
		box1.ON=true;
		boxlocal.ON=true;
		boxremote.ON=false;
		NearbyConnectionsAux.stopAll(false);
		NearbyConnectionsAux.serverConnect(false,listenerConnection);
		MultiPlayer.PrepareToHost(true);
		open();
	}

	/**
	 * Hosting is prepared off and then on again around the remote server connect, and showing is
	 * cleared so the box stays empty until open runs.
	 */
	private void setToRemote(){
		boxlocal.ON=false;
		boxremote.ON=true;
		NearbyConnectionsAux.stopAll(false);

		MultiPlayer.PrepareToHost(false);
		ScreenMultiHostDats.showing=false;

		ScreenMultiHostDats.textt="...";
		conecting_rs_aux2="...";
		wait_base.reset();
		conecting_rs=true;
		conecting_rs_aux=false;
		conec_aux=0.0f;
		NearbyConnectionsAux.serverConnect(true,listenerConnection);
		MultiPlayer.PrepareToHost(true);
		open();
	}

	/**
	 * Returns true when the remote prompt must come first. This happens outside ehtop mode, when
	 * remote ads are enabled or ads are blocked, and an ad is available or ads are blocked. The
	 * timers are reset and TIME_TO_CONFIG goes back to 2000.
	 */
	private boolean showDialog(){
		auxdt=0.0f;auxdt2=0.0f;
		conec_aux=0.0f;
		TIME_TO_CONFIG=2000;
		if(!GameConfigs.ehtop && (FireBaseAux.showAdForRemote() || RootAux.isAdBlocked())){
			if(AdControl.hasDisponibel(0)){
				return true;
			}
			if(RootAux.isAdBlocked()){
				return true;
			}

		}
		return false;
	}

	public static boolean showedad;
	/**
	 * Volatile so that values written by respostaRewVideo from another thread are seen by blit.
	 */
	private static volatile boolean completou,recebeuResposta;

	/**
	 * A result is recorded only while an ad is marked as shown; otherwise both flags are cleared,
	 * so a callback that comes too late changes nothing.
	 */
	public static void respostaRewVideo(boolean resultado){
		if(showedad){
			completou=resultado;
			recebeuResposta=true;
		}else{
			completou=false;recebeuResposta=false;
		}
	}

	/**
	 * When an ad is available it is shown and the remote wait is shortened to 400, because the
	 * video time already passed.
	 */
	private boolean showVideo(){
		auxdt=0.0f;auxdt2=0.0f;
		conec_aux=0.0f;
		if(AdControl.hasDisponibel(0)){
			completou=false;
			recebeuResposta=false;
			showedad=true;
			AdControl.showAD(0);
			TIME_TO_CONFIG=400;
			return true;
		}else{
			TIME_TO_CONFIG=2000;
			return false;
		}
	}

	/**
	 * Back closes layers in order: a pending ad result, an open dialog, then a remote setup, each
	 * returning false so the screen stays. Only with none of these pending does it close the
	 * screen, apply PvP if hosting, save the checkbox states and return true.
	 */
	public boolean onBack(){
		if(showedad){
			showedad=false;recebeuResposta=false;completou=false;
			return false;
		}
		if(showingdialog){
			if(qualdialog==1){
				ClassePonte.showTextCallbackView(this.edittext1,false,dialog_mp.larguraCentro,dialog_mp.alturaCentro,dialog_mp.Xb,dialog_mp.Yb, DialogsCentral.P,null,dialog_mp.larguraCentro,true,false,true);
			}
			showingdialog=false;
			return false;
		}
		if(conecting_rs){
			conecting_rs=false;
			ClassePonte.showtoast(Textos.getString(R.string.mp30b));
			setToOff();
			return false;
		}
		miniconecting=false;
		showing=false;
		ClassContainer.renderer.mostraMultiPlayerDats(false);


		MLogger.println("on back host");

		if(box1.ON){
			MultiPlayer.setPVP(this.boxpvp.ON);
		}
		SharedPreferences.Editor editor=ClassContainer.preferences.edit();
		editor.putBoolean("MAXPLAYERSUSE", maxplayers.ON);
		editor.putBoolean("PVP", boxpvp.ON);
		editor.commit();
		// Turning off the max-player option clears the limit; the number itself stays stored.
		if(!maxplayers.ON)StaticValues.MAXPLAYERS =0;
		RootAux.resetAdWait();
		return true;
	}

	/**
	 * The address is marked visible only while hosting is on.
	 */
	public void open(){
		if(box1.ON){
			ScreenMultiHostDats.textt="" + ScreenMultiHostDats.textt;
			ScreenMultiHostDats.showing=true;
		}
		else ScreenMultiHostDats.showing=false;
	}

	public void release(){
		iniciou=false;
	}

	/**
	 * Restores widget defaults without stopping networking; setToOff adds that. Here the
	 * max-player box is on only for a limit of at least 2, so a limit of 1 shows off.
	 */
	public void reset(){
		miniconecting=false;
		conecting_rs=false;
		box1.ON=false;
		boxpvp.ON=ClassContainer.preferences.getBoolean("PVP",true);
		if(StaticValues.MAXPLAYERS>=2)
			maxplayers.ON=true;
		else
			maxplayers.ON=false;

		int valx=ClassContainer.preferences.getInt("MAXPLAYERS",0);
		if(valx<=0)valx=4;
		maxplayer=""+valx;
		boxremote.ON=false;
		boxlocal.ON=true;
		ScreenMultiHostDats.textt="";
		ScreenMultiHostDats.showing=false;
		NearbyConnectionsAux.using_stun_server =false;
	}

	public void setToOff(){
		reset();
		NearbyConnectionsAux.using_stun_server=false;
		NearbyConnectionsAux.stopAll(false);

		MultiPlayer.PrepareToHost(false);
		ScreenMultiHostDats.showing=false;
	}

	/**
	 * Unparseable text leaves st at 0. For "abc", a toast is shown and 4 is stored without
	 * enabling the option. For "6", MAXPLAYERS becomes 6, the box turns on, and both keys are
	 * saved.
	 */
	public void setMaxPlayers(String s){
		int st=0;
		try{
			st= Integer.valueOf(s);
		}catch (Exception e){
		}
		if(st>0){
			StaticValues.MAXPLAYERS =st;
			maxplayer=""+StaticValues.MAXPLAYERS;
		}else {
			ClassePonte.showtoast(Textos.getString(R.string.mp43b));
			StaticValues.MAXPLAYERS =4;
			maxplayer=""+StaticValues.MAXPLAYERS;
			ClassContainer.preferences.edit().putInt("MAXPLAYERS", StaticValues.MAXPLAYERS).commit();
			return;
		}

		maxplayers.ON=true;
		ClassContainer.preferences.edit().putBoolean("MAXPLAYERSUSE",true).commit();
		ClassContainer.preferences.edit().putInt("MAXPLAYERS",StaticValues.MAXPLAYERS).commit();
	}

	/**
	 * A press, or botao -2, only registers hit areas; the release performs the action.
	 */
	public void touch(int botao,boolean apertou,float xi,float yi){
		boolean tt1=false,tt2=false;
		if(GameConfigs.DEBUG_MULTIPLAYER==1) {
			if(MultiPlayer.isThisHost) {
				tt1 = true;
			}
		}else  if(GameConfigs.DEBUG_MULTIPLAYER==2){
			if(MultiPlayer.isThisHost && NearbyConnectionsAux.using_stun_server){
				tt2=true;
			}
		}
		if(tt1 || tt2){
			ClassContainer.menus0.screenmultidebug.touch(botao,apertou,xi,yi);
			return;
		}
		if(!iniciou)return;
		if(conecting_rs || miniconecting)return;

		if(showingdialog){
			Dialog dialogz=dialog;
			if(qualdialog==1){
				dialogz=dialog_mp;
			}
			// On release, soltou returns -1 while nothing was chosen, 1 for confirm, and any other
			// value for cancel.
			if(apertou || botao==-2 ){
				dialogz.touch(botao,apertou,xi,yi);
			}else{
				//uso o soltar soh
				int res=dialogz.soltou();
				if(res!=-1){
					if(res==1){
						if(qualdialog==1){
							setMaxPlayers(edittext1.texto);
							ClassePonte.showTextCallbackView(this.edittext1,false,dialog_mp.larguraCentro,dialog_mp.alturaCentro,dialog_mp.Xb,dialog_mp.Yb, DialogsCentral.P,null,dialog_mp.larguraCentro,true,false,true);
						}else {
							// A remote confirm plays a video if one is available and then waits
							// for respostaRewVideo. If there is no video and ads are blocked, it
							// shows the ad wait; otherwise it switches to remote at once.
							if (!showVideo()) {
								if (RootAux.isAdBlocked()) {
									RootAux.showAdWait();
								} else {
									setToRemote();
								}
							}
						}
					}else{
						if(qualdialog==1){
							ClassePonte.showTextCallbackView(this.edittext1,false,dialog_mp.larguraCentro,dialog_mp.alturaCentro,dialog_mp.Xb,dialog_mp.Yb, DialogsCentral.P,null,dialog_mp.larguraCentro,true,false,true);
						}
					}
					showingdialog=false;
				}
			}
			return;
		}

		if(apertou || botao==-2 ){
			botaoX.has_touch((int)xi,(int)yi);
			box1.has_touch((int)xi,(int)yi);
			if(box1.ON){
				boxpvp.has_touch((int)xi,(int)yi);
				maxplayers.has_touch((int)xi,(int)yi);
				boxlocal.has_touch((int)xi,(int)yi);
				boxremote.has_touch((int)xi,(int)yi);
				share.has_touch((int)xi,(int)yi);
			}
		}
		else{
			//uso o soltar soh
			if(this.botaoX.soltou()){
				onBack();
			}

			// The PvP box flips itself when passed true; the other boxes are passed false and are
			// flipped by the code below.
			boxpvp.soltou(true);

			// Turning the option on opens the number dialog filled with the current value; turning
			// it off clears the limit at once.
			if(this.maxplayers.soltou(false)){
				if(!maxplayers.ON){
					qualdialog=1;
					this.showingdialog=true;
					this.edittext1.texto=maxplayer;


					ClassePonte.showTextCallbackView(this.edittext1,true,dialog_mp.larguraCentro,dialog_mp.alturaCentro,dialog_mp.Xb,dialog_mp.Yb, DialogsCentral.P,null,dialog_mp.larguraCentro,true,false,true);
				}else{
					maxplayers.ON=false;
					StaticValues.MAXPLAYERS =0;
					ClassContainer.preferences.edit().putBoolean("MAXPLAYERSUSE",false).commit();
				}
			}

			if(share.soltou()){
				OtherStuff.shareText(ClassContainer.main,ScreenMultiHostDats.textt.trim());
			}

			if(VersionValues.REMOTE_ON) {
				if (this.boxremote.soltou(false)) {
					if (!boxremote.ON) {
						// When the prompt is needed, the local option stays selected until the
						// dialog and any ad result decide.
						if (!showDialog()) {
							setToRemote();
						}else{
							qualdialog=0;
							showingdialog=true;
							boxremote.ON=false;
							boxlocal.ON=true;
						}
					}
				}

				if (this.boxlocal.soltou(false)) {
					if (!boxlocal.ON) {
						setToLocal();
					}
				}
			}
			// Starting to host needs a network connection; stopping tears down all connections and
			// hides the address.
			if(this.box1.soltou(false)){
				if(!box1.ON){
					//desconectar todos e ativar o host novamente
					if(!AdControl.hasnet()){
						ClassePonte.showtoast(Textos.getString(R.string.mp19));
					}
					else {
						setToLocal();
					}
				}else{
					box1.ON=false;
					NearbyConnectionsAux.using_stun_server=false;
					NearbyConnectionsAux.stopAll(false);

					MultiPlayer.PrepareToHost(false);
					ScreenMultiHostDats.showing=false;
				}
			}

		}

	}

	public void closeScreen(){

	}

}
