/*
 * Plays sounds on its own thread. Callers take a SomAux from getSomAux, fill it and pass it to
 * putSom; run polls the queue, plays each request through mySoundPool and recycles the object into
 * freequeue. Both queues are static, so all instances share them.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.LostMiner;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadToSound implements Runnable {

    private static Queue<SomAux> queue = new ConcurrentLinkedQueue<>();
    private static Queue<SomAux> freequeue = new ConcurrentLinkedQueue<>();
    /**
     * Stream ids returned by play, kept under indexes 0 to 3 so a later request can stop them
     * through stopslot.
     */
    private int[] slots=new int[4];
    public volatile boolean rodando = true;
    public mySoundPool mSoundPool;

    public ThreadToSound(){
        super();
        mSoundPool =new mySoundPool();
    }


    public SomAux getSomAux(){
        SomAux som;
        if (!freequeue.isEmpty()) {
            som = freequeue.poll();
        } else {
            som = new SomAux();
        }

        return som;
    }

    public void pause() {
        rodando = false;
    }

    /**
     * Only enqueues; a worker blocked in wait() resumes only after a notify on this instance.
     */
    public void putSom( SomAux som ) {
        queue.offer( som );
    }

    public void release() {
        if (mSoundPool!=null)
            mSoundPool.release();
        rodando=false;
    }

    @Override
    public void run() {
        MLogger.println("iniciou Sound Thread");
        while (rodando && !LostMiner.finished) {
            if (!queue.isEmpty()) {
                SomAux aux = queue.poll();
               if (aux!=null)
               {
                   // An id of -1 plays nothing, but the object is still recycled.
                   if (aux.id!=-1) {

                       if (aux.stopslot>=0)
                          mSoundPool.stop(slots[aux.stopslot]);

                       int slot = mSoundPool.play( aux.id , aux.volEsq , aux.volDir , 1.0f );

                      if (aux.saveslot>=0)
                        slots[aux.saveslot]=slot;
                   }

                   // The slot indexes are reset so a reused SomAux neither stops nor saves a slot
                   // unless the caller sets them again.
                   aux.saveslot=-1;
                   aux.stopslot=-1;
                   freequeue.offer( aux );
               }


            }


            if (queue.isEmpty())
                try {
                    synchronized (this) {
                        // The flag and the queue are checked again under the lock, so a request
                        // that arrived after the check above is handled without waiting.
                        if ((rodando) && (queue.isEmpty()))
                            wait();
                    }
                } catch ( InterruptedException e ) {
                    e.printStackTrace();
                }
        }
        // The queues are static, so clearing them drops pending requests for every instance.
        queue.clear();
        freequeue.clear();
        MLogger.println("parou Sound Thread");
        try {
            super.finalize();
        } catch ( Throwable e ) {
            e.printStackTrace();
        }
    }

    public boolean temSom() {
        return ( !queue.isEmpty() );
    }

    /**
     * Only sets the flag; if run has already returned, it has to be run again.
     */
    public void unpause() {
        rodando = true;
    }

}
