// Stand-in for IJent's link to one agent: the scope its session lives in, and the agent process or its TCP peer.
package com.intellij.platform.ijent.spi

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

sealed class IjentSessionMediator(val ijentProcessScope: CoroutineScope)

/** An agent process started here; its streams carry the connection (or its choice of one). */
class IjentSessionProcessMediator(ijentProcessScope: CoroutineScope, val process: Process) : IjentSessionMediator(ijentProcessScope)

/** An agent reached over TCP; its pid is known once it answers. */
class IjentTcpSessionMediator(ijentProcessScope: CoroutineScope) : IjentSessionMediator(ijentProcessScope) {
  val remotePid: CompletableDeferred<Long> = CompletableDeferred()
}
