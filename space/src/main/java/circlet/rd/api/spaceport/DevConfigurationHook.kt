/*
 * Hook script with a timeout in milliseconds, an optional trigger and a working directory that
 * defaults to null.
 */
package circlet.rd.api.spaceport

data class DevConfigurationHook(
    val trigger: DevConfigurationHookTrigger?,
    val script: String,
    val timeoutMs: Long,
    val workingDir: String? = null
)
