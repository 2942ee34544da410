/*
 * Groups a hook's optional trigger, its script and a millisecond timeout.
 */
package circlet.rd.api.spaceport

data class DevConfigurationHook(
    val trigger: DevConfigurationHookTrigger?,
    val script: String,
    val timeoutMs: Long
)
