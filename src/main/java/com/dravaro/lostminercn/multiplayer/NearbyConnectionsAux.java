/*
 * Carries multiplayer messages for both the hosting side and a joining side over the LHost/LClient
 * transport. Outgoing messages are wrapped in pooled MessageSender objects and queued. A single
 * MessageSenderAux thread sends them, using the client or host path according to
 * MultiPlayer.isThisHost. On the host, the listener handles registration (type 6), checking
 * version and capacity, then sends an accept or a refusal, announces the newcomer and the existing
 * players, and relays type 8 data between clients. On the client, the listener reacts to accept,
 * player entry, refusal, goodbye and data messages. stopAll stops the sender thread, closes both
 * endpoints and empties the queues under lockaux.
 */
package com.dravaro.lostminercn.multiplayer;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.VersionValues;
import com.dravaro.lostminercn.globalvalues.GameConfigs;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.offgame.ScreenMultiJoinOld;
import com.dravaro.lostminercn.multiplayer.game.PlayerDumb;
import com.dravaro.lostminercn.multiplayer.game.PlayersAux;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.lorneto.LClient;
import com.lorneto.LConnection;
import com.lorneto.LHost;
import com.lorneto.Listener;
import com.lorneto.ListenerConnection;
import com.lorneto.MyBuf;
import com.lorneto.StaticValues;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

// message types: 1 accepted, 2 player entry, 3 goodbye, 6 register, 7 refused, 8 data
public class NearbyConnectionsAux {

    /**
     * Set by startServer and startClient and nulled by stopAll; blitDebug and MessageSender.run
     * read them to choose a path.
     */
    private static LHost host;
    private static LClient client;

    private static DiscoverDevices discover_hosts;

    /**
     * Destination modes for putMessage. Any value other than ONLY_TO or EXCEPT_TO, such as
     * BROADCAST, leaves both to and except at -1, so run sends to everyone.
     */
    private static final int ONLY_TO = 1;
    private static final int EXCEPT_TO = 2;
    private static final int BROADCAST = -1;

    /**
     * Set true when a server or client starts and cleared by stopAll; leaveRoom calls leftHost
     * only while it is true.
     */
    private static boolean iniciou_algo = false;


    /**
     * Records the remote flag passed to serverConnect.
     */
    public static boolean using_stun_server;



    /**
     * One queued outgoing message. Instances are recycled through freequeue after run, so every
     * field is rewritten by set before reuse.
     */
    private static class MessageSender {
        int TIPO = 0;
        MyBuf msg = null;

        int id_dono = -1;

        int to = -1;
        int except = -1;

        int id_extra = -1;

        boolean reliable = true;

        /**
         * Builds the wire envelope with StaticValues.getMsg. A client always sends on its single
         * connection, and the header carries the destination for the host to act on. Send
         * exceptions are swallowed, so a failed send is dropped silently, but the buffers are
         * still freed and the sender still returns to the pool.
         */
        public void run(){
            MyBuf v = StaticValues.getMsg(TIPO,reliable,id_dono,to,id_extra,msg,false);

            try {
                if(!MultiPlayer.isThisHost){
                    client.sendMSG(v,reliable);
                }else{
                    // except is checked before to; set never fills both, because each mode resets
                    // the other field to -1.
                    if(except!=-1) host.sendToAllExceptMSG(except,v,reliable);
                    else if(to!=-1) host.sendToMSG(to,v,reliable);
                    else{
                        host.sendToAllMSG(v,reliable);
                    }
                }
            }catch (Exception e){}

            // The payload is freed after sending, so a caller must not touch a buffer once it has
            // been handed to putMessage.
            if(msg!=null){
                StaticValues.freeArray(msg);
                msg = null;
            }
            if(v!=null)StaticValues.freeArray(v);
            freequeue.offer(this);
        }

        public void set(int     TIPO,
                        boolean reliable,
                        int id_remetente,
                        MyBuf msg,
                        int id_extra,
                        int tipoDestino,
                        int destino
        ){
            this.TIPO = TIPO;
            this.id_dono = id_remetente;
            // Reset first so a recycled sender never keeps the previous message's destination.
            this.to = -1;
            this.except = -1;
            this.reliable = reliable;
            this.msg = msg;
            this.id_extra = id_extra;
            if(tipoDestino==ONLY_TO){
                to = destino;
                except = -1;
            }
            if(tipoDestino==EXCEPT_TO){
                to = -1;
                except = destino;
            }
        }
    }


    /**
     * Single consumer of queue. It sleeps on execlock while the queue is empty and is woken by
     * putMessage or stopAll; it exits once running is false.
     */
    private static class MessageSenderAux extends Thread{
        public boolean running = true;
        @Override
        public void run() {
            while(running){
                if(!queue.isEmpty()){
                    MessageSender v = queue.poll();
                    v.run();
                }else{
                    if(queue.isEmpty()&&running){
                        try{
                            // The emptiness check is repeated under the lock. putMessage offers
                            // before taking execlock and notifies while holding it, so an offer
                            // made after this check can only notify after wait has begun, and no
                            // wake-up is lost.
                            synchronized (execlock) {
                                if(running && queue.isEmpty())execlock.wait();
                            }
                        }catch(InterruptedException e){
                            // An interrupt just loops back to recheck running and the queue.
                            continue;
                        }
                    }
                }
            }
        }
    }


    /**
     * Serialises startServer, startClient and stopAll so endpoints are not created and torn down
     * at the same time.
     */
    private static Object lockaux = new Object();

    /**
     * freequeue holds idle senders for reuse; queue holds senders waiting to be sent, in FIFO
     * order.
     */
    private static Queue<MessageSender> freequeue = new ConcurrentLinkedQueue<>();
    private static Queue<MessageSender> queue = new ConcurrentLinkedQueue<>();
    private static MessageSenderAux exec;
    private static Object execlock = new Object();

    /**
     * Draws connection state only when DEBUG_MULTIPLAYER is nonzero, starting four font heights
     * left of the screen centre.
     */
    public static void blitDebug(FrameBuffer fb){
        if(GameConfigs.DEBUG_MULTIPLAYER == 0) return;
        int fontHeight = ClassContainer.renderer.glFontVs.fontHeight;
        int x = fb.getWidth()/2 - fontHeight*4;
        int y = GameConfigs.getCorrecterTam(1) + fontHeight;

        if(host==null && client==null){
            ClassContainer.renderer.glFontVs.blitString(fb,"NOT MULTIPLAYER",x,y,10,RGBColor.WHITE);
        }
        if(host!=null){
            String s = "HOST:" + MultiPlayer.myName + " -> " + MultiPlayer.MYID + " conectados " + StaticValues.conectados_now;
            String state = host.getState();
            ClassContainer.renderer.glFontVs.blitString(fb,s,x,y,10,RGBColor.WHITE);
            // The host block advances y line by line, and its player list then starts at the
            // updated y.
            y += fontHeight;
            ClassContainer.renderer.glFontVs.blitString(fb,state,x,y,10,RGBColor.WHITE);
            y += fontHeight;
            // Locks the players list so it cannot change size while it is drawn.
            synchronized (MultiPlayer.players){
                int size = MultiPlayer.players.size();
                for(int i = 0; i < size; i++){
                    PlayerDumb dumb = MultiPlayer.players.get(i);
                    String linha = "[" + dumb.my_Name + " -> " + dumb.my_ID + "]";
                    ClassContainer.renderer.glFontVs.blitString(fb,linha,x,y + i*fontHeight,10,RGBColor.WHITE);
                }
            }
        }
        if(client!=null){
            String s = "CLIENT:" + MultiPlayer.myName + " -> " + MultiPlayer.MYID + " conectados " + StaticValues.conectados_now;
            String state = client.getState();
            ClassContainer.renderer.glFontVs.blitString(fb,s,x,y,10,RGBColor.WHITE);
            ClassContainer.renderer.glFontVs.blitString(fb,state,x,y + fontHeight,10,RGBColor.WHITE);
            // On the client the list starts two lines below the header and state lines.
            int ylista = y + fontHeight*2;
            synchronized (MultiPlayer.players){
                int size = MultiPlayer.players.size();
                for(int i = 0; i < size; i++){
                    PlayerDumb dumb = MultiPlayer.players.get(i);
                    String linha = "[" + dumb.my_Name + " -> " + dumb.my_ID + "]";
                    ClassContainer.renderer.glFontVs.blitString(fb,linha,x,ylista + i*fontHeight,10,RGBColor.WHITE);
                }
            }
        }
    }

    /**
     * Reuses a pooled sender or allocates one, queues it, then wakes the sender thread. A new
     * thread is started when none exists or the previous one was stopped by stopAll.
     */
    private static void putMessage(int     TIPO,
                                   boolean reliable,
                                   int id_remetente,
                                   MyBuf msg,
                                   int id_extra,
                                   int tipoDestino,
                                   int destino
    ){
        MessageSender v = null;
        if(!freequeue.isEmpty()) v = freequeue.poll();
        // poll can return null if another thread took the last pooled sender after the isEmpty
        // check.
        if(v==null) v = new MessageSender();

        v.set(TIPO,reliable,id_remetente,msg,id_extra,tipoDestino,destino);
        queue.offer(v);

        synchronized (execlock){
            if(exec==null || !exec.running){
                exec = new MessageSenderAux();
                exec.start();
            }
            execlock.notifyAll();
        }
    }

    /**
     * A local game binds the fixed port 4773; a remote one passes -1 to bind.
     */
    public static void serverConnect(boolean remote, ListenerConnection l) {

        using_stun_server = remote;
        if(!remote){
            startServer(4773,l);
        }else{
            startServer(-1,l);
        }
    }

    public static boolean clientConnect(String texto1final, ListenerConnection l) {
        if(texto1final.length()<=6) return false;
        texto1final = texto1final.trim();

        String remote_id = isRemoteAddress(texto1final);
        boolean remote = remote_id != null;
        if(!remote) remote_id = texto1final;
        try {
            InetAddress address = InetAddress.getByName(remote_id);
            String ipAddress = address.getHostAddress();

            if(!remote) {

                String softwareName = null;
                int portNum = 4773;

                startClient(ipAddress,portNum,softwareName,l);
            }else{

                String comprimento = texto1final;
                startClient(null,-1,comprimento,l);

            }
            return true;
        } catch (UnknownHostException e) {}
        return false;
    }


    /**
     * Stops the sender thread and wakes it so it can see running=false. It then closes both
     * endpoints and discards pending and pooled senders. A later putMessage starts a fresh thread.
     */
    public static void stopAll(boolean refresh) {
        synchronized (lockaux) {
            ScreenMultiJoinOld.connecting = false;
            iniciou_algo = false;
            synchronized (execlock){
                if(exec!=null){
                    exec.running = false;
                }
                execlock.notifyAll();
            }

            if(host!=null){
                host.close();
                host=null;
            }
            if(client!=null){
                client.close(null);
                client=null;
            }
            queue.clear();
            freequeue.clear();
            MultiPlayer.leaveRoom();
            // The game view is reset only when refresh is requested and the renderer and
            // hostingame exist.
            if(refresh && ClassContainer.renderer!=null && ClassContainer.renderer.hostingame!=null)ClassContainer.renderer.hostingame.reset();
        }
    }






    public static void onDestroy() {
        stopAll(false);
    }

    /**
     * The sender id in outgoing data headers is always -1. The host takes the sender from conn.id,
     * and a client maps -1 to 0.
     */
    private static int getMyIDToSend() {
        return -1;
    }







    /**
     * Called on the client when the host's type 1 accept arrives; it registers the host as id 0
     * under the name sent by the host.
     */
    private static void enterRoom(String myname) {
        if (GameConfigs.DEBUG_MULTIPLAYER == 0 || GameConfigs.DEBUG_MULTIPLAYER == 3) {
            ScreenMultiJoinOld.conectou();
            ClassePonte.showtoast(Textos.getString(R.string.mp16));
        }
        MultiPlayer.conectou(0,myname);
    }

    /**
     * Acts only on the client side; the host stays in place.
     */
    private static void leaveRoom(boolean showmsg) {
        if(MultiPlayer.ehCliente()){
            if(iniciou_algo)ClassContainer.renderer.leftHost(showmsg);
            ClassContainer.renderer.exitToMenu();
        }
    }










    /**
     * Type 8 data addressed to everyone. From a client it goes to the host, which handles it and
     * forwards it to the other clients.
     */
    public static void sendMsg(MyBuf msg, boolean reliable){
        putMessage(8,reliable,getMyIDToSend(),msg,-1,BROADCAST,-1);
    }

    public static void sendMsgToHost(MyBuf msg, boolean reliable){
        if(MultiPlayer.isThisHost) return;
        // Id 0 always denotes the host.
        putMessage(8,reliable,getMyIDToSend(),msg,-1,ONLY_TO,0);
    }



    /**
     * to of -1 broadcasts, 0 targets the host, and any other id is sent ONLY_TO that player. From
     * a client, the host forwards it.
     */
    public static void sendMsg(MyBuf msg, int to, boolean reliable){
        if(to==BROADCAST){
            sendMsg(msg,reliable);
        }
        else if(to==0){
            sendMsgToHost(msg,reliable);
        }
        else{
            putMessage(8,reliable,getMyIDToSend(),msg,-1,ONLY_TO,to);
        }
    }













    /**
     * Returns the first non-loopback IPv4 address, in the order the interfaces are enumerated.
     * Returns null when there is none or when enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }









    /**
     * Always replaces any running discovery with a fresh DiscoverDevices.
     */
    public static void discoverLocalServer(){
        if(discover_hosts!=null){
            discover_hosts.stop_this();
            discover_hosts=null;
        }
        if(discover_hosts==null){
            discover_hosts = new DiscoverDevices(5000);
        }
    }

    public static void stop_discoverLocalServer(){
        if(discover_hosts!=null){
            discover_hosts.stop_this();
            discover_hosts=null;
        }
    }







    public static String isRemoteAddress(String texto){
        if(!VersionValues.REMOTE_ON) return null;

        String s = null;
        {
            // address:port, with 2 parts for IPv4 or 9 for a full IPv6 address
            String[] u = texto.split(":");
            if(u.length==2 || u.length == 9){
                String portatext = u[u.length-1];
                try{
                    Integer.parseInt(portatext);
                    s = texto.substring(0,texto.length()-portatext.length()-1);
                }catch(Exception e){
                    return null;
                }
            }
        }
        return s;
    }




    /**
     * Prepares host state, builds the host listener, names this player "HOST" unless a signed-in
     * name is available, and binds.
     */
    private static void startServer(int myremoteport, ListenerConnection callback){

        MultiPlayer.PrepareToHost(true);

        iniciou_algo = true;

        synchronized (lockaux) {
            Listener listener = new Listener() {
                @Override
                public void connected(LConnection conn) {
                }

                @Override
                public void disconnected(LConnection conn, String info) {
                    final int ENVIAR_PARA = conn.id;
                    // A goodbye is sent only if MultiPlayer actually removed the player. It is
                    // type 3 to everyone except the leaver, with the leaver's id in id_extra.
                    boolean desconectou = MultiPlayer.desconectou(ENVIAR_PARA,true);
                    if(desconectou){
                        putMessage(3,true,-1,null,ENVIAR_PARA,EXCEPT_TO,ENVIAR_PARA);
                    }
                }

                @Override
                public void received(LConnection conn, MyBuf obj) {
                    final int TIPO = StaticValues.extractType(obj,0);
                    // The sender is identified by the connection id, not by the header's from
                    // field.
                    final int ID = conn.id;
                    final int ENVIAR_PARA = StaticValues.extractTo(obj,0);
                    MyBuf msg = StaticValues.extractMsg(obj,0);
                    final int id_extra = StaticValues.extractExtra(obj,0);

                    if (GameConfigs.DEBUG_MULTIPLAYER != 0) {
                        final String msgdebug = "[" + TIPO + "]  " +
                                ID + "." + ENVIAR_PARA + " " + (msg!=null?msg.getString(0):"") +" " + id_extra;
                        ClassContainer.menus0.screenmultidebug.recebeuMsg(msgdebug);
                    }

                    // A client's goodbye makes the host close that connection itself.
                    if(TIPO==3) {
                        host.closedFromInside(conn,null);
                    }
                    if(TIPO==7) {
                        String m = msg.getString(0);
                        ClassContainer.renderer.refused(m);
                        stopAll(true);
                    }
                    // Registration: the message carries the client's name, and id_extra carries
                    // its protocol version.
                    if(TIPO==6) {

                        boolean podeentrar = true;
                        int motivo = 0;

                        // A version mismatch gives reason 0. A full room gives reason 1, unless
                        // MAXPLAYERS is 0 or less, in which case there is no cap.
                        if(id_extra!=StaticValues.MULTIPLAYER_VERSION){
                            podeentrar = false;
                            motivo = 0;
                        }else{
                            if(StaticValues.MAXPLAYERS>0 && StaticValues.conectados_now>=StaticValues.MAXPLAYERS) {
                                podeentrar = false;
                                motivo = 1;
                            }
                        }

                        if(podeentrar) {
                            String novoconectado = msg.getString(0);
                            String meunome = MultiPlayer.myName;
                            MyBuf mmsg = StaticValues.getArray(meunome.getBytes());
                            // The accept (type 1) carries the host's name and goes only to the
                            // newcomer.
                            putMessage(1,true,0,mmsg,-1,ONLY_TO,ID);

                            PlayersAux[] players = MultiPlayer.getIds();
                            if (players != null) {
                                int len = players.length;
                                if (len > 0) {
                                    MyBuf bs1 = StaticValues.getArray(novoconectado.getBytes());
                                    // When other players exist, the newcomer is announced once to
                                    // everyone else. Then each existing player is sent to the
                                    // newcomer as type 2, with that player's id in id_extra.
                                    putMessage(2,true,0,bs1,ID,EXCEPT_TO,ID);
                                    for (int i = 0; i < len; i++) {
                                        MyBuf bs2 = StaticValues.getArray(players[i].nome.getBytes());
                                        putMessage(2,true,0,bs2,players[i].id, ONLY_TO,ID);
                                    }
                                }
                            }
                            MultiPlayer.conectou(ID, novoconectado);
                        }else{
                            String motivostring = (
                                    motivo==0?
                                    Textos.getString(R.string.mp22)
                                    :
                                    Textos.getString(R.string.mp21)
                            );

                            MyBuf msgref = StaticValues.getArray(motivostring.getBytes());
                            putMessage(7,true,0,msgref,-1,ONLY_TO,ID);
                        }

                    }
                    // The host handles data itself only when it is addressed to everyone (-1) or
                    // to the host (0), and only in debug modes 0 and 3.
                    if (TIPO == 8){
                        if((GameConfigs.DEBUG_MULTIPLAYER == 0 || GameConfigs.DEBUG_MULTIPLAYER == 3)) {
                            if(ENVIAR_PARA == -1 || ENVIAR_PARA == 0 ){
                                MultiPlayer.tratamsg(msg,ID);
                            }
                        }

                        // Forwarding is skipped when conectados_now is 2 or less. A broadcast goes
                        // to all except the origin, and a direct message goes only to ENVIAR_PARA.
                        // ID is passed as the sender so receivers see the original sender.
                        if(ENVIAR_PARA != 0 && StaticValues.conectados_now > 2) {
                            boolean rel = StaticValues.extractReliable(obj, 0);
                            if(ENVIAR_PARA == -1)
                                putMessage(8, rel, ID, msg, id_extra, EXCEPT_TO, ID);
                            else
                                putMessage(8, rel, ID, msg, id_extra, ONLY_TO, ENVIAR_PARA);

                            // the forwarded message is freed by its sender
                            msg = null;
                        }
                    }
                    // The payload is freed here unless it was queued for forwarding; the envelope
                    // is always freed.
                    if(msg!=null)StaticValues.freeArray(msg);
                    StaticValues.freeArray(obj);
                }
            };

            String myname = null;
            if(LostMiner.conectadoGS())myname = LostMiner.getMyName();
            MultiPlayer.setMyName(myname == null ? "HOST" : myname);
            host = new LHost(ClassContainer.context,listener);
            host.bind(myremoteport,callback);
        }
    }

    /**
     * Does nothing if a client already exists. The connected callback then registers with the
     * host.
     */
    private static void startClient(final String ip, final int portnumber, final String comprimento, final ListenerConnection callback) {
        MultiPlayer.PrepareToHost(false);



        iniciou_algo = true;

        synchronized (lockaux) {
            if (client != null) return;
            Listener listener = new Listener() {
                @Override
                public void connected(LConnection conn) {
                    int id = conn.id;
                    String nome = null;
                    if(LostMiner.conectadoGS()) {
                        nome = LostMiner.getMyName();
                    }
                    // Falls back to "Player <connection id>" when no signed-in name is available.
                    if(nome==null) nome = "Player " + conn.id;
                    MultiPlayer.setMyName(nome);
                    MultiPlayer.setMyID(id);
                    MyBuf obj = StaticValues.getArray(nome.getBytes());
                    // Registration goes to the host (id 0), with the protocol version in id_extra
                    // for the host's check.
                    putMessage(6,true,id,obj,StaticValues.MULTIPLAYER_VERSION,ONLY_TO,0);
                }

                @Override
                public void disconnected(LConnection conn, String info) {
                    // A toast shows info when present, and leaveRoom shows its own message only
                    // when there was no info.
                    boolean msgdeusambiguo=true;
                    if(info!=null){
                        ClassePonte.showtoast(info);
                        msgdeusambiguo=false;
                    }
                    leaveRoom(msgdeusambiguo);
                }



                @Override
                public void received(LConnection conn, MyBuf obj) {

                    final int TIPO = StaticValues.extractType(obj,0);
                    // A sender of -1 is mapped to 0, so messages without a sender are treated as
                    // coming from the host.
                    final int ID = StaticValues.extractFrom(obj,0);
                    final int ENVIAR_PARA = ID == -1 ? 0 : ID;
                    final MyBuf msg = StaticValues.extractMsg(obj,0);
                    final int id_extra = StaticValues.extractExtra(obj,0);

                    if (GameConfigs.DEBUG_MULTIPLAYER != 0) {
                        final String msgdebug = "[" +"" + TIPO + "" + "]  " + ENVIAR_PARA + " " + (msg!=null?msg.getString(0):"") + " " + id_extra;
                        ClassContainer.menus0.screenmultidebug.recebeuMsg(msgdebug);
                    }

                    if (TIPO == 1) {//quem conectou
                        enterRoom(msg.getString(0));
                    }
                    if (TIPO == 2) {
                        MultiPlayer.conectou(id_extra,msg.getString(0));
                    }
                    if (TIPO == 7) {
                        String m = msg.getString(0);
                        ClassContainer.renderer.refused(m);
                        stopAll(true);
                    }
                    if(TIPO==3) {
                        // A goodbye for this player or for the host ends the session; any other id
                        // only removes that player.
                        if(id_extra == MultiPlayer.MYID || id_extra==0){
                            leaveRoom(true);
                        }else {
                            MultiPlayer.desconectou(id_extra,true);
                        }
                    }
                    if(TIPO==8) {
                        if(GameConfigs.DEBUG_MULTIPLAYER == 0 || GameConfigs.DEBUG_MULTIPLAYER == 3) {
                            MultiPlayer.tratamsg(msg,ENVIAR_PARA);
                        }
                    }
                    if(msg!=null)StaticValues.freeArray(msg);
                    StaticValues.freeArray(obj);
                }
            };

            // PrepareToHost(false) runs a second time here, inside the lock, just before the
            // client is created.
            MultiPlayer.PrepareToHost(false);
            client = new LClient(ClassContainer.context,listener);
            client.connect(callback,ip,portnumber,comprimento);
        }
    }
}
