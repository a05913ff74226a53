/*
 * Holds the shared monitor objects that callers synchronize on, including one per disk chunk slot
 * in locks. init creates them all and free nulls them all. Synchronizing on a field before init or
 * after free throws NullPointerException.
 */
package com.dravaro.lostminercn.utils;

import com.dravaro.lostminercn.globalvalues.ChunkValues;

public class Locks {
     public static Object lock_multiplayer;
     public static Object lock_objetoanimadoplayer;
     public static Object lock_chunks;
     public static Object lock_chunks_memory;
     public static Object lock_ct;
     public static Object lock_zoom;
     public static Object[] locks;
     public static Object savelock;
     public static Object mobslock;

     public static void free(){
          savelock = null;
          mobslock = null;
          // The loop reads ChunkValues.QUANTOSCHUNKDISK again, so that value must not grow between
          // init and free. Otherwise locks[i] goes out of bounds.
          if(locks != null){
               for(int i=0;i<ChunkValues.QUANTOSCHUNKDISK;i++){
                    locks[i] = null;
               }
          }
          locks = null;

          lock_multiplayer = null;
          lock_objetoanimadoplayer = null;
          lock_chunks = null;
          lock_chunks_memory = null;
          lock_ct = null;
          lock_zoom = null;
     }

     public static void init(){
          savelock = new Object();
          mobslock = new Object();
          locks = new Object[ChunkValues.QUANTOSCHUNKDISK];
          for(int i=0;i<ChunkValues.QUANTOSCHUNKDISK;i++){
               locks[i] = new Object();
          }

          lock_multiplayer = new Object();
          lock_objetoanimadoplayer = new Object();
          lock_chunks = new Object();
          lock_chunks_memory = new Object();
          lock_ct = new Object();
          lock_zoom = new Object();
     }
}
