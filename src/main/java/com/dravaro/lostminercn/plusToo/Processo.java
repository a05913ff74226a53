package com.dravaro.lostminercn.plusToo;

import com.dravaro.lostminercn.utils.ClassContainer;

public class Processo {

    public static String pakage = "";

    /**
     * Ends the app by killing its own process; runFinalization first lets pending finalizers run.
     */
    public static void sendToMarket() {

        System.runFinalization();
        android.os.Process.killProcess(android.os.Process.myPid());
        ClassContainer.main.finish();
    }

    public static void isIntegrity(boolean isOK) {
    }

    public static void posInstan() {
    }

}
