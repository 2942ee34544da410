/*
 * Declares the sidecar settings that both the Fleet and the gateway variants extend, built on
 * container environment variable parameters.
 */
package circlet.rd.sidecar.env

import platform.compute.container.EnvVarParams

interface CommonSidecarEnvWrite : EnvVarParams {
    val entrypointUrl: String
    val sidecarServerPort: Int?
    val devEnvActivityCheckPeriodMs: Long
    val reportCommitAndFileNames: Boolean
    /**
     * Whichever of this and ideUnhealthyTimeoutMs is smaller is halved to give
     * ideHealthCheckPeriodMs.
     */
    val ideConnectionLostDurationMs: Long
    val ideUnhealthyTimeoutMs: Long
    val ideStartupGracePeriodMs: Long
    val inHotPool: Boolean
    val uploadLogsMode: String
    val uploadLogs: Boolean
    val ideSystemDir: String
}
