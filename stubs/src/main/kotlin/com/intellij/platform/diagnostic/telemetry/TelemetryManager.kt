// Stand-in for the IDE platform's telemetry: meters and tracers of the OpenTelemetry API's no-op
// implementation (nothing is recorded or sent).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.api.metrics.Meter
import io.opentelemetry.api.trace.Tracer

open class Scope(val name: String, val parent: Scope? = null)

object TelemetryManager {
  @JvmStatic
  fun getMeter(scope: Scope): Meter = OpenTelemetry.noop().getMeter(scope.name)

  @JvmStatic
  fun getTracer(scope: Scope): Tracer = OpenTelemetry.noop().getTracer(scope.name)
}
