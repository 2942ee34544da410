package com.intellij.spaceport.gateway.utils

import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace

/**
 * The states of a dev environment that is gone or on its way out.
 */
val deletedStatuses: List<RdWorkspaceState> = listOf(RdWorkspaceState.Deleting, RdWorkspaceState.Deleted)

/**
 * A null state counts as neither, since null is not in the list.
 */
val RdWorkspaceState?.isDeletedOrDeleting: Boolean get() = this in deletedStatuses

fun Rd_Workspace.isDeletedOrDeleting(): Boolean = state.isDeletedOrDeleting
