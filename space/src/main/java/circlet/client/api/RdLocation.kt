/*
 * Builds log routes under the fixed rd root by filling a path template with a single id through
 * location. The IDE variants reuse the same templates as the plain log routes and add an
 * ideLogs=true parameter.
 */
package circlet.client.api

import runtime.routing.Location

class RdLocation : Location("rd") {

    companion object {
        const val TROUBLESHOOT_REPORT = "{id}/troubleshoot/{reportId}"
        const val LOG_DEV_ENV_TPL = "devEnv/{id}/logs"
        const val LOG_DEV_ENV_TPL_FALLBACK = "{id}/logs"
        const val LOG_WARMUP_TPL = "warmup/{id}/logs"
    }

    fun devEnvLogs(devEnvId: String) = location(this, LOG_DEV_ENV_TPL, arrayOf(devEnvId))

    fun hostIdeLogs(devEnvId: String) = location(this, LOG_DEV_ENV_TPL, arrayOf(devEnvId))
        .withParameters(mapOf("ideLogs" to "true"))

    fun warmupLogs(warmupExecId: String) = location(this, LOG_WARMUP_TPL, arrayOf(warmupExecId))

    fun warmupIdeLogs(warmupExecId: String) = location(this, LOG_WARMUP_TPL, arrayOf(warmupExecId))
        .withParameters(mapOf("ideLogs" to "true"))

}
