// Stand-in of the thin client's tracing helpers: the tracer of client spans (the platform's no-op one), and the
// trace context of a span carried to the backend as telemetry data of a request (W3C trace context headers).
package com.jetbrains.rd.tracing

import com.intellij.remoteDev.tracing.rdctTracer
import com.jetbrains.rd.ide.model.RdTelemetryData
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapGetter

fun getTracer(): Tracer = rdctTracer

/** The headers that carry this context's span. */
fun Context.getTelemetryMap(): Map<String, String> =
  HashMap<String, String>().also { map -> W3CTraceContextPropagator.getInstance().inject(this, map) { carrier, key, value -> carrier!![key] = value } }

fun Map<String, String>.toModel(): List<RdTelemetryData> = map { (key, value) -> RdTelemetryData(key, value) }

/** The context whose span the telemetry data carries. */
fun (() -> List<RdTelemetryData>).getRemoteContext(): Context {
  // For a duplicate key, the last value wins.
  val data = invoke().associate { it.key to it.value }
  // Extracted onto the root context, so nothing of the current context is mixed in; without valid
  // trace data, no remote span is carried.
  return W3CTraceContextPropagator.getInstance().extract(Context.root(), data, object : TextMapGetter<Map<String, String>> {
    override fun keys(carrier: Map<String, String>): Iterable<String> = carrier.keys

    override fun get(carrier: Map<String, String>?, key: String): String? = carrier?.get(key)
  })
}
