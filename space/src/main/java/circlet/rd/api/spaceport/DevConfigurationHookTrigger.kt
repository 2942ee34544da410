/*
 * The two trigger values that DevConfigurationHook can hold, initialization and activation.
 */
package circlet.rd.api.spaceport

enum class DevConfigurationHookTrigger {
    ON_INITIALIZATION,
    ON_ACTIVATION
}
