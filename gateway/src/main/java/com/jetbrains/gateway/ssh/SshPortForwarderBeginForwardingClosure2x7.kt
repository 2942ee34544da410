/*
 * Runs one client's transfer inside a tracing span named "gtw: transfer" of kind SERVER, using the
 * current context as parent. The client channel, its lifetime definition and both transfer jobs
 * are passed through unchanged to the next step, which runs inside the span.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.tracing.withSpan
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SshPortForwarderBeginForwardingClosure2x7(private val clientChannel: SshPortForwarder.LifetimedChannel,
                                                         private val clientLifetime: LifetimeDefinition,
                                                         private val clientToServer: Job,
                                                         private val serverToClient: Job) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    withSpan("gtw: transfer", SpanKind.SERVER, Context.current()) {
      SshPortForwarderBeginForwardingClosure2x7x1(clientChannel, clientLifetime, clientToServer, serverToClient).invoke(this)
    }
  }
}
