/*
 * Runs one background watchdog that checks whether the Android main thread still runs posted work,
 * and exposes start and stop for it. The static flags crashou and goodToGo are shared with
 * AnrSupervisorRunnable, which writes them while probing; constructing or starting the supervisor
 * resets both.
 */
package com.dravaro.lostminercn.utils.anr;

import com.dravaro.lostminercn.utils.MLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnrSupervisor {

    private ExecutorService mExecutor;
    private final AnrSupervisorRunnable mSupervisor;

    /**
     * Stage lengths in milliseconds: a stalled main thread is logged as level 1 after 1000 + 4000
     * ms, level 2 after 3000 ms more, and level 3 after 8000 ms more, 16 s in all.
     */
    static final long BlockedTime1 = 1000;
    static final long BlockedTime2 = 4000;
    static final long BlockedTime3 = 3000;
    static final long BlockedTimeFinal = 8000;


    static final long checkEvery = 1000;
    /**
     * Set once a stage has force-closed, so later stages do not close again.
     */
    public static boolean crashou = false;


    /**
     * Cleared when the first 1000 ms pass without the main thread answering, and set again when it
     * answers or a new round begins.
     */
    public static boolean goodToGo = true;

    public AnrSupervisor() {
        crashou = false;
        goodToGo = true;
        mExecutor = Executors.newSingleThreadExecutor();
        mSupervisor = new AnrSupervisorRunnable();

    }

    public synchronized void start() {
        synchronized (mSupervisor){
            // The runnable is submitted only when its last run has exited; otherwise clearing its
            // stop flag lets the loop that is still running carry on, so the single executor
            // thread never queues a second loop.
            if (mSupervisor.isStopped()) {
                mSupervisor.unstopp();
                mExecutor.execute(mSupervisor);
            }else{
                mSupervisor.unstopp();
            }
            crashou = false;
            goodToGo = true;
        }

    }

    /**
     * Only sets a flag that the loop checks between rounds; the executor thread itself is not shut
     * down.
     */
    public synchronized void stop() {
        MLogger.println("!!!!!!!!!!!!>>>>>>>>>>>STOPPP anr supervisor");
        mSupervisor.stop();

    }
}
