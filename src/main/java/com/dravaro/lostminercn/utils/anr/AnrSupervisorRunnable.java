/*
 * Watchdog loop run on the supervisor's executor thread. Each round posts the shared probe to the
 * main thread and waits for it in stages of growing length, logging each stall level and, when
 * FireBaseAux.enableANR allows that level, force-closing the game once. It writes the
 * AnrSupervisor static flags and stops when a stop is requested, LostMiner.finished is set, or the
 * thread is interrupted.
 */
package com.dravaro.lostminercn.utils.anr;

import android.os.Handler;
import android.os.Looper;

import com.dravaro.lostminercn.FireBaseAux;
import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.utils.MLogger;

class AnrSupervisorRunnable implements Runnable {

    private Handler mHandler;
    private AnrSupervisorCallback callback;
    private boolean mStopped;
    private boolean mStopCompleted;

    /**
     * On a pending stop, waits one more second (not when the game is finished) so that a quick
     * unstopp can cancel it, then ends the loop by throwing InterruptedException, which run
     * catches.
     */
    private synchronized void checkStopped() throws InterruptedException {
        if (mStopped || LostMiner.finished) {
            if (!LostMiner.finished) Thread.sleep(1000);
            if (mStopped || LostMiner.finished) throw new InterruptedException();
        }
    }

    AnrSupervisorRunnable() {
        // Bound to the main looper, so the posted probe runs on the main thread; mStopCompleted
        // starts true so the first start submits this runnable.
        mHandler = new Handler(Looper.getMainLooper());
        mStopCompleted = true;
        callback = new AnrSupervisorCallback();
    }

    /**
     * True when run has exited or never started, not merely when a stop was requested.
     */
    synchronized boolean isStopped() {
        return mStopCompleted;
    }


    @Override
    public void run() {
        mStopCompleted = false;
        while (!Thread.interrupted() && !LostMiner.finished) {
            try {
                // The probe's run is synchronized on the same object, so it cannot set its flag
                // and notify until wait releases the monitor; holding the monitor from reset
                // through the waits means the wake-up cannot be missed.
                synchronized (callback) {
                    AnrSupervisor.goodToGo = true;
                    callback.reset();
                    mHandler.post(callback);
                    //inicio do l1
                    long startTs = System.currentTimeMillis();
                    long currentTs = System.currentTimeMillis();
                    // Waits until the probe runs or the window ends, re-checking after early or
                    // spurious wake-ups; the Math.max keeps the timeout at least 1 ms because
                    // wait(0) would block without limit. E.g. woken at 300 ms, it waits again for
                    // 700 ms.
                    while (((currentTs - startTs) < AnrSupervisor.BlockedTime1)
                            && !callback.isCalled()) {
                        callback
                                .wait(Math.max(
                                        AnrSupervisor.BlockedTime1 - (currentTs - startTs),
                                        1));
                        currentTs = System.currentTimeMillis();
                    }
                    // Each later stage starts only if the one before it ended without the probe
                    // running.
                    if (!callback.isCalled()) {
                        AnrSupervisor.goodToGo = false;
                        MLogger.println("Maybe ANR?");
                        //inicio do l2
                        startTs = System.currentTimeMillis();
                        currentTs = System.currentTimeMillis();
                        while (((currentTs - startTs) < AnrSupervisor.BlockedTime2)
                                && !callback.isCalled()) {
                            callback.wait(Math.max(AnrSupervisor.BlockedTime2
                                            - (currentTs - startTs),
                                    1));
                            currentTs = System.currentTimeMillis();
                        }
                        if (!callback.isCalled()) {
                            MLogger.println("ANR LVL1 DETECTED!!!!!");
                            // Closes at most once per run, and only when enableANR accepts this
                            // level; otherwise it just logs and goes on to the next, longer wait.
                            if (!AnrSupervisor.crashou &&
                                    FireBaseAux.enableANR(1)) {
                                AnrSupervisor.crashou = true;
                                // Setting mStopped makes checkStopped end the loop after this
                                // round.
                                mStopped = true;
                                LostMiner.forceClose(0);
                            }
                            //inicio do l3
                            startTs = System.currentTimeMillis();
                            currentTs = System.currentTimeMillis();
                            while (((currentTs - startTs) < AnrSupervisor.BlockedTime3)
                                    && !callback.isCalled()) {
                                callback.wait(Math.max(AnrSupervisor.BlockedTime3
                                                - (currentTs - startTs),
                                        1));
                                currentTs = System.currentTimeMillis();
                            }
                            if (!callback.isCalled()) {MLogger.println("ANR LVL2 DETECTED!!!!!");
                                if (!AnrSupervisor.crashou &&
                                        FireBaseAux.enableANR(2)) {
                                    AnrSupervisor.crashou = true;
                                    mStopped = true;
                                    LostMiner.forceClose(0);
                                }
                                //inicio do l4
                                startTs = System.currentTimeMillis();
                                currentTs = System.currentTimeMillis();
                                while (((currentTs - startTs) < AnrSupervisor.BlockedTimeFinal)
                                        && !callback.isCalled()) {
                                    callback.wait(Math.max(AnrSupervisor.BlockedTimeFinal
                                                    - (currentTs - startTs),
                                            1));
                                    currentTs = System.currentTimeMillis();
                                }
                                if (!callback.isCalled()) {
                                    MLogger.println("ANR LVL3 DETECTED!!!!!");
                                    if (!AnrSupervisor.crashou &&
                                            FireBaseAux.enableANR(3)) {
                                        AnrSupervisor.crashou = true;
                                        mStopped = true;
                                        LostMiner.forceClose(0);
                                    }
                                } else {
                                    // The main thread answered late, so goodToGo is restored.
                                    AnrSupervisor.goodToGo = true;
                                    MLogger.println("Good to go!");
                                }
                            } else {
                                AnrSupervisor.goodToGo = true;
                                MLogger.println("Good to go!");
                            }
                        } else {
                            AnrSupervisor.goodToGo = true;
                            MLogger.println("Good to go!");
                        }
                    }
                }

                // Reached after every round, stalled or not; with the sleep after it, probes start
                // about checkEvery ms apart while the main thread keeps up.
                checkStopped();
                Thread.sleep(AnrSupervisor.checkEvery);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Lets the next start submit this runnable again.
        mStopCompleted = true;
        MLogger.println("ANR supervision stopped");
    }

    /**
     * Only a request; run acts on it at its next checkStopped.
     */
    synchronized void stop() {
        mStopped = true;
    }

    /**
     * Cancels a pending stop, logging only when one was pending.
     */
    synchronized void unstopp() {
        if (mStopped)
            MLogger.println("!!!!!!!!!!!>>>>>>>>>>>START anr supervisor");
        mStopped = false;
    }
}
