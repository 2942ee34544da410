/*
 * Holds the list of actions that may be performed on a dev environment.
 */
package circlet.rd.api

data class RdEnvironmentAccess(
    val availableActions: List<RdEnvironmentAction>
)
