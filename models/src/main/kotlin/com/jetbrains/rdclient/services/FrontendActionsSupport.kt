// Stand-in of the thin client: the backend's action ids are the frontend's; a frontend id has a backend action when
// the backend registered an action under it.
package com.jetbrains.rdclient.services

import com.intellij.openapi.actionSystem.ActionManager
import com.jetbrains.rdclient.actions.base.BackendActionTrait
import com.jetbrains.rdclient.actions.base.IBackendDelegatingActionOverride

class FrontendActionsSupport : RdActionsSupport() {
  /**
   * The id is the same on both sides. The result is null when no action is registered under the
   * id, or when the registered one neither is a backend action nor delegates to one.
   */
  override fun getBackendActionIdOrNull(frontendActionId: String): String? =
    frontendActionId.takeIf { ActionManager.getInstance().getAction(it).let { a -> a is BackendActionTrait || a is IBackendDelegatingActionOverride } }
}
