// Stand-in of the thin client: the listener that turns the frontend's undo and redo into requests, muted while a
// request replays an undo or redo itself.
package com.jetbrains.rdclient.actions.cwm

object PatchEngineUndoRedo {
  /**
   * Volatile, so a change made on one thread is seen by the listener on another.
   */
  @Volatile
  var isListenerSuppressed: Boolean = false
    private set

  fun setSuppressListener(suppress: Boolean) {
    isListenerSuppressed = suppress
  }
}
