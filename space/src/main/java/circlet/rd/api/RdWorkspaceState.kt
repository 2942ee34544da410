/*
 * Lists the lifecycle states of a dev environment, each with an ordering number, a display name
 * and capability flags. The companion object builds state sets from those flags when it is first
 * used.
 */
package circlet.rd.api

import platform.db.annotations.OrderedEnum

/**
 * acceptConnections defaults to running, so Hibernated is the only state that accepts connections
 * while not running.
 */
enum class RdWorkspaceState(
    override val orderNumber: Int,
    val presentationName: String,
    val running: Boolean = true,
    val acceptConnections: Boolean = running,
    val canBeHibernated: Boolean = false,
) : OrderedEnum {
    /**
     * orderNumber does not follow declaration order: Active is 1 and Activating is 3.
     */
    Initializing(0, "Initializing"),
    Activating(3, "Reactivating"),
    Active(1, "Active", canBeHibernated = true),
    Unhealthy(2, "IDE not responding", canBeHibernated = true),
    Hibernating(4, "Stopping"),
    Hibernated(5, "Stopped", running = false, acceptConnections = true),
    Deleting(6, "Pending deletion", running = false),
    Deleted(7, "Deleted", running = false),
    Restarting(11, "Restarting"),
    Failed(8, "Failed", running = false),
    FailedToStart(12, "Failed to start", running = false),
    Created(9, "Provisioning resources"),

    @Deprecated("Now the environment is explicitly transitioned to hibernating state")
    Inactive(10, "Inactive", canBeHibernated = true),
    ;

    companion object {
        /**
         * This resolves to Deleting, Deleted, Failed and FailedToStart.
         */
        val notAcceptingConnections = entries.filter { !it.acceptConnections }.toSet()
        val acceptingConnections = entries.filter { it.acceptConnections }.toSet()
        val notDeleted = entries.filter { it != Deleted }.toSet()
        val allowingIdeUpdate = setOf(Active, Unhealthy, Hibernated, FailedToStart, Failed)
    }
}
