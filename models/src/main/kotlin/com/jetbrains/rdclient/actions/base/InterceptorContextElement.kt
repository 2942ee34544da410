// What one expansion of a group through FrontendActionUpdateInterceptor keeps in its coroutine context: the children
// of each group, computed once.
package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class InterceptorContextElement : AbstractCoroutineContextElement(Key) {
  /**
   * Concurrent, so coroutines of one expansion can read and fill it together; each group's
   * children are stored once per expansion.
   */
  val childrenCache: MutableMap<ActionGroup, List<AnAction>> = ConcurrentHashMap()

  companion object Key : CoroutineContext.Key<InterceptorContextElement>
}
