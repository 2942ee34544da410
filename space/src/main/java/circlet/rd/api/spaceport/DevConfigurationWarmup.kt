/*
 * Describes how a dev configuration warms up, covering indexing, an optional script, triggers and
 * a timeout. Only timeoutMs lacks a default, so every caller must supply it.
 */
package circlet.rd.api.spaceport

public data class DevConfigurationWarmup(
    public val indexing: Boolean = true,
    public val script: String? = null,
    public val triggers: List<DevConfigurationWarmupTriggers> = emptyList(),
    public val timeoutMs: Long,
    public val incrementalBuild: Boolean = false,
    public val parameters: DevConfigurationWarmupParameters? = null,
    public val customScriptEnabled: Boolean? = true,
    public val isScheduled: Boolean? = true,
    public val workingDir: String? = null
)
