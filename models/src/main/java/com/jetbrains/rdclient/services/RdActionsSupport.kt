/*
 * Maps action IDs between frontend and backend; subclasses supply only the nullable lookup, and
 * the other methods derive from it.
 */
package com.jetbrains.rdclient.services

import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.util.idea.LifetimedService

abstract class RdActionsSupport : LifetimedService() {
  companion object {
    fun getInstance(): RdActionsSupport = service()
  }

  fun hasBackendAction(frontendActionId: String): Boolean {
    return getBackendActionIdOrNull(frontendActionId) != null
  }

  abstract fun getBackendActionIdOrNull(frontendActionId: String): String?

  open fun getBackendActionId(frontendActionId: String): String {
    // With no mapping, "Foo" yields "Foo" itself.
    return getBackendActionIdOrNull(frontendActionId) ?: frontendActionId
  }

  /**
   * By default the reverse mapping is identity.
   */
  open fun getFrontendActionId(backendActionId: String): String {
    return backendActionId
  }
}
