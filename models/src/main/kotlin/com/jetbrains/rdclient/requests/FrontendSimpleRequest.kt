// Stand-in of the thin client: a request that changes nothing on the frontend by itself (a phantom request only
// tells the backend what the frontend did), so there is nothing to take back or replay around the backend's changes.
package com.jetbrains.rdclient.requests

import com.jetbrains.rd.ide.model.RdPatch

abstract class FrontendSimpleRequest(val isPhantom: Boolean = false) : FrontendAsyncRequest() {
  /**
   * It never conflicts: with no frontend change of its own, every backend patch applies over it.
   */
  override fun conflictWith(other: RdPatch): Boolean = false

  override fun undo(rebaseSession: FrontendRebaseSession) = Unit

  override fun redo(rebaseSession: FrontendRebaseSession) = Unit
}
