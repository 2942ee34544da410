/*
 * Carries a serializable health report in two separate parts, entrypoint health and IDE health.
 * Each part is a sealed hierarchy, so a `when` over it can cover every case.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class HealthCheckResult2(val entrypointHealth: EntrypointHealth, val ideHealth: IdeHealth) {
    sealed class EntrypointHealth {
        data object Unknown : EntrypointHealth()
        data class Unhealthy(val details: String) : EntrypointHealth() {
            override fun toString(): String = "Unhealthy($details)"
        }
        data class Healthy(val stage: EntrypointStage, val inHotPool: Boolean, val details: String) : EntrypointHealth() {
            /**
             * The string form leaves out inHotPool, so logs built from it show only the stage and
             * details.
             */
            override fun toString(): String = "Healthy($stage, $details)"
        }
    }

    sealed class IdeHealth {
        data object Unknown : IdeHealth()
        data object Starting : IdeHealth()
        data object NotRunning : IdeHealth()
        data class Unhealthy(val details: String) : IdeHealth() {
            override fun toString(): String = "Unhealthy($details)"
        }
        data object Healthy : IdeHealth()
    }
}
