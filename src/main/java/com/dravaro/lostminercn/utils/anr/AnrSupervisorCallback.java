/*
 * Probe posted to the main thread: running it records that it was called and wakes the watchdog
 * waiting on this object's monitor.
 */
package com.dravaro.lostminercn.utils.anr;

class AnrSupervisorCallback implements Runnable {

    public AnrSupervisorCallback() {
        mCalled = false;
    }

    private boolean mCalled = false;

    synchronized boolean isCalled() {
        return mCalled;
    }

    public void reset(){
        mCalled = false;
    }

    @Override
    public synchronized void run() {
        mCalled = true;
        this.notifyAll();
    }
}
