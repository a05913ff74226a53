/*
 * Runs one WebRTC peer link with two data channels: "RC" is ordered and reliable, and "UC" is
 * unordered with no retransmits. SDP offers and answers and ICE candidates travel through the
 * parent LInterface to other_ip and other_port. The call order is the constructor, then start,
 * then createOffer or createAnswer; the result comes back in localSessionObserver, which stores
 * and sends it, and the remote SDP goes in through onRemoteSession. Local candidates are framed
 * with an id and resent by CandidateThread until addIceCandidateResp removes them. When the
 * reliable channel opens, aliveThread starts, incoming binary messages are queued to UDPReceiver
 * for the listener, and finalize tears everything down.
 */
package com.lorneto;

import android.content.Context;

import com.dravaro.lostminercn.FireBaseAux;
import com.dravaro.lostminercn.multiplayer.MultiPlayer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class LConnection {


    /**
     * Set by the constructor and also put into the close message that finalize sends.
     */
    public int id = -1;
    private DataChannel ReliableChannel;
    private DataChannel UnreliableChannel;
    private aliveThread keepAliveThread;
    private PeerConnectionFactory factory;
    /**
     * Built once, when the reliable channel first opens, and sent by aliveThread as the keepalive.
     */
    private MyBuf ka_msg;
    private PeerConnection localPeerConnection;
    /**
     * JSON of the last local SDP, kept so reenviaAnswerOffer can send it again on request.
     */
    private String lastOffer = null;
    boolean setouRemote = false;
    /**
     * Guards lastOffer and the closed_from_inside test-and-set.
     */
    private Object lock = new Object();
    private UDPReceiver receiver;
    private CandidateThread candidateThread;
    private String ReliableChannelTag = "RC";
    private String UnreliableChannelTag = "UC";
    public boolean conectou = false;
    private boolean closed = false;
    /**
     * Maps a local candidate id to its framed string while it still awaits removal by
     * addIceCandidateResp. The map is also the monitor CandidateThread waits on and is notified
     * through.
     */
    private HashMap<Integer, String> canditades = new HashMap<>();
    /**
     * Maps a local candidate id to when it was last sent, which paces the 300 ms resends.
     */
    private HashMap<Integer, Long> my_canditades = new HashMap<>();
    /**
     * Ids of remote candidates already applied, so repeated copies from the peer are skipped.
     */
    private HashMap<Integer, Boolean> remote_canditades = new HashMap<>();
    private int candidateId = 0;
    /**
     * Set in start. The server side creates the channels and alone is subject to the 16000 ms ICE
     * timeout.
     */
    private boolean server = false;

    private volatile boolean closed_from_inside = false;

    /**
     * Time of the last candidate activity; 0 means CandidateThread has not started the clock yet.
     */
    private long ice_timeout = 0;

    /**
     * Reads and sets the flag under lock, so the parent is told at most once per connection, and
     * not at all once finalize has set closed.
     */
    private void closedFromInside(String msg){
        boolean ff=false;
        synchronized (lock){
            ff = closed_from_inside;
            closed_from_inside = true;
        }
        if (!ff && !closed){
            _parent.closedFromInside(_instance,null);
        }
    }

    /**
     * Shared by createOffer, createAnswer and setLocalDescription, so a failure at either the
     * create or the set step closes the connection.
     */
    SdpObserver localSessionObserver = new SdpObserver() {
        @Override
        public void onCreateFailure(String s) {
            closedFromInside(null);
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            if (!closed) {
                localPeerConnection.setLocalDescription(localSessionObserver, sessionDescription);
                JSONObject json;
                json = new JSONObject();
                // send sdp
                try {
                    // The type is lowercased, e.g. OFFER becomes "offer", which is the canonical
                    // form fromCanonicalForm parses in onRemoteSession.
                    json.put("type", sessionDescription.type.toString().toLowerCase());
                    json.put("sdp", sessionDescription.description);
                    // Storing and sending under lock keeps a concurrent reenviaAnswerOffer from
                    // reading a half-updated offer.
                    synchronized (lock) {
                        lastOffer = json.toString();
                        reenviaAnswerOffer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onSetFailure(String s) {
            closedFromInside(null);
        }

        @Override
        public void onSetSuccess() {
        }
    };


    /**
     * The tag tells the two channels apart; only the reliable channel's state changes affect the
     * connection.
     */
    private class ChannelObserver implements DataChannel.Observer {
        private String tag;

        public ChannelObserver(String tag) {
            this.tag = tag;
        }

        @Override
        public void onBufferedAmountChange(long l) {

        }

        @Override
        public void onStateChange() {
            // The link counts as established only when the reliable channel opens; the unreliable
            // channel opening alone changes nothing.
            if (ReliableChannelTag.equals(tag)){
                if (!conectou && ReliableChannel != null) {
                    if (ReliableChannel.state() == DataChannel.State.OPEN) {
                        conectou = true;
                        synchronized (_instance) {
                            // The null check under the _instance lock starts at most one keepalive
                            // thread. lastAlive is reset first so that a stale 0 is not read as
                            // more than 5 s of silence.
                            if (keepAliveThread == null) {
                                ka_msg = StaticValues.getMsg(9, false, MultiPlayer.MYID, -1, -1, null, true);
                                lastAlive = System.currentTimeMillis();
                                keepAliveThread = new aliveThread();
                                keepAliveThread.start();
                            }
                            _parent.conected(_instance);
                            _listener.connected(_instance);
                        }
                        // Wakes CandidateThread so it sees conectou and can exit once its queue is
                        // empty.
                        synchronized (canditades){
                            canditades.notifyAll();
                        }
                    }
                }
            }
        }

        @Override
        public void onMessage(DataChannel.Buffer rcv_buf) {
            // Only binary frames are handled; text frames are ignored.
            if (rcv_buf.binary) {
                ByteBuffer bb = rcv_buf.data;
                // The limit gives the frame length, and the bytes are copied into a MyBuf of that
                // size so the receiver thread works on its own array rather than the callback's
                // ByteBuffer.
                int l = bb.limit();
                MyBuf mb = StaticValues.getArray(l);
                bb.get(mb.buffer, 0, l);
                // Marked before queueing, so liveness is refreshed even while the listener is
                // still busy.
                receivedSomething();
                receiver.put(mb);
            }
        }
    }

    /**
     * Any incoming message proves liveness. lastAlive only moves forward, the host-wait flags are
     * cleared, and aliveThread is woken if it is in its 5 s wait.
     */
    private void receivedSomething(){
        long t = System.currentTimeMillis();
        if (t>lastAlive){
            lastAlive=t;;
        }
        if (waiting_for_host){
            waiting_for_host = false;
            MultiPlayer.waitingforhost_out = false;
        }
        if (waiting_something){
            synchronized (wait_aux) {
                waiting_something = false;
                wait_aux.notifyAll();
            }
        }
    }

    PeerConnection.Observer localPeerConnectionObserver = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {



            // On the client side, the ICE state drives the host-wait flag: CONNECTED clears it and
            // DISCONNECTED sets it. receivedSomething also clears it.
            if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED && !server) {
                MultiPlayer.waitingforhost_out = false;
            }


            if (iceConnectionState == PeerConnection.IceConnectionState.DISCONNECTED && !server) {
                waiting_for_host = true;
                MultiPlayer.waitingforhost_out = true;
            }

            // FAILED closes only a link that had opened; before that, this handler does nothing
            // and the server relies on CandidateThread's timeout.
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                if (conectou){
                    String msg = null;
                    if (!server){
                        msg = "CONNECTION LOST";
                    }
                    closedFromInside(msg);
                }
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

        }

        // Each local candidate becomes a 4-byte id followed by JSON, is stored for resending and
        // is sent at once; the first candidate also starts CandidateThread.
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            if (candidate != null) {
                if (!closed) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("type", "candidate");
                        json.put("sdpMLineIndex", candidate.sdpMLineIndex);
                        json.put("sdpMid", candidate.sdpMid);
                        json.put("candidate", candidate.sdp);
                        byte[] bb = json.toString().getBytes();
                        // candidate id prefix followed by the JSON payload
                        MyBuf mb = new MyBuf(bb.length + 4);
                        int mid = candidateId++;
                        mb.putInt(mid);
                        mb.put(bb);
                        // The frame is carried as a String because sendIce takes one;
                        // addIceCandidate reverses this with getBytes and readInt.
                        String send_string = new String(mb.getBuf());
                        // Held so that CandidateThread never iterates the maps while they change.
                        synchronized (canditades) {
                            if (candidateThread == null) {
                                candidateThread = new CandidateThread();
                                candidateThread.start();
                            }
                            // Records the send time so the next resend waits at least 300 ms.
                            my_canditades.put(mid, System.currentTimeMillis());
                            canditades.put(mid, send_string);
                            _parent.sendIce(send_string, other_ip, other_port);
                            canditades.notifyAll();
                        }


                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

        }

        @Override
        public void onAddStream(MediaStream mediaStream) {

        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {

        }

        // On the client, both channels arrive here from the peer and are matched by label. The
        // null checks keep channels already assigned, such as those the server created in start.
        @Override
        public void onDataChannel(DataChannel dataChannel) {
            if (!closed) {
                if (ReliableChannelTag.equals(dataChannel.label()) && ReliableChannel == null) {
                    ReliableChannel = dataChannel;
                    ReliableChannel.registerObserver(new ChannelObserver(ReliableChannelTag));
                }
                if (UnreliableChannelTag.equals(dataChannel.label()) && UnreliableChannel == null) {
                    UnreliableChannel = dataChannel;
                    UnreliableChannel.registerObserver(new ChannelObserver(UnreliableChannelTag));
                }
            }
        }

        @Override
        public void onRenegotiationNeeded() {

        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }
    };

    /**
     * Refreshes ice_timeout and applies each remote id only once, but answers every copy with
     * sendIceOK. If the peer resends id 3 after 300 ms, the second copy is skipped yet
     * acknowledged again.
     */
    public void addIceCandidate(String input_string){
        if (!closed) {
            ice_timeout = System.currentTimeMillis();
            MyBuf mb = new MyBuf(input_string.getBytes());
            int v = mb.readInt();
            if (remote_canditades.get(v) == null) {
                remote_canditades.put(v, true);
                String string = mb.readString();
                try {
                    JSONObject jo = new JSONObject(string);
                    IceCandidate ic = new IceCandidate(jo.getString("sdpMid"), jo.getInt("sdpMLineIndex"), jo.getString("candidate"));
                    localPeerConnection.addIceCandidate(ic);
                } catch (JSONException ignored) {
                }
            }
            _parent.sendIceOK(v,other_ip,other_port);
        }
    }

    /**
     * Stops resending of that id and refreshes the timeout; an unknown id changes nothing in the
     * map.
     */
    public void addIceCandidateResp(int id){
        synchronized (canditades) {
            ice_timeout = System.currentTimeMillis();
            canditades.remove(id);
        }

    }

    /**
     * Consumer thread that hands queued messages to the listener in arrival order, off the WebRTC
     * callback thread.
     */
    private class UDPReceiver extends Thread{
        private MyBuffLinkedList queue = new MyBuffLinkedList();
        private Listener _listener;
        private LConnection _instance;
        private boolean running = true;
        public UDPReceiver(Listener listener, LConnection inst){
            _listener = listener;
            _instance = inst;
        }

        public void put(MyBuf msg){
            synchronized (queue){
                queue.addLast(msg);
                queue.notifyAll();
            }
        }

        public void run(){
            while (running){
                try {
                    MyBuf msg = null;
                    synchronized (queue){
                        // An empty queue yields null. Checking running under the same lock that
                        // stop_this notifies under means a stop cannot slip between the check and
                        // the wait.
                        msg = queue.removeFirst();
                        if (msg == null && running){
                            queue.wait();
                        }
                    }
                    if (msg != null){
                        _listener.received(_instance,msg);
                    }
                }catch (InterruptedException ie){

                }
            }
        }

        /**
         * Pending messages are discarded, not delivered.
         */
        public void stop_this(){
            running=false;
            synchronized (queue){
                queue.clear();
                queue.notifyAll();
            }
        }
    }

    private LInterface _parent;
    private Listener _listener;
    private LConnection _instance;


    /**
     * lastSend is written by sendMSG, and lastAlive by receivedSomething and the channel-open
     * handler.
     */
    private volatile long lastSend = 0;
    private volatile long lastAlive = 0;
    private volatile boolean waiting_for_host = false;
    /**
     * Tells receivedSomething to wake aliveThread through wait_aux.
     */
    private volatile boolean waiting_something = false;
    private Object wait_aux = new Object();
    /**
     * After 5000 ms without input, a non-host raises the host-wait flags and the thread waits up
     * to 5000 ms more; if silence then reaches 10000 ms, it closes. Otherwise it sleeps 2000 ms
     * and sends a keepalive when nothing went out in the last 500 ms. Example: last message at
     * t=0, wait from t=5000, nothing by t=10000, and the link closes.
     */
    private class aliveThread extends Thread{
        public void run(){
            while (!closed){
                if ((System.currentTimeMillis()-lastAlive)>=5000){
                    if (!MultiPlayer.isThisHost){
                        waiting_for_host = true;
                        MultiPlayer.waitingforhost_out = true;
                    }
                    synchronized (wait_aux){
                        waiting_something = true;
                        try {
                            wait_aux.wait(5000);
                        } catch (InterruptedException e) {

                        }

                    }
                    if ((System.currentTimeMillis()-lastAlive)>=10000) {
                        closedFromInside("CONNECTION LOST");
                    }
                }
                else{
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {

                    }
                    if ((System.currentTimeMillis()-lastSend) >= 500) {
                        // Sent as unreliable; sendMSG falls back to the reliable channel if UC is
                        // not open.
                        sendMSG(ka_msg, false);
                    }
                }
            }
        }
    }


    // Resends unacknowledged ICE candidates until the connection is up
    private class CandidateThread extends Thread{

        private boolean running = true;
        public CandidateThread(){
           running=true;
        }

        public void run(){
            while (running && !closed){
                synchronized (canditades){
                    if (!canditades.isEmpty()){
                        // The timeout clock starts when candidates first appear in the queue.
                        if (ice_timeout == 0){
                            ice_timeout = System.currentTimeMillis();
                        }
                        // Server only: 16000 ms with no candidate activity and no open channel
                        // closes the link. The loop itself keeps running until closed becomes
                        // true.
                        if ((System.currentTimeMillis() - ice_timeout) > 16000 && !conectou && server){
                            closedFromInside(null);
                        }
                        else{
                            Set<Map.Entry<Integer,String>> ks = canditades.entrySet();
                            for (Map.Entry<Integer,String> k : ks){
                                Integer ki = k.getKey();
                                Long lgnull = my_canditades.get(ki);
                                long lg = lgnull != null ? lgnull : 0;
                                // An id with no recorded time counts as 0, so it is resent at
                                // once; others are resent every 300 ms or more.
                                if (((System.currentTimeMillis() - lg) >= 300)){
                                    _parent.sendIce(k.getValue(),other_ip,other_port);
                                    my_canditades.put(ki,System.currentTimeMillis());
                                }
                            }
                        }
                    }
                    try {
                        // An empty queue before connecting waits until a new candidate or the
                        // channel opening wakes it. A non-empty queue waits 300 ms, the resend
                        // period.
                        if (canditades.isEmpty()){
                            if (!conectou){

                                canditades.wait();
                            }
                        }
                        else{
                            canditades.wait(300);
                        }

                        // The thread ends once connected with every candidate acknowledged, or
                        // once closed.
                        if ((conectou && canditades.isEmpty()) || closed){
                            running = false;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }

        public void stop_this(){
            running = false;
        }
    }



    /**
     * The result or failure arrives in localSessionObserver.
     */
    public void createOffer(){
        if (!closed) {
            localPeerConnection.createOffer(localSessionObserver, new MediaConstraints());
        }
    }

    public void createAnswer() {
        if (!closed) {
            localPeerConnection.createAnswer(localSessionObserver, new MediaConstraints());
        }
    }


    private String other_ip;
    private int other_port;

    /**
     * Only stores its arguments; start must run before any method that uses localPeerConnection or
     * the receiver.
     */
    public LConnection(LInterface parent,Listener listener, String ip, int port, int id){
        this.id = id;
        other_ip= ip;
        other_port = port;
        _parent = parent;
        _listener = listener;
        _instance = this;
    }



    public void answerOK() {
        if (!closed) {
            _parent.sendOfferAnswerOK(other_ip, other_port);
        }
    }

    /**
     * remote_game selects the STUN list built from FireBaseAux, and local games pass null. Only
     * the server creates the channels: UC is unordered with maxRetransmits 0, and RC is ordered
     * with default retransmission. The client gets both through onDataChannel.
     */
    public void start(Context ctx,boolean remote_game,boolean server_){
        server = server_;
        receiver = new UDPReceiver(_listener, _instance);
        receiver.start();

        MyPeerConnectionFactory.PeerAux peerAux = MyPeerConnectionFactory.getPeerConnection(ctx,remote_game ? StaticValues.getStunList(FireBaseAux.getStringStuns()) : null,localPeerConnectionObserver);
        localPeerConnection = peerAux.connection;
        factory = peerAux.factory;
        if (server_) {
            DataChannel.Init init = new DataChannel.Init();
            init.ordered = false;
            init.maxRetransmits = 0;
            UnreliableChannel = localPeerConnection.createDataChannel(UnreliableChannelTag, init);
            UnreliableChannel.registerObserver(new ChannelObserver(UnreliableChannelTag));
            init = new DataChannel.Init();
            init.ordered = true;
            ReliableChannel = localPeerConnection.createDataChannel(ReliableChannelTag, init);
            ReliableChannel.registerObserver(new ChannelObserver(ReliableChannelTag));
        }
    }

    /**
     * Does nothing until a local SDP exists or after closing.
     */
    public void reenviaAnswerOffer(){
        String offer = lastOffer;
        if (offer != null && !closed) {
            _parent.sendOfferAnswer(offer,other_ip,other_port);
        }

    }

    /**
     * Drops the message unless connected and open. An unreliable send falls back to RC when UC is
     * not open, and if RC is not open either, the message is lost.
     */
    public void sendMSG(MyBuf msg, boolean confiable){
        if (conectou && !closed){
            DataChannel.Buffer buf = msg.getSenderBuffer();
            lastSend = System.currentTimeMillis();
            if (!confiable){
                if (UnreliableChannel != null){
                    if (UnreliableChannel.state() == DataChannel.State.OPEN){
                        UnreliableChannel.send(buf);
                        return;
                    }
                }
            }
            if (ReliableChannel != null){
                if (ReliableChannel.state() == DataChannel.State.OPEN) {
                    ReliableChannel.send(buf);
                }
            }

        }
    }



    /**
     * typeS must be a canonical type such as "offer" or "answer"; any failure to set it closes the
     * link.
     */
    public void onRemoteSession(String typeS, String description) {
        if (!closed) {
            setouRemote = true;
            SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(typeS), description);
            localPeerConnection.setRemoteDescription(new SdpObserver() {
                @Override
                public void onCreateFailure(String s) {
                    closedFromInside(null);
                }

                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                }

                @Override
                public void onSetFailure(String s) {
                    closedFromInside(null);
                }

                @Override
                public void onSetSuccess() {
                }
            }, remoteDescription);
        }
    }

    /**
     * Synchronized and guarded by closed, so teardown runs once. The close message goes out before
     * closed is set, because sendMSG refuses to send afterwards.
     */
    public synchronized void finalize(boolean call_finalize) {

            if (!closed) {
                try {
                    sendMSG(StaticValues.getMsg(3,true,-1,-1,id,null,false), true);
                } catch (Exception e) {
                }
                closed = true;
                if (conectou) {
                    conectou = false;
                    // The listener hears of the disconnect only when the link had opened and
                    // call_finalize is true.
                    if (call_finalize) {
                        _listener.disconnected(_instance, null);
                    }
                }
                // Clearing the maps and notifying wakes CandidateThread even from an unbounded
                // wait, so it can see closed and exit.
                if (candidateThread != null) {
                    candidateThread.stop_this();
                    synchronized (canditades) {
                        canditades.clear();
                        my_canditades.clear();
                        remote_canditades.clear();
                        canditades.notifyAll();
                    }
                }
                if (receiver != null) {
                    receiver.stop_this();
                }
                // Each release step has its own try, so a channel that never arrived (null) or a
                // failed close does not skip the later steps. Channels go first, then the peer
                // connection, then the factory.
                try {
                    ReliableChannel.unregisterObserver();
                    ReliableChannel.close();
                    ReliableChannel.dispose();
                } catch (Exception e) {
                }
                try {
                    UnreliableChannel.unregisterObserver();
                    UnreliableChannel.close();
                    UnreliableChannel.dispose();
                } catch (Exception e) {
                }

                try {
                    localPeerConnection.close();
                    localPeerConnection.dispose();
                } catch (Exception e) {
                }

                try {
                    factory.dispose();
                } catch (Exception e) {
                }

            }
    }

}
