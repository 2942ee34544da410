/*
 * Application-level service whose open methods let an override change how the executor behaves; by
 * default supportBatching returns true.
 */
package com.jetbrains.rdclient.requests

import com.intellij.openapi.components.service
import com.intellij.util.application

/**
 * Controls some of the behaviours of the [FrontendAsyncRequestExecutor]
 */
open class FrontendAsyncRequestExecutorBehaviour {

  open fun supportBatching(): Boolean = true

  companion object{
    fun getInstance(): FrontendAsyncRequestExecutorBehaviour = application.service<FrontendAsyncRequestExecutorBehaviour>()
  }
}
