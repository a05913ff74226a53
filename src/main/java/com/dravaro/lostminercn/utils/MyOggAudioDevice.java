/*
 * Plays one looping audio asset on its own thread. The public methods only queue an ActionMP and
 * notify, and run drains that queue in order under the same lock, calling the matching underscore
 * method. _setOgg prepares the current MediaPlayer; once it is prepared, createNextMediaPlayerRaw
 * prepares a second player on the same asset and chains it with setNextMediaPlayer. When a player
 * completes, a MyOggThread waits for the successor, promotes it and prepares a fresh one, so the
 * track repeats. The flags prepared, preparedNext and playing are read across threads.
 */
package com.dravaro.lostminercn.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.dravaro.lostminercn.LostMiner;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;

public class MyOggAudioDevice extends Thread {
  private static final int PAUSE = 0;
  private static final int VOLUME = 1;
  private static final int START = 2;
  private static final int RELEASE = 3;
  private static final int SETOGG = 4;
  private static final int STOP = 5;

  private class ActionMP {
    public int action = PAUSE;
    public String musicdir = null;
    public boolean reset = false;
    public float volume = 0.0f;
  }

  /**
   * Cleared only by a RELEASE command; run then skips its wait and leaves its loop.
   */
  private volatile boolean runing = true;
  private Queue<ActionMP> waitingQueue = new LinkedList<ActionMP>();

  private MediaPlayer mCurrentPlayer = null;
  private MediaPlayer mNextPlayer = null;
  private String lastsource = null;
  /**
   * Set by the current player's prepared listener and cleared whenever a new asset is set. Pause,
   * volume, start and stop wait on it.
   */
  public volatile boolean prepared = false;
  /**
   * Set once the successor player has been prepared and chained. MyOggThread waits on it before
   * promoting the successor.
   */
  private volatile boolean preparedNext = false;
  /**
   * Tracks what was last requested, not the player's state. _start sets it before playback begins,
   * and pause, stop and release clear it.
   */
  private volatile boolean playing = false;

  /**
   * Shared by every current player. The follow-up work runs in a new thread, so the wait for the
   * successor happens outside the completion callback.
   */
  private final MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      MyOggThread myOggThread = new MyOggThread(mediaPlayer);
      myOggThread.start();
    }
  };

  private class MyOggThread extends Thread {
    private MediaPlayer mediaPlayer;

    public MyOggThread(MediaPlayer mediaPlayer) {
      this.mediaPlayer = mediaPlayer;
    }

    public void run() {
      // Polls every millisecond until the successor is ready or the game is finishing.
      while(!preparedNext && !LostMiner.finished)
      { try {
        Thread.sleep(1); } catch (InterruptedException e) {
        e.printStackTrace();
      }
      }
      if(!LostMiner.finished)
      {
        // The finished player is released only after the successor has become current, and a new
        // successor is then prepared from lastsource, which keeps the loop going. Without a
        // successor the track simply ends.
        if(mNextPlayer != null) {
          mCurrentPlayer = mNextPlayer;
          mCurrentPlayer.setOnCompletionListener(onCompletionListener);
          mediaPlayer.release();
          createNextMediaPlayerRaw();
        } else {
          mediaPlayer.release();
        }
      }
    }
  }

  /**
   * Opens lastsource again and prepares it asynchronously. preparedNext is cleared first so that a
   * completing player does not promote a player that is still being prepared.
   */
  private void createNextMediaPlayerRaw() {
    try {
      preparedNext = false;
      AssetFileDescriptor assetManager = ManejaEfeitos.getInstance().aMan.openFd(lastsource);
      mNextPlayer = new MediaPlayer();
      mNextPlayer.setOnErrorListener(
        new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            return true;
          }
        }
      );
      mNextPlayer.setDataSource(assetManager.getFileDescriptor(), assetManager.getStartOffset(), assetManager.getLength());
      assetManager.close();
      mNextPlayer.setOnPreparedListener(
        new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
            try {
              mNextPlayer.seekTo(0);
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
            try {
              if(mCurrentPlayer != null) {
                // setNextMediaPlayer makes the current player hand over to this one when it
                // finishes, which gives gapless repetition. Linking a player to itself is skipped.
                if(mNextPlayer != mCurrentPlayer) {
                  mCurrentPlayer.setNextMediaPlayer(mNextPlayer);
                }
              }
            } catch (IllegalArgumentException e) {
              e.printStackTrace();
            } catch (IllegalStateException e) {
              e.printStackTrace();
            }
            preparedNext = true;
          }
        }
      );
      mNextPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Queued like every other command, so the players are released only after all earlier commands
   * have run.
   */
  public void release() {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = RELEASE;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  private void _release() {
    playing = false;
    if(mCurrentPlayer != null) {
      try {
        mCurrentPlayer.stop();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      mCurrentPlayer.release();
      mCurrentPlayer = null;
    }
    if(mNextPlayer != null) {
      try {
        mNextPlayer.stop();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      mNextPlayer.release();
      mNextPlayer = null;
    }
  }

  public boolean isPlaying() {
    return playing;
  }

  public void pause() {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = PAUSE;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  private void _pause() {
    playing = false;
    if(prepared) {
      if(mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
        try {
          mCurrentPlayer.pause();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    } else {
      // Waits while the current player is not yet prepared. The loop also ends if no player exists
      // or the game is finishing. Run holds the queue lock during this wait, so callers of the
      // public methods block until it ends.
      while(!prepared && mCurrentPlayer != null && !LostMiner.finished)
      { try {
        Thread.sleep(1); } catch (InterruptedException e) {
        e.printStackTrace();
      }
      }
      if(!LostMiner.finished)
      {
        if(mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
          try {
            mCurrentPlayer.pause();
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public void setVolume(float volume) {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = VOLUME;
      newact.volume = volume;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  private void _setVolume(float volume) {
    if(prepared) {
      if(mCurrentPlayer != null) {
        try {
          mCurrentPlayer.setVolume(volume, volume);
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    } else {
      while(!prepared && mCurrentPlayer != null && !LostMiner.finished)
      { try {
        Thread.sleep(1); } catch (InterruptedException e) {
        e.printStackTrace();
      }
      }
      if(!LostMiner.finished)
      {
        if(mCurrentPlayer != null) {
          try {
            mCurrentPlayer.setVolume(volume, volume);
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * When reset is true, playback restarts from position 0 instead of resuming.
   */
  public void start(boolean reset) {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = START;
      newact.reset = reset;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  private void _start(boolean reset) {
    if(mCurrentPlayer != null) {
      playing = true;
      while(!prepared && !LostMiner.finished)
      { try {
        Thread.sleep(1); } catch (InterruptedException e) {
        e.printStackTrace();
      }
      }
      if(!LostMiner.finished)
      {
        if(reset) {
          mCurrentPlayer.seekTo(0);
        }
        try {
          mCurrentPlayer.start();
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Drains every queued command in arrival order, then waits for the next notify. Commands queued
   * after RELEASE in the same batch still run, and the wait is skipped once runing is false.
   */
  public void run() {
    while(runing && !LostMiner.finished)
    {
      synchronized (waitingQueue) {
        while(waitingQueue.size() > 0) {
          ActionMP tarefa = waitingQueue.remove();
          if(tarefa != null) {
            if(tarefa.action == PAUSE) {
              _pause();
            }
            if(tarefa.action == STOP) {
              _stop();
            }
            if(tarefa.action == VOLUME) {
              _setVolume(tarefa.volume);
            }
            if(tarefa.action == START) {;
              _start(tarefa.reset);
            }
            if(tarefa.action == RELEASE) {
              _release();
              runing = false;
            }
            if(tarefa.action == SETOGG) {
              _setOgg(tarefa.musicdir);
            }
          }
        }

        try {
          if(runing) {
            waitingQueue.wait();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public void setOgg(String musicdir) {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = SETOGG;
      newact.musicdir = musicdir;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  /**
   * Tears down both players before building a new current player for musicdir. lastsource is
   * stored first because every successor reopens it.
   */
  private void _setOgg(String musicdir) {
    prepared = false;

    lastsource = musicdir;
    if(mCurrentPlayer != null) {
      try {
        mCurrentPlayer.stop();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
      mCurrentPlayer.release();
      mCurrentPlayer = null;
    }
    if(mNextPlayer != null) {
      mNextPlayer.release();
      mNextPlayer = null;
    }

    try {
      AssetFileDescriptor assetManager = ManejaEfeitos.getInstance().aMan.openFd(musicdir);

      mCurrentPlayer = new MediaPlayer();
      mCurrentPlayer.setOnErrorListener(
        new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return true;
          }
        }
      );

      mCurrentPlayer.setDataSource(assetManager.getFileDescriptor(), assetManager.getStartOffset(), assetManager.getLength());
      assetManager.close();

      prepared = false;

      // once the current track is ready, the looping successor is prepared in the background
      MediaPlayer.OnPreparedListener listener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
          prepared = true;
          createNextMediaPlayerRaw();
        }
      };

      mCurrentPlayer.setOnPreparedListener(listener);
      mCurrentPlayer.setOnCompletionListener(onCompletionListener);
      // Prepares synchronously. prepared becomes true only when the prepared listener runs, and
      // that listener also starts preparing the successor.
      mCurrentPlayer.prepare();
    } catch (IOException e) {
      e.printStackTrace();
      // On an I/O failure no player is left, so the waits in pause, volume and stop end at once
      // and start does nothing.
      if(mCurrentPlayer != null) {
        mCurrentPlayer.release();
        mCurrentPlayer = null;
      }
    }
  }

  public void stop_music() {
    synchronized (waitingQueue) {
      ActionMP newact = new ActionMP();
      newact.action = STOP;

      waitingQueue.add(newact);
      waitingQueue.notify();
    }
  }

  /**
   * Rewinds to position 0 after pausing, so a later start without reset still plays from the
   * beginning. A player that is not playing is left as it is.
   */
  private void _stop() {
    playing = false;
    if(prepared) {
      if(mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
        try {
          mCurrentPlayer.pause();
          mCurrentPlayer.seekTo(0);
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    } else {
      while(!prepared && mCurrentPlayer != null && !LostMiner.finished)
      { try {
        Thread.sleep(1); } catch (InterruptedException e) {
        e.printStackTrace();
      }
      }
      if(!LostMiner.finished)
      {
        if(mCurrentPlayer != null && mCurrentPlayer.isPlaying()) {
          try {
            mCurrentPlayer.pause();
            mCurrentPlayer.seekTo(0);
          } catch (IllegalStateException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

}
