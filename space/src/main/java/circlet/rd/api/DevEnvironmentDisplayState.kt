/*
 * Collapses detailed workspace states into six display states, each with an order number.
 * fromState maps each workspace state to one display state, and availableStates returns the
 * reverse set. safeValueOf parses a name without throwing.
 */
package circlet.rd.api

import platform.db.annotations.OrderedEnum

enum class DevEnvironmentDisplayState(override val orderNumber: Int, val presentationName: String) : OrderedEnum {
    Starting(0, "Starting"),
    Active(1, "Active"),
    Failed(2, "Failed"),
    Stopping(3, "Stopping"),
    Stopped(4, "Stopped"),
    Deleted(5, "Deleted");

    companion object {
        /**
         * Matches the exact constant name and is case-sensitive, returning null for unknown input:
         * "Active" gives Active, but "active" gives null.
         */
        fun safeValueOf(value: String) : DevEnvironmentDisplayState? {
            return entries.firstOrNull { it.name == value }
        }
        /**
         * The when has no else branch, so adding a workspace state fails compilation until it is
         * mapped here. Unhealthy is still shown as Active.
         */
        fun fromState(state: RdWorkspaceState) : DevEnvironmentDisplayState {
            return when (state) {
                RdWorkspaceState.Initializing,
                RdWorkspaceState.Activating,
                RdWorkspaceState.Restarting,
                RdWorkspaceState.Created -> Starting

                RdWorkspaceState.Unhealthy,
                RdWorkspaceState.Active -> Active

                RdWorkspaceState.Failed,
                RdWorkspaceState.FailedToStart -> Failed

                RdWorkspaceState.Hibernating -> Stopping

                RdWorkspaceState.Hibernated,
                RdWorkspaceState.Inactive -> Stopped

                RdWorkspaceState.Deleting,
                RdWorkspaceState.Deleted -> Deleted
            }
        }
    }
    /**
     * Every state listed here maps back to this same constant through fromState.
     */
    fun availableStates(): Set<RdWorkspaceState> {
        return when (this) {
            Starting -> setOf(RdWorkspaceState.Initializing, RdWorkspaceState.Activating, RdWorkspaceState.Restarting, RdWorkspaceState.Created)
            Active -> setOf(RdWorkspaceState.Active, RdWorkspaceState.Unhealthy)
            Failed -> setOf(RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart)
            Stopping -> setOf(RdWorkspaceState.Hibernating)
            Stopped -> setOf(RdWorkspaceState.Hibernated, RdWorkspaceState.Inactive)
            Deleted -> setOf(RdWorkspaceState.Deleting, RdWorkspaceState.Deleted)
        }
    }

}
