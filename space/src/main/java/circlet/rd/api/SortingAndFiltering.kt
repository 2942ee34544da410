/*
 * Serializes display-state filters into a comma-separated router parameter and parses them back.
 */
package circlet.rd.api

val defaultEnvironmentStates = setOf(
    DevEnvironmentDisplayState.Starting,
    DevEnvironmentDisplayState.Active,
    DevEnvironmentDisplayState.Failed,
    DevEnvironmentDisplayState.Stopping,
    DevEnvironmentDisplayState.Stopped,
)

fun Set<DevEnvironmentDisplayState>.toRouterParam(): String {
    return this.joinToString(separator = ",")  { it.name }
}

fun String?.toDevEnvStatesOrDefault(): Set<DevEnvironmentDisplayState> {
    // Entries where safeValueOf returns null are dropped; only a null receiver falls back to
    // defaultEnvironmentStates.
    return this?.split(",")?.mapNotNull { DevEnvironmentDisplayState.safeValueOf(it) }?.toSet()
        ?: defaultEnvironmentStates
}
