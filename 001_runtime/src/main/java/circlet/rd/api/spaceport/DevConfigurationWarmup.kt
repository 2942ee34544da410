/*
 * Holds warmup settings with defaults: indexing on, incremental build off, no script or triggers;
 * only the millisecond timeout must be given.
 */
package circlet.rd.api.spaceport

data class DevConfigurationWarmup(
    val indexing: Boolean = true,
    val script: String? = null,
    val triggers: List<DevConfigurationWarmupTriggers> = emptyList(),
    val timeoutMs: Long,
    val incrementalBuild: Boolean = false,
    val parameters: DevConfigurationWarmupParameters? = null,
    val customScriptEnabled: Boolean? = true,
    val isScheduled: Boolean? = true
)
