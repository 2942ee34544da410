// Stand-in for the remote-development platform's tracing: spans of the OpenTelemetry API's no-op
// tracer around the traced block.
@file:JvmName("RdctTracing")
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.context.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

object RDCT : Scope("rdct")

val rdctTracer: Tracer
  get() = TelemetryManager.getTracer(RDCT)

suspend fun <T> withSpan(name: String, kind: SpanKind, parent: Context, block: suspend CoroutineScope.(Span) -> T): T {
  val span = rdctTracer.spanBuilder(name).setSpanKind(kind).setParent(parent).startSpan()
  try {
    return coroutineScope { block(span) }
  }
  finally {
    span.end()
  }
}

/** The current time in nanoseconds, moved by [delta]. */
fun currentTimeWithAdjustment(delta: Long): Long = getCurrentTime() + delta

fun getCurrentTime(): Long = System.currentTimeMillis() * 1_000_000
