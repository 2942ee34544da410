// Stand-in of the thin client: an action that may hand its call to the backend, told before it does.
package com.jetbrains.rd.ui.actions

interface PossiblyDelegatingToBackendAction {
  /**
   * Called just before the call goes to the backend.
   */
  fun beforeDelegatingToBackend()
}
