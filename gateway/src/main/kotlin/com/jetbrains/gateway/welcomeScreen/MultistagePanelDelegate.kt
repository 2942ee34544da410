package com.jetbrains.gateway.welcomeScreen

/**
 * Told by a MultistagePanelContainer when its wizard is finished (past the last panel) or left (back from the
 * first one), with the context the panels gathered.
 */
interface MultistagePanelDelegate<T> {
  fun onMultistagePanelDone(context: T)

  fun onMultistagePanelBack(context: T)
}
