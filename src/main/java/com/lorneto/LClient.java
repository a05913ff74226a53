/*
 * Runs a UDP signalling handshake with one peer until an LConnection reports itself connected. The
 * step counter passo is shared by two threads. The sender resends the message for the current step
 * every 300 ms, and the receiver advances the step when the matching reply arrives, telling
 * listener2 each time. Command 21 carries an id and creates the LConnection (step 1). Command 23
 * carries a JSON offer, which is answered (step 2). Command 24 acknowledges the answer (step 3).
 * With an asyncId, all datagrams go to a signalling server instead of straight to the peer.
 */
package com.lorneto;

import android.content.Context;

import com.dravaro.lostminercn.FireBaseAux;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

public class LClient implements LInterface
{
    private Context context;
    private Listener listener;

    private boolean closed = false;
    private boolean use_stun = false;
    private InetAddress signaling_ip = null;
    private int signaling_port = -1;

    private String other_add = "0";
    private int other_port = -1;
    private DatagramSocket mySocket;
    private LConnection conexao = null;
    /**
     * Volatile because the receiver thread advances it while the sender thread reads it to choose
     * what to resend.
     */
    private volatile int passo = 0;
    private volatile int id_escolhido = 0;

    private SenderThread senderThread;
    private ReceiverThread receiverThread;

    /**
     * Passed to LConnection so that it can call back into this class through LInterface.
     */
    private LInterface instance;
    private ListenerConnection listener2;


    private class SenderThread extends Thread{

        private boolean running = true;

        public void run() {
            // Stops by itself once passo passes 2, after the offer/answer has been acknowledged.
            while( this.running && passo <= 2 && !closed) {
                try {
                    MyBuf msg = null;
                    if(passo == 0)
                        msg = StaticValues.getMsg_Stun((byte)20, -1, other_add, other_port, null, use_stun);
                    if(passo == 1)
                        msg = StaticValues.getMsg_Stun((byte)22, id_escolhido, other_add, other_port, null, use_stun);

                    if(passo != 2) {
                        if (msg != null) {
                            sendDirectToOtherPeer(msg.getBuf(), other_add, other_port);
                            StaticValues.freeArray(msg);
                        }
                    }
                    else
                        conexao.reenviaAnswerOffer();

                    Thread.sleep(300);
                } catch (Exception e) {
                    // Failures during or after teardown are not reported once connected;
                    // connectError also ignores them after close.
                    if(!conectou)
                        connectError(false, null);
                }
            }

        }

        public SenderThread(){
            this.running = true;
        }
        public void stop_this() {
            this.running = false;
        }

    }

    private class ReceiverThread extends Thread{

        private boolean running = true;

        public void run() {
            DatagramPacket pkt = new DatagramPacket(new byte[1400],1400);
            while( this.running && !closed) {
                try {
                    // Closing the socket in conected or close makes this call throw, which ends
                    // the wait; the catch then stays silent because of conectou or closed.
                    mySocket.receive(pkt);
                    int recv_len = pkt.getLength();
                    // The packet object is reused, so its bytes are copied out at the received
                    // length before parsing.
                    byte[] recvBuf = new byte[recv_len];
                    System.arraycopy(pkt.getData(), 0, recvBuf, 0, recv_len);
                    MyBuf recv_MyBuf = new MyBuf(recvBuf);
                    byte proto_cmd = recv_MyBuf.get(0);

                    // Command 30 is a signalling error; its text goes to listener2 and the receive
                    // loop ends.
                    if(proto_cmd == (byte)30){
                        String erro = StaticValues.extractSignMsg(recvBuf);
                        connectError(false, erro);
                        break;
                    }else if(proto_cmd == (byte)21) {
                        // Each step check makes a duplicate reply to a resent request do nothing,
                        // so the id and the LConnection are set only once.
                        if (passo == 0) {
                            int id_random = StaticValues.readID_Stun(recv_MyBuf);
                            id_escolhido = id_random;
                            conexao = new LConnection(instance, listener, other_add, other_port, id_escolhido);
                            passo = 1;
                            listener2.progrediu(passo);
                        }
                    }else if(proto_cmd == (byte)23 ){
                        if ( passo == 1) {
                            String sdp =  StaticValues.readMsg_Stun(recv_MyBuf).trim();

                            JSONObject jsonObject = new JSONObject(sdp);
                            String type = jsonObject.getString("type");
                            String ssdp = jsonObject.getString("sdp");
                            // The connection must be started and the remote session applied before
                            // createAnswer.
                            conexao.start(context, use_stun, false);
                            conexao.onRemoteSession(type, ssdp);
                            conexao.createAnswer();
                            passo = 2;
                            listener2.progrediu(passo);

                        }
                    }else if(proto_cmd == (byte)24 ){
                        if ( passo == 2) {
                            passo = 3;
                            listener2.progrediu(passo);
                        }
                    }else if(proto_cmd == (byte)25 ){
                        // ICE candidates and their acknowledgements are accepted at any step once
                        // the LConnection exists.
                        if ( conexao != null) {
                            String ice_strs =  StaticValues.readMsg_Stun(recv_MyBuf);
                            conexao.addIceCandidate(ice_strs);
                        }
                    }else if(proto_cmd == (byte)26 ){
                        if ( conexao != null) {
                            String id_str =  StaticValues.readMsg_Stun(recv_MyBuf);
                            int id = Integer.valueOf(id_str);
                            conexao.addIceCandidateResp(id);
                        }
                    }
                }catch (Exception e) {
                    if(!conectou)
                        connectError(false, null);
                }
            }
        }

        public ReceiverThread(){
            this.running = true;
        }
        public void stop_this() {
            this.running = false;
        }

    }













    public LClient( Context context, Listener listener){
        this.context = context;
        this.listener = listener;
        this.instance = this;
    }


    private Object lock = new Object();
    private boolean error = false;
    private boolean conectou = false;

    /**
     * Reports only the first error, and none after close; timeout selects listener2.timeout over
     * listener2.error.
     */
    private void connectError(boolean timeout, String erro){
        if(!this.error && !this.closed){
            this.error = true;
            if(timeout)
                this.listener2.timeout();
            else
                this.listener2.error(erro);
        }
    }

    /**
     * With use_stun, the destination arguments are ignored and the datagram goes to the signalling
     * server. A failed send is dropped; the sender thread's next resend covers the handshake
     * steps.
     */
    private void sendDirectToOtherPeer(byte[] buffer, String dest_ip, int dest_port){
        try {
            if(use_stun)
                mySocket.send(new DatagramPacket(buffer, buffer.length, this.signaling_ip, this.signaling_port));
            else
                mySocket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(dest_ip), dest_port));
        }catch(Exception e){

        }
    }



    @Override
    public void closedFromInside(LConnection conn, String data){
        close(data);
    }

    @Override
    public void conected(LConnection conn){
        // Runs once: the handshake threads and their socket are no longer needed after connecting.
        if(!conectou) {
            conectou = true;
            if(this.senderThread != null) {
                this.senderThread.stop_this();
                this.senderThread = null;
            }
            if(this.receiverThread != null) {
                this.receiverThread.stop_this();
                this.receiverThread = null;
            }
            if(mySocket != null) {
                this.mySocket.close();
                this.mySocket = null;
            }
        }
    }

    public String getState(){
        if(this.conexao != null)
            return "id " + this.conexao.id + " , "+ this.conexao.conectou;
        return "desativado";
    }

    /**
     * An asyncId is split by StaticValues.toAdress into the peer address and port, and it switches
     * on relaying through port 4773 of the host from FireBaseAux.getIp(). The socket must exist
     * before the threads start. Any failure here is reported through connectError.
     */
    public void connect(ListenerConnection listener, String dest_ip, int dest_port, String asyncId){
        try {
            this.listener2 = listener;
            mySocket = new DatagramSocket();
            if(asyncId != null){

                String[] data = new String[2];
                StaticValues.toAdress(asyncId, data);
                this.other_add = data[0];
                this.other_port = Integer.valueOf(data[1]);
                this.use_stun = true;
                this.signaling_port = 4773;
                this.signaling_ip = InetAddress.getByName(FireBaseAux.getIp());
            }else{
                this.other_add = dest_ip;
                this.other_port = dest_port;
            }

            senderThread = new SenderThread();
            senderThread.start();

            receiverThread = new ReceiverThread();
            receiverThread.start();
        }catch (Exception e){
            this.connectError(false, null);
        }
    }

    public void close(String razao){
        boolean ja_estava_fechado;
        // The check and the set are one atomic step, so concurrent callers cannot both tear down.
        synchronized (lock) {
            ja_estava_fechado = this.closed;
            this.closed = true;
        }

        if(!ja_estava_fechado) {
            if(senderThread != null) {
                senderThread.stop_this();
                senderThread = null;
            }
            if(receiverThread != null) {
                receiverThread.stop_this();
                receiverThread = null;
            }
            if(mySocket != null) {
                mySocket.close();
                mySocket = null;
            }
            if(this.conexao != null) {
                this.conexao.finalize(true);
                this.conexao = null;
            }
        }
    }

    public void sendMSG(MyBuf msg, boolean unreliably){
        // Messages are dropped while no LConnection exists.
        synchronized (lock) {
            if(this.conexao != null)
                this.conexao.sendMSG(msg, unreliably);
        }
    }

    @Override
    public void sendOfferAnswer(String sdp, String dest_ip, int dest_port){

        MyBuf enviar = StaticValues.getMsg_Stun((byte)23, id_escolhido, dest_ip, dest_port, sdp, use_stun);
        sendDirectToOtherPeer(enviar.getBuf(),dest_ip, dest_port);
        StaticValues.freeArray(enviar);
    }


    @Override
    public void sendOfferAnswerOK(String dest_ip, int dest_port) {

        MyBuf enviar = StaticValues.getMsg_Stun((byte)24, id_escolhido, dest_ip, dest_port, null, use_stun);
        sendDirectToOtherPeer(enviar.getBuf(),dest_ip, dest_port);
        StaticValues.freeArray(enviar);
    }

    @Override
    public void sendIce(String ice_string, String dest_ip, int dest_port) {

        MyBuf enviar = StaticValues.getMsg_Stun((byte)25, id_escolhido, dest_ip, dest_port, ice_string, use_stun);
        sendDirectToOtherPeer(enviar.getBuf(),dest_ip, dest_port);
        StaticValues.freeArray(enviar);
    }

    @Override
    public void sendIceOK(int index_ice, String dest_ip, int dest_port) {
        // The index is sent as text; the receiver parses it back with Integer.valueOf under
        // command 26.
        MyBuf enviar = StaticValues.getMsg_Stun((byte)26, id_escolhido, dest_ip, dest_port, String.valueOf(index_ice), use_stun);
        sendDirectToOtherPeer(enviar.getBuf(),dest_ip, dest_port);
        StaticValues.freeArray(enviar);
    }


}
