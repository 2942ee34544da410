/*
 * Allows deletion for every workspace state except Deleting and Deleted.
 */
package circlet.rd.api

fun RdWorkspaceState.canBeDeleted(): Boolean = when {
    this == RdWorkspaceState.Deleting -> false
    this == RdWorkspaceState.Deleted -> false
    else -> true
}
