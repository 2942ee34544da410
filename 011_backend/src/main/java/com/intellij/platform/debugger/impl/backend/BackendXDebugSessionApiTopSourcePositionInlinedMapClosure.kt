/*
 * Presents an untyped upstream flow as a flow of source-position DTOs; collecting it collects the
 * upstream through a wrapper collector given the downstream collector and the debug session.
 */
package com.intellij.platform.debugger.impl.backend

import com.intellij.xdebugger.impl.XDebugSessionImpl
import com.intellij.xdebugger.impl.rpc.XSourcePositionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackendXDebugSessionApiTopSourcePositionInlinedMapClosure(
  private val upstream: Flow<*>,
  private val session: XDebugSessionImpl,
) : Flow<XSourcePositionDto> {

  override suspend fun collect(collector: FlowCollector<XSourcePositionDto>) {
    // Each collect call starts a separate upstream collection, so nothing is shared between
    // collectors.
    upstream.collect(BackendXDebugSessionApiTopSourcePositionInlinedMapClosure1x2(collector, session))
  }
}
