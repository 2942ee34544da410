package com.intellij.spaceport.gateway.connection

import com.intellij.spaceport.gateway.web.flow.v2.ConnectionStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Tells [listener] each new stage of the flow's connection.
 */
class SpaceConnectionFlowStageUpdatesClosure(
  private val listener: (ConnectionStage) -> Unit,
  private val connectionFlow: SpaceConnectionFlow,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Only changes of stage reach the listener; other state changes within the same stage are
    // dropped.
    connectionFlow.connectionState.map { it.stage }.distinctUntilChanged().collect { listener(it) }
  }
}
