@file:JvmName("CommonSidecarEnvKt")

package circlet.rd.sidecar.env

import kotlin.math.min

/**
 * Health check period for the IDE: half of the shorter of [CommonSidecarEnvWrite.ideUnhealthyTimeoutMs]
 * and [CommonSidecarEnvWrite.ideConnectionLostDurationMs].
 *
 * The predicate: `min(ideUnhealthyTimeoutMs,  ideConnectionLostDurationMs) >= 2 * ideHealthCheckPeriodMs`.
 */
val CommonSidecarEnvWrite.ideHealthCheckPeriodMs: Long get() = min(ideUnhealthyTimeoutMs, ideConnectionLostDurationMs) / 2
