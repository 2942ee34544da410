package com.jetbrains.rdclient.actions

/**
 * How an action is called: on the frontend only, on the backend only, or on one side first and then, when that
 * side does not handle it, on the other (the call policies of the backend: frontend, backend, backend first).
 */
enum class ActionCallStrategy {
  FrontendOnly,
  FrontendFirst,
  BackendFirst,
  BackendOnly;

  /**
   * Only FrontendOnly leaves the backend out and only BackendOnly leaves the frontend out; both
   * "First" values involve both sides.
   */
  fun isFrontendInvolved(): Boolean = this != BackendOnly

  fun isBackendInvolved(): Boolean = this != FrontendOnly
}
