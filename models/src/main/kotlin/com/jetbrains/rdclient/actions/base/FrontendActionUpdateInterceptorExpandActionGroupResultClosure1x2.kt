package com.jetbrains.rdclient.actions.base

import com.intellij.openapi.actionSystem.AnAction
import kotlinx.coroutines.CoroutineScope

// Runs the group's own expansion (in the context that carries the backend's expand response)
internal class FrontendActionUpdateInterceptorExpandActionGroupResultClosure1x2(
  private val original: suspend () -> List<AnAction>,
) : suspend (CoroutineScope) -> List<AnAction> {
  /**
   * The scope is not used: the original expansion runs in the caller's context, where the expand
   * response element is found.
   */
  override suspend fun invoke(scope: CoroutineScope): List<AnAction> = original()
}
