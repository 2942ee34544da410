/*
 * Persisted UI state holding the last selected connector's id.
 */
package com.jetbrains.gateway.impl

import com.intellij.openapi.components.BaseState

class GatewayUIState : BaseState() {
  var lastSelectedConnectorId by string()
}
