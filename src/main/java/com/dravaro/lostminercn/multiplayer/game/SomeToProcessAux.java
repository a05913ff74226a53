/*
 * Static helpers that describe one game event by writing an action code into a SomeToProcess's
 * acao and packing the event's arguments into the record's shared slots (l, c, h, ID, tipo, extra,
 * extraint1/2, extra1..extra13, float1..float4, l1..l3, b1/b2, texto/texto2, invent). Some setters
 * hard-code the code, such as 11 for water, 29 for explosions and 35 for time. Others take it from
 * the caller as mtypo, mtype or acao. Each setter writes only its own slots and returns nothing,
 * so slots it skips keep whatever p held before, and a reader must choose slots by acao. One slot
 * can mean different things per action: h holds k in SetToAddBloco, a durability in SetToDP and
 * quantos in SetToUpForno.
 */
package com.dravaro.lostminercn.multiplayer.game;

import com.dravaro.lostminercn.mobs.actions.TraderInvent;

public class SomeToProcessAux {


    /**
     * Action 11 carries tipo in tipo and the cell in l and c; no other slot of p is changed.
     */
    public static void SetToWater(SomeToProcess p, int l, int c, int tipo) {
        p.acao = 11;
        p.tipo = tipo;
        p.l = l;
        p.c = c;
    }
    /**
     * Action 76 is the full item placement: ID holds the block id, extra the quantidade, extra1
     * e_fabricado, l/c/h the position and extraint1 quantos. The free and book variants below
     * store their second coordinate differently.
     */
    public static void SetToSetItemPigBau(SomeToProcess p, int idblock, int quantidade, boolean e_fabricado,
                                          int l, int c, int h, int quantos) {
        p.acao = 76;
        p.ID = idblock;
        p.extra = quantidade;
        p.extra1 = e_fabricado;
        p.l = l;
        p.c = c;
        p.h = h;
        p.extraint1 = quantos;
    }
    /**
     * Action 77 writes its c argument into p.h, not p.c, so the reader for this code must take the
     * second coordinate from h; p.c keeps its old value.
     */
    public static void SetToFreeItemPigBau(SomeToProcess p, int l, int c, int quantos) {
        p.acao = 77;
        p.l = l;
        p.h = c;
        p.extraint1 = quantos;
    }
    /**
     * Action 78 keeps action 77's layout (l, h, extraint1) and adds the text in texto2, not texto.
     */
    public static void SetToSetBookPigBau(SomeToProcess p, int l, int c, String texto, int quantos) {
        p.acao = 78;
        p.l = l;
        p.h = c;
        p.texto2 = texto;
        p.extraint1 = quantos;
    }

    /**
     * Action 82 needs only the id, held in extraint1.
     */
    public static void SetToAddPigBau(SomeToProcess p, int idbau) {
        p.acao = 82;
        p.extraint1 = idbau;
    }

    /**
     * DP3, DP4 and DP5 share one layout (mid in ID, tipo in tipo, is_block in extra1) and differ
     * only in code. Here it is 32, while DP4 below uses 33 and DP5 uses 34, so the code order
     * differs from the method order.
     */
    public static void SetToDP3(SomeToProcess p, int mid, int tipo, boolean is_block) {
        p.acao = 32;
        p.ID = mid;
        p.tipo = tipo;
        p.extra1 = is_block;
    }

    /**
     * Same slots as SetToDP3, code 34.
     */
    public static void SetToDP5(SomeToProcess p, int mid, int tipo, boolean is_block) {
        p.acao = 34;
        p.ID = mid;
        p.tipo = tipo;
        p.extra1 = is_block;
    }

    /**
     * Same slots as SetToDP3, code 33.
     */
    public static void SetToDP4(SomeToProcess p, int mid, int tipo, boolean is_block) {
        p.acao = 33;
        p.ID = mid;
        p.tipo = tipo;
        p.extra1 = is_block;
    }

    /**
     * Action 29. The first coordinate argument (named c) lands in p.l and the second (named l) in
     * p.c, so setToExplode(p, 5, 9, ...) leaves p.l = 5 and p.c = 9. tipo goes to h and array to
     * extra, the four booleans fill extra1..extra4 in parameter order, quemcausou goes to
     * extraint1 and dano to extraint2.
     */
    public static void setToExplode(SomeToProcess p, int c, int l, int tipo, int array, boolean destroy_terrain, boolean vai_gerar_drop, boolean damageAoAlvo, boolean destroy_agua, int quemcausou, int dano) {
        p.acao = 29;
        p.l = c;
        p.c = l;
        p.h = tipo;
        p.extra1 = destroy_terrain;
        p.extra2 = vai_gerar_drop;
        p.extra3 = damageAoAlvo;
        p.extra4 = destroy_agua;
        p.extraint1 = quemcausou;
        p.extraint2 = dano;
        p.extra = array;
    }
    /**
     * The caller chooses the code as a byte, so one setter serves every message kind; only texto2
     * is written.
     */
    public static void SetNewMessage(SomeToProcess p,byte mtypo, String message) {
        p.acao = mtypo;
        p.texto2 = message;
    }


    /**
     * Action 2; the ehpaublocos flag rides in extra1 next to the l/c/h position.
     */
    public static void SetToRemoveBloco(SomeToProcess p,int i, int j, int qualcamada, boolean ehpaublocos) {
        //i = l, j = c, qcamada = h
        p.acao = 2;
        p.l = i;
        p.c = j;
        p.h = qualcamada;
        p.extra1 = ehpaublocos;

    }

    /**
     * Action 8 needs only the cell in l and c.
     */
    public static void SetToRemovePlanta(SomeToProcess p, int l, int c) {
        p.acao = 8;
        p.l = l;
        p.c = c;
    }


    /**
     * The caller picks the hurt code. This overload sends damage with three flags in
     * extra1..extra3. The overload below also puts damage in extraint1 but adds a direction in
     * extraint2, so damage is read from the same slot in both cases.
     */
    public static void setToHurt(SomeToProcess p,byte mtypo,int dano,boolean armadura_protege,boolean soltaSangue,boolean foiexplosao){
        p.acao = mtypo;
        p.extraint1 = dano;
        p.extra1 = armadura_protege;
        p.extra2 = soltaSangue;
        p.extra3 = foiexplosao;
    }

    public static void setToHurt(SomeToProcess p, byte acao, int dano, int dir) {
        p.acao = acao;
        p.extraint1 = dano;
        p.extraint2 = dir;
    }

    /**
     * Action 9 stores the starting id in tipo, as SetToAddBloco does, with the cell in l and c.
     */
    public static void SetToAddPlanta(SomeToProcess p,int id_inicial,int i,int j) {
        // i = l, j = c
        p.acao = 9;
        p.tipo = id_inicial;
        p.l = i;
        p.c = j;
    }


    /**
     * Action 69 uses SetToDP's layout (action 31): extra2 holds podepegarlogo, h the durability
     * and texto the title. It adds tempo_luz_viva in float3.
     */
    public static void SetToDP2b(SomeToProcess p, int mid, int tipo, boolean is_block, int quantidade, int durabilidade, String tituloLivroAutografado, float x, float y, boolean podepegarlogo, float tempo_luz_viva) {
        p.acao = 69;
        p.ID = mid;
        p.tipo = tipo;
        p.extra1 = is_block;
        p.extra2 = podepegarlogo;
        p.extra = quantidade;
        p.h = durabilidade;
        p.texto = tituloLivroAutografado;
        p.float1 = x;
        p.float2 = y;
        p.float3 = tempo_luz_viva;
    }
    /**
     * The mage and flame end notices share one layout: the caller's code plus this_uid in extra.
     */
    public static void setToEndMage(SomeToProcess p,byte mtypo,int this_uid){
        p.acao = mtypo;
        p.extra = this_uid;

    }

    public static void setToEndFlame(SomeToProcess p,byte mtypo,int this_uid){
        p.acao = mtypo;
        p.extra = this_uid;

    }

    /**
     * The caller supplies the code. The object id goes to extra rather than ID or tipo, and
     * durabilidade goes to extraint1.
     */
    public static void SetToAddObjetoPaupavel(SomeToProcess p, byte acao, int id, int durabilidade, int i, int j, String texto) {
        p.acao = acao;
        p.l = i;
        p.c = j;
        p.extra = id;
        p.extraint1 = durabilidade;
        p.texto = texto;
    }
    /**
     * Action 1 writes id to tipo and i, j, k to l, c, h in argument order.
     */
    public static void SetToAddBloco(SomeToProcess p,int id,int i,int j,int k) {
        //i = l, j = c, k = h
        p.acao = 1;
        p.tipo = id;
        p.l = i;
        p.c = j;
        p.h = k;
    }

    /**
     * Action 3 takes its arguments as (id, h, j, i). The third argument is stored in l and the
     * fourth in c, the reverse of SetToAddBloco's order. extra is reset to 0 and set to 1 only
     * when alterano is true, so it never carries a value from an earlier use of p.
     */
    public static void SetToChangeBlock(SomeToProcess p,int id,int h,int j,int i,boolean alterano) {
        p.acao = 3;
        p.tipo = id;
        p.l = j;
        p.c = i;
        p.h = h;
        p.extra = 0;
        if (alterano) {
            p.extra = 1;
        }

    }

    /**
     * The mob uid travels as a long in l1, the slot most mob setters below use for IDD.
     */
    public static void setToTalk(SomeToProcess p,byte mtypo,long mobuidd){
        p.acao = mtypo;
        p.l1 = mobuidd;
    }

    /**
     * mtipo goes in extra, the position in float1/float2, and the int tipo in h. The float
     * parameters named h and j go to float3 and float4, so the h parameter here is not p.h.
     */
    public static void setToMage(SomeToProcess p,byte mtypo,int mtipo,float x, float y,int tipo, float h,float j,int quemcausou){
        p.acao = mtypo;
        p.extra = mtipo;
        p.float1 = x;
        p.float2 = y;
        p.h = tipo;
        p.float3 = h;
        p.float4 = j;
        p.extraint1 = quemcausou;
    }
    /**
     * quemcausou goes to extraint1 and alturac to extraint2, while cel and val fill l and c.
     */
    public static void setToFlame(SomeToProcess p,byte mtypo,int mtipo,float x, float y,int quemcausou, int alturac, int cel,int val){
        p.acao = mtypo;
        p.extra = mtipo;
        p.float1 = x;
        p.float2 = y;
        p.extraint1 = quemcausou;
        p.extraint2 = alturac;
        p.l = cel;
        p.c = val;
    }

    public static void setToTeia(SomeToProcess p,byte mtypo,boolean val){
        p.acao = mtypo;
        p.extra1 = val;
    }
    /**
     * Action 35 is the full clock snapshot: two floats and three longs. setToTimeSync below sends
     * only the current second under a caller code.
     */
    public static void setToTime(SomeToProcess p,float segatual, float tiquesval, long diaatual, long anoatual,long tiqueAtual) {
        p.acao = 35;
        p.float1 = segatual;
        p.float2 = tiquesval;
        p.l1 = diaatual;
        p.l2 = anoatual;
        p.l3 = tiqueAtual;
    }
    /**
     * tipo goes to extra, dir to extraint1, and intensity and frequency to float1/float2.
     */
    public static void setToFlameDir(SomeToProcess p,byte mtypo,int tipo,float intens, float freq,int dir){
        p.acao = mtypo;
        p.extra = tipo;
        p.extraint1 = dir;
        p.float1 = intens;
        p.float2 = freq;
    }
    public static void setToAtivateTeleport(SomeToProcess p,byte mtypo,int i,int j){
        p.acao = mtypo;
        p.l = i;
        p.c = j;

    }




    /**
     * Action 23 stores c in extraint1 and quantos in extraint2, leaving p.c and p.h untouched. The
     * chest version stores c in h instead.
     */
    public static void SetToFreeItemForno(SomeToProcess p,int l, int c, int quantos){
        p.acao = 23;
        p.l = l;
        p.extraint1 = c;
        p.extraint2 = quantos;
    }

    /**
     * Action 22 fills the same item slots as SetToSetItemBau, minus h. Its tipo takes extraint2,
     * the slot the chest setters use for coluna.
     */
    public static void SetToSetItemForno(SomeToProcess p,int idblock, int quantidade,boolean e_fabricado,int l, int c,int quantos,int tipo){
        p.acao = 22;
        p.ID = idblock;
        p.extra = quantidade;
        p.extra1 = e_fabricado;
        p.l = l;
        p.c = c;
        p.extraint1 = quantos;
        p.extraint2 = tipo;
    }

    /**
     * Action 24 carries only the row l, with no second coordinate.
     */
    public static void SetToSetBookForno(SomeToProcess p,int l, String texto, int quantos,int tipo){
        p.acao = 24;
        p.l = l;
        p.texto2 = texto;
        p.extraint1 = quantos;
        p.extraint2 = tipo;
    }
    /**
     * Unlike the furnace setters, the chest ones take their code from the caller. c is stored in h
     * and coluna in extraint2.
     */
    public static void SetToFreeItemBau(SomeToProcess p,byte mtype,int l, int c, int quantos, int coluna){
        p.acao = mtype;
        p.l = l;
        p.h = c;
        p.extraint1 = quantos;
        p.extraint2 = coluna;

    }
    public static void SetToSetBookBau(SomeToProcess p,byte mtype,int l, int c, String texto, int quantos, int coluna){
        p.acao = mtype;
        p.l = l;
        p.h = c;
        p.texto2 = texto;
        p.extraint1 = quantos;
        p.extraint2 = coluna;
    }
    /**
     * mtype is an int here, not a byte, and is written straight into acao.
     */
    public static void SetToSetItemBau(SomeToProcess p,int mtype,int idblock, int quantidade,boolean e_fabricado,int l, int c,int h,int quantos,int coluna){
        p.acao = mtype;
        p.ID = idblock;
        p.extra = quantidade;
        p.extra1 = e_fabricado;
        p.l = l;
        p.c = c;
        p.h = h;
        p.extraint1 = quantos;
        p.extraint2 = coluna;

    }
    /**
     * Chest close is 16 and chest open is 15; the furnace pair below uses 21 for close and 20 for
     * open.
     */
    public static void SetToCloseBau(SomeToProcess p,int l, int c){
        p.acao = 16;
        p.l = l;
        p.c = c;

    }

    public static void SetToOpenBau(SomeToProcess p,int l, int c){

        p.acao = 15;
        p.l = l;
        p.c = c;

    }

    public static void SetToCloseForno(SomeToProcess p,int l, int c){

        p.acao = 21;
        p.l = l;
        p.c = c;

    }

    /**
     * Three (idbau, qc) pairs are spread over ID/tipo, h/extra and extraint1/extraint2 in that
     * order.
     */
    public static void setToChangeCabide(SomeToProcess p,byte mtypo,int l, int c,int idbau1,int qc1,int idbau2,int qc2,int idbau3,int qc3){
        p.acao = mtypo;
        p.l = l;
        p.c = c;
        p.ID = idbau1;
        p.tipo = qc1;
        p.h = idbau2;
        p.extra = qc2;
        p.extraint1 = idbau3;
        p.extraint2 = qc3;
    }

    /**
     * quadro is the only text and goes to texto, while idbau2 takes extraint1.
     */
    public static void setToChangeMoldura(SomeToProcess p,byte mtypo,int l, int c,int idbau1,int qc1,String quadro,int idbau2){
        p.acao = mtypo;
        p.l = l;
        p.c = c;
        p.ID = idbau1;
        p.tipo = qc1;
        p.texto = quadro;
        p.extraint1 = idbau2;
    }

    /**
     * Action 13 removes what SetToAddObj (action 12) placed at the same l/c.
     */
    public static void SetToRemObj(SomeToProcess p,int l, int c) {
        p.acao = 13;
        p.l = l;
        p.c = c;

    }

    public static void updateAngleAtirar(SomeToProcess p,byte mtypo,float angulo){
        p.acao = mtypo;
        p.float1 = angulo;


    }

    /**
     * Action 31. mid goes to ID and id to tipo, qtd to extra, durabilidade to h, and coletar_agora
     * to extra2.
     */
    public static void SetToDP(SomeToProcess p,int mid, int id, boolean is_block, int qtd, int durabilidade, String texto, float posx, float posy, boolean coletar_agora) {
        p.acao = 31;
        p.ID = mid;
        p.tipo = id;
        p.extra1 = is_block;
        p.extra2 = coletar_agora;
        p.extra = qtd;
        p.h = durabilidade;
        p.texto = texto;
        p.float1 = posx;
        p.float2 = posy;
    }

    /**
     * Action 30 is SetToDP's leading subset: no texto, position or durability.
     */
    public static void SetToDP1(SomeToProcess p,int mid, int id, boolean is_block,int qtd) {
        p.acao = 30;
        p.ID = mid;
        p.extra = qtd;
        p.tipo = id;
        p.extra1 = is_block;
    }

    /**
     * Action 25 puts quantos in h and the cell in extraint1/extraint2, unlike the l/c used by the
     * other furnace setters.
     */
    public static void SetToUpForno(SomeToProcess p,int quantos, int l, int c) {
        p.acao = 25;
        p.h = quantos;
        p.extraint1 = l;
        p.extraint2 = c;

    }

    public static void SetToOpenForno(SomeToProcess p, int l, int c) {
        p.acao = 20;
        p.l = l;
        p.c = c;
    }

    /**
     * Action 12. As in SetToChangeBlock, extra is cleared and then set to 1 only when refact is
     * true.
     */
    public static void SetToAddObj(SomeToProcess p, int id, int i, int j, boolean refact) {
        //i = l, j = c
        p.acao = 12;
        p.tipo = id;
        p.l = i;
        p.c = j;
        p.extra = 0;
        if (refact){
            p.extra = 1;
        }

    }

    /**
     * The seconds count travels as a long in l1.
     */
    public static void setToSeconds(SomeToProcess p,byte mtypo,long segundos){
        p.acao = mtypo;
        p.l1 = segundos;


    }

    /**
     * Packs a player's whole state. p.acao takes mtypo, while the byte parameter named acao goes
     * to b2 and direЗao to b1. acao2 takes extraint1 and newidItem takes extraint2. Twelve
     * booleans fill extra1..extra12, and onTrepa is written last into extra13.
     */
    public static void updatePos(SomeToProcess p,byte mtypo,int timeatual, float x, float y, byte direЗao, float vX,
                                 float vY, boolean noch, boolean naagua, byte acao, int acao2, boolean cavando, boolean cagar,
                                 boolean bloqueado, boolean tiraralgodainventario, int newidItem, boolean ehbox, boolean anzol, boolean fisgou, boolean pescando, boolean onTrepa, boolean morto, boolean paused, boolean primeira_posicao) {
        p.acao = mtypo;
        p.extra = timeatual;
        p.float1 = x;
        p.float2 = y;
        p.b1 = direЗao;
        p.float3 = vX;
        p.float4 = vY;
        p.extra1 = noch;
        p.extra2 = naagua;
        p.b2 = acao;
        p.extraint1 = acao2;
        p.extra3 = cavando;
        p.extra4 = cagar;
        p.extraint2 = newidItem;//tipo do item
        p.extra5 = bloqueado;
        p.extra6 = tiraralgodainventario;
        p.extra7 = ehbox;
        p.extra8 = anzol;
        p.extra9 = fisgou; // tem flecha
        p.extra10 = pescando;
        p.extra11 = morto;
        p.extra12 = paused;
        // primeira_posicao is sent as an int: true gives p.l = 1 and false gives p.l = 0.
        if (primeira_posicao == false) {
            p.l = 0;
        } else p.l = 1;

        p.extra13 = onTrepa;
    }

    public static void setToPlayerFire(SomeToProcess p,byte mtype,boolean val){
        p.acao = mtype;
        p.extra1 = val;


    }
    public static void setToPause(SomeToProcess p,byte mtypo,boolean val){
        p.acao = mtypo;
        p.extra1 = val;


    }

    /**
     * Only acao is written, so the record reaches its reader with whatever other slots p already
     * held.
     */
    public static void setToAction(SomeToProcess p, byte acao) {
        p.acao = acao;
    }

    /**
     * Action 91 puts atual in extraint1 and the pressed state in extra1.
     */
    public static void SetToEscudo(SomeToProcess p, int atual, boolean pressionado) {
        p.acao = 91;
        p.extraint1 = atual;
        p.extra1 = pressionado;

    }

    public static void setToProtect(SomeToProcess p,byte mtypo,boolean pressionado) {
        p.acao = mtypo;
        p.extra1 = pressionado;
    }

    public static void setToFire(SomeToProcess p,byte mtypo, int l, int c) {
        p.acao = mtypo;
        p.l = l;
        p.c = c;

    }
    /**
     * itemIDD goes to extra, the position and velocity fill float1..float4, direçao goes to
     * extraint1, ehbox and atacou take extra1/extra2, and iddzin takes h.
     */
    public static void setToProj0(SomeToProcess p,byte mtypo, int itemIDD, float x, float y, float vx, float vy, boolean ehbox, int direçao, boolean atacou,int iddzin){

        p.acao = mtypo;
        p.extra = itemIDD;
        p.float1 = x;
        p.float2 = y;
        p.float3 = vx;
        p.float4 = vy;
        p.extra1 = ehbox;
        p.extraint1 = direçao;
        p.extra2 = atacou;
        p.h = iddzin;

    }
    /**
     * A single speed goes in float3, so float4 is not written. odebloqueie and isBox take extra1
     * and extra2.
     */
    public static void setToProj1(SomeToProcess p,byte mtypo, int IDD, float x, float y, float speed, boolean odebloqueie,int direçao, boolean isBox,int iddz){
        p.acao = mtypo;
        p.extra = IDD;
        p.float1 = x;
        p.float2 = y;
        p.float3 = speed;
        p.extra1 = odebloqueie;
        p.extraint1 = direçao;
        p.extra2 = isBox;
        p.h = iddz;
    }

    /**
     * The id goes to ID here, not to extra as in the projectile setters, and multiplayerid goes to
     * extraint2.
     */
    public static void setToShoot(SomeToProcess p, byte acao, int id, boolean ehBox, float posx, float posy, int dir,
                                  float vx, float vy, int multiplayerid) {
        p.acao = acao;
        p.ID = id;
        p.extra1 = ehBox;
        p.float1 = posx;
        p.float2 = posy;
        p.extraint1 = dir;
        p.float3 = vx;
        p.float4 = vy;
        p.extraint2 = multiplayerid;
    }

    /**
     * The slot index i goes to tipo and the item id to extra.
     */
    public static void setArmor(SomeToProcess p,byte acao, int i, int id){
        p.acao = acao;
        p.tipo = i;
        p.extra = id;

    }

    /**
     * Action 95 carries the two indices in extraint1/extraint2 and the box flag in extra1.
     */
    public static void SetToDestroiProj(SomeToProcess p,int i, int j, boolean isBox){
        p.acao = 95;
        p.extraint1 = i;
        p.extraint2 = j;
        p.extra1 = isBox;

    }

    public static void setAnzolPos(SomeToProcess p,byte acao, float x, float y){
        p.acao = acao;
        p.float1 = x;
        p.float2 = y;

    }
    public static void setToMount(SomeToProcess p,byte acao,int id){
        p.acao = acao;
        p.extra = id;


    }

    /**
     * mobtype goes to extra and i/j to extraint1/extraint2. The int x goes to l, anim to c and
     * idrand to h.
     */
    public static void setToSpine(SomeToProcess p,byte mtypo,int mobtype,int i,int j, int idrand,int x, int anim){
        p.acao = mtypo;
        p.extra = mobtype;
        p.extraint1 = i;
        p.extraint2 = j;
        p.h = idrand;
        p.l = x;
        p.c = anim;
    }

    /**
     * dir and tipo take extraint1/extraint2, while i and j take l and c.
     */
    public static void setToEmpurra(SomeToProcess p, byte mtypo, int dir, int tipo, int i, int j) {
        p.acao = mtypo;
        p.extraint1 = dir;
        p.extraint2 = tipo;
        p.l = i;
        p.c = j;
    }

    /**
     * qualdirecao goes to h, the float position to float1/float2, the indices to
     * extraint1/extraint2 and tipo to extra.
     */
    public static void setToExplosiveSlime(SomeToProcess p, byte mtypo, int tipo, int i, int j, float x, float y,
                                           int qualdirecao) {
        p.acao = mtypo;
        p.h = qualdirecao;
        p.float1 = x;
        p.float2 = y;
        p.extraint1 = i;
        p.extraint2 = j;
        p.extra = tipo;
    }

    /**
     * Action 50 pairs the requested mob (extraint1) with this_uidd_ref (extraint2).
     */
    public static void setToReqMob(SomeToProcess someToProcess,int qualmobnobial, int this_uidd_ref) {
        someToProcess.acao = 50;
        someToProcess.extraint1 = qualmobnobial;
        someToProcess.extraint2 = this_uidd_ref;
    }

    /**
     * Unlike the other mob setters, IDD goes to l2 and uidPessoal to l1. intaux2 fills extraint1
     * and intaux1 fills extraint2, crossing their parameter order. inv is stored as a reference,
     * not a copy, so later changes to that TraderInvent show through p.invent.
     */
    public static void setToMobAdd(SomeToProcess someToProcess,byte mtypo, int tipo, int coracoes, long IDD, float x, float y, int intaux2, int intaux1, int intaux3, TraderInvent inv, long uidPessoal, byte talking, int randomFator, int seedft5_1) {
        someToProcess.acao = mtypo;
        someToProcess.l1= uidPessoal;
        someToProcess.l2= IDD;
        someToProcess.ID = tipo;
        someToProcess.extra = coracoes;
        someToProcess.extraint1 = intaux2;
        someToProcess.extraint2 = intaux1;
        someToProcess.h = intaux3;
        someToProcess.b1 = talking;
        someToProcess.invent = inv;
        someToProcess.float1 = x;
        someToProcess.float2 = y;
        someToProcess.l = randomFator;
        someToProcess.c = seedft5_1;

    }

    public static void setToMobRemove(SomeToProcess someToProcess,byte mtypo, long IDD) {
        someToProcess.acao = mtypo;
        someToProcess.l1= IDD;

    }
    public static void setToMobEmpurra(SomeToProcess someToProcess,byte mtypo, long IDD, byte direção) {
        someToProcess.acao = mtypo;
        someToProcess.l1= IDD;
        someToProcess.b1 = direção;
    }

    /**
     * damage goes to extraint1 and coracoes to extraint2. violento takes extra1 and
     * explodinPamonha takes extra3, with extra2 left unwritten. The push direction goes to b1 and
     * the force to float1.
     */
    public static void setToMobHurt(SomeToProcess someToProcess,byte acao, long IDD, int damage, boolean violento,byte empurradir,int coracoes,boolean explodinPamonha,float expli_force) {
        someToProcess.acao = acao;
        someToProcess.l1= IDD;
        someToProcess.extraint1 = damage;
        someToProcess.extraint2 = coracoes;
        someToProcess.extra1 = violento;
        someToProcess.b1 = empurradir;
        someToProcess.extra3 = explodinPamonha;
        someToProcess.float1 = expli_force;

    }

    public static void setToAlertaAvestruz(SomeToProcess someToProcess,byte mtypo, long IDD) {
        someToProcess.acao = mtypo;
        someToProcess.l1= IDD;
    }
    /**
     * The int i goes to extraint1 and idrand to extraint2. noarest fills extra, while dano and
     * noar take extra1 and extra2.
     */
    public static void setToMobProcessa(SomeToProcess someToProcess,byte mtypo, int i, long IDD, byte direção, float x, float y, float vX, float vY, boolean dano,boolean noar,int noarest,int idrand) {
        someToProcess.acao = mtypo;
        someToProcess.l1 = IDD;
        someToProcess.b1 = direção;
        someToProcess.float1 = x;
        someToProcess.float2 = y;
        someToProcess.float3 = vX;
        someToProcess.float4 = vY;
        someToProcess.extra1 = dano;
        someToProcess.extra2 = noar;
        someToProcess.extra = noarest;
        someToProcess.extraint1 = i;
        someToProcess.extraint2 = idrand;
    }
    public static void setToCarrega(SomeToProcess someToProcess,byte mtypo, long IDD) {
        someToProcess.acao = mtypo;
        someToProcess.l1= IDD;

    }

    public static void setToFollow(SomeToProcess someToProcess, byte mtypo, long IDD) {
        someToProcess.acao = mtypo;
        someToProcess.l1 = IDD;
    }

    /**
     * Action 83 uses b1 for direction, the same slot as the mob setters.
     */
    public static void setToBird(SomeToProcess someToProcess,int mid, byte direção, float x, float y) {
        someToProcess.acao = 83;
        someToProcess.extra = mid;
        someToProcess.b1 = direção;//direçao
        someToProcess.float1 = x;
        someToProcess.float2 = y;
    }
    /**
     * itmmuid goes to extra, idsom to extraint1 and qual to extraint2.
     */
    public static void setToAttackSound(SomeToProcess someToProcess,byte mtypo, int itmmuid, int idsom, int qual) {
        someToProcess.acao = mtypo;
        someToProcess.extra = itmmuid;
        someToProcess.extraint1 = idsom;
        someToProcess.extraint2 = qual;
    }

    public static void setToTimeSync(SomeToProcess someToProcess,byte mtypo, float segAtual) {
        someToProcess.acao = mtypo;
        someToProcess.float1 = segAtual;
    }

    /**
     * Action 70 carries the skin id in ID.
     */
    public static void SetToSkin1(SomeToProcess p, int skin) {
        p.acao = 70;
        p.ID = skin;//tipo da skin


    }

    /**
     * The int tipo becomes the action code itself, with quepack in extraint1.
     */
    public static void SetToFreeLoad(SomeToProcess p, int tipo, int quepack) {
        p.acao = tipo;
        p.extraint1 = quepack;
    }

    /**
     * The three byte ids widen into int slots keeping their sign, so a byte of -1 arrives as -1.
     * seg_carvao takes ID and seg_coca takes h.
     */
    public static void setToAtualizaForno(SomeToProcess p, byte mtypo, int l, int c, byte idsuperior, byte idquemid, byte idinferior, boolean gerandocarvao, int seg_carvao, int seg_coca) {
        p.acao = mtypo;
        p.l = l;
        p.c = c;
        p.extra = idsuperior;
        p.extraint1 = idquemid;
        p.extraint2 = idinferior;

        p.extra1 = gerandocarvao;

        p.ID = seg_carvao;
        p.h = seg_coca;
    }

    /**
     * Action 10 stores idblock_planta in c, with l as the only coordinate.
     */
    public static void SetToGrowPlanta(SomeToProcess p, int id_semente, int l, int idblock_planta) {
        p.acao = 10;
        p.tipo = id_semente;
        p.l = l;
        p.c = idblock_planta;
    }

    /**
     * tipo_2 goes to extra, tipo_final to extraint1 and intaux1 to extraint2, with IDD in l1.
     */
    public static void setToMobQuest(SomeToProcess p, byte mtypo, long IDD, int tipo_2, int tipo_final, int intaux1) {
        p.acao = mtypo;
        p.l1 = IDD;
        p.extra = tipo_2;
        p.extraint1 = tipo_final;
        p.extraint2 = intaux1;

    }
}
