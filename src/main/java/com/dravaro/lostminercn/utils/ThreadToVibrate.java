/*
 * Runs vibrations on its own thread. vibrate queues a duration in milliseconds, and run drains the
 * queue in batches, keeps the longest duration of each batch and decides whether it may interrupt
 * the vibration still running. The queue and the Vibrator are static, so all instances share them,
 * and the Vibrator comes from the Context of the most recently constructed instance.
 */
package com.dravaro.lostminercn.utils;

import android.content.Context;
import android.os.Vibrator;

import com.dravaro.lostminercn.LostMiner;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadToVibrate implements Runnable {

    public static final int TICK = 8;
    public static final int CLICK = 16;
    public static final int HEAVY_CLICK = 32;
    public static final int BIG_EFFECT = 50;
    private static Vibrator myVibratorService;

    private static Queue<Integer> queue = new ConcurrentLinkedQueue<>();
    public volatile boolean rodando = true;
    /**
     * Start time and duration of the last vibration started. Both start at 0, so the first request
     * always passes the check below.
     */
    private long last = 0;
    private long last_time = 0;

    public ThreadToVibrate( Context contexto ) {
        super();
        myVibratorService = (Vibrator) contexto.getSystemService( Context.VIBRATOR_SERVICE );
    }

    public void pause() {
        rodando = false;
    }

    public void release() {
        rodando = false;
    }

    @Override
    public void run() {
        MLogger.println( "iniciou Vib Thread" );
        while ( rodando && !LostMiner.finished ) {

            // Only the entries present now are drained; all of them are consumed, but only the
            // longest is played. For example, if 8, 32 and 16 are queued together, one 32 ms
            // vibration starts.
            int tamanho = queue.size();
            int ms_ultima = 0;
            for ( int i = 0 ; i < tamanho ; i++ ) {
                Integer value = queue.poll();
                if ( ( value != null ) && ( value > ms_ultima ) ) {
                    ms_ultima = value;
                }
            }

            if ( ms_ultima > 0 ) {

                long decorrido = System.currentTimeMillis() - last;
                // True once the previous vibration's full duration has elapsed since it started.
                boolean prioridadeok = decorrido > last_time;

                if ( !prioridadeok ){
                    // The previous vibration is still running, and the new one replaces it only if
                    // it is at least as long as the time left. Example: a 50 ms vibration started
                    // 20 ms ago has 30 ms left, so a 32 ms request cancels it, while a 16 ms
                    // request is dropped and not retried.
                    if ( ( last_time - decorrido ) <= ms_ultima ){
                        myVibratorService.cancel();
                        prioridadeok = true;
                    }
                }
                if ( prioridadeok ) {
                    myVibratorService.vibrate( ms_ultima );
                    last = System.currentTimeMillis();
                    last_time = ms_ultima;
                }
            }
            // Waits on this object once the queue is empty; vibrate only enqueues, so waking the
            // thread needs a notify on this instance.
            if ( queue.isEmpty() )
                try {
                    synchronized ( this ) {
                        if ( ( rodando ) && ( queue.isEmpty() ) )
                            wait();
                    }
                } catch ( InterruptedException e ) {
                    e.printStackTrace();
                }
        }
        MLogger.println( "parou Vib Thread" );
        try {
            super.finalize();
        } catch ( Throwable e ) {
            e.printStackTrace();
        }
    }

    public boolean temVib() {
        return ( !queue.isEmpty() );
    }

    public void unpause() {
        rodando = true;
    }

    public void vibrate( int ms ){
        queue.offer( ms );
    }
}
