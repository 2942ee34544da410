// Stand-in for the IDE platform's internal side of a suspending update session: its caches (children of groups, shared
// data by key) can be dropped.
package com.intellij.openapi.actionSystem.impl

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Drops the cached values whose key (a group or a shared data key) matches [predicate]. */
  fun dropCaches(predicate: (Any?) -> Boolean)
}
