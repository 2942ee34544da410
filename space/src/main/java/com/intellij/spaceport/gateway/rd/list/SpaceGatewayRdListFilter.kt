/*
 * Decides whether a workspace passes both a name filter and an optional project filter, and check
 * returns true only when both pass.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.rd.api.Rd_Workspace

class SpaceGatewayRdListFilter(
    private val textFilter: String,
    private val projectFilter: Ref<PR_Project>?
) {

    fun check(devEnv: Rd_Workspace): Boolean {
        return checkTextFilter(devEnv) && checkProjectRepositoryFilter(devEnv)
    }

    private fun checkTextFilter(devEnv: Rd_Workspace): Boolean {
        // Case-sensitive substring match, so an empty filter text matches every name.
        return devEnv.name.contains(textFilter)
    }

    private fun checkProjectRepositoryFilter(devEnv: Rd_Workspace): Boolean {
        if (projectFilter == null) return true
        // The project ref is resolved again on every call.
        val filterProjectId = projectFilter.resolve().id
        return devEnv.projectId == filterProjectId
    }
}
