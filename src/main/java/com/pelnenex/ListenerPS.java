/*
 * Callback base for purchase-status checks with empty defaults; subclasses override what they
 * need, and ServerInit calls both methods.
 */
package com.pelnenex;

public class ListenerPS {

    public void recebeuStatus(int status, boolean portimeout) {


    }

    public void timeout() {


    }

}
