/*
 * Asks a purchase server over UDP for the status of a token. The constructor opens a socket and
 * starts two threads: a sender that resends the request every second and a receiver that waits for
 * the reply. The first datagram from the server's address ends the exchange: one whose first byte
 * is 31 is decoded and passed to recebeuStatus, and any other reply, a receive timeout, or a
 * socket error makes stop_this call timeout instead. running, the socket and serverAddress are
 * shared by both threads.
 */
package com.pelnenex;

import android.net.TrafficStats;

import com.dravaro.lostminercn.FireBaseAux;
import com.lorneto.StaticValues;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class ServerInit {
    /**
     * Volatile so both threads see stop_this clear it.
     */
    private volatile boolean running;


    private receiverDThread tr1;
    private senderDThread tr2;
    private DatagramSocket _socket;
    private ListenerPS listener;
    private String token;
    /**
     * Written by the sender after its host lookup; until then the receiver drops every datagram.
     */
    private volatile InetAddress serverAddress;
    /**
     * timeout is the receive timeout in milliseconds, so it bounds each wait for a reply; as with
     * any DatagramSocket, 0 means no limit.
     */
    public ServerInit(int timeout, String uid, ListenerPS listener){

        running = true;
        this.listener = listener;
        token = uid;

        try {
            _socket = new DatagramSocket();
            _socket.setSoTimeout(timeout);
        } catch (SocketException e) {
        }

        tr1 = new receiverDThread();
        tr2 = new senderDThread();

        tr1.start();
        tr2.start();

    }


    public void stop_this(boolean timeout){
        if(running) {
            running = false;

            if (_socket != null) {
                // Closing the socket makes a blocked receive throw, which ends the receiver
                // thread.
                _socket.close();
                _socket = null;
            }

            if (tr1 != null) {
                tr1 = null;
            }

            if (tr2 != null) {
                // wake the sender so it sees running == false
                synchronized (tr2) {
                    tr2.notifyAll();
                }
                tr2 = null;
            }

            if(timeout)
                listener.timeout();

        }
    }

    private class receiverDThread extends Thread{

        @Override
        public void run() {
            byte[] recvBuff = new byte[1400];
            DatagramPacket recv = new DatagramPacket(recvBuff, recvBuff.length);
            boolean suc = false;
            // A local copy keeps the socket after stop_this sets the field to null, so a close
            // shows up as an IOException from receive.
            DatagramSocket socket = _socket;
            try {
                while (running) {
                    // Restores the full length, because each receive shrinks it to the size of the
                    // last datagram.
                    recv.setLength(recvBuff.length);
                    socket.receive(recv);
                    if (!isFromServer(recv)) {
                        // ignore datagrams that do not come from the purchase server
                        continue;
                    }
                    // A first byte of 31 marks a status reply; StaticValues decodes the status
                    // from the same buffer.
                    int state = recv.getData()[0];
                    if(state == 31){
                        int stat = StaticValues.getPurchaseStatus(recv.getData());
                        listener.recebeuStatus(stat,false);
                        suc = true;
                    }
                    break;
                }

            } catch (IOException e) {

            }

            // Skipped when stop_this has already run, so the listener is not told a second time
            // from here.
            if(running)
                stop_this(!suc);

        }

    }

    private boolean isFromServer(DatagramPacket p) {
        InetAddress server = serverAddress;
        return server != null && server.equals(p.getAddress());
    }

    private class senderDThread extends Thread{

        @Override
        public void run() {

            // Tags this thread's socket traffic in Android's TrafficStats accounting.
            TrafficStats.setThreadStatsTag(0x01);

            byte[] bbf = StaticValues.getPurchaseMsg(token);
            DatagramPacket packet;
            try{
                 // If this lookup or the packet setup throws, the sender ends without sending, and
                 // the receiver ends when its receive times out.
                 serverAddress = InetAddress.getByName(FireBaseAux.getIp());
                 packet = new DatagramPacket(bbf
                         , bbf.length, serverAddress
                         , 4773);

                // resend every second until an answer arrives or we are stopped
                while (running){
                    try {
                        // Errors from one send or wait are dropped, and the loop keeps going while
                        // running holds.
                        _socket.send(packet);
                        // Waits on the thread object so that stop_this's notifyAll cuts the pause
                        // short. Because running is checked under the lock and stop_this clears it
                        // before taking that lock, the sender never starts waiting after the
                        // notify has already been sent.
                        synchronized (tr2){
                            if(running) {
                                tr2.wait(1000);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }catch (Exception e){
            }

        }
    }

}
