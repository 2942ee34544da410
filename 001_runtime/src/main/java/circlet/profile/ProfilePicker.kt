/*
 * Builds a factory for paged, filterable lists of member profiles. The returned lambda takes a
 * lifetime holder and filter text and creates a list state that loads batches from the profiles
 * API. Each batch is requested ordered by full name with detailed data, and items are keyed by id.
 * The list state is then passed through ProfilePickerListStateClosure1x3 together with
 * includeNotMe, excludeMe, filterFn and the workspace.
 */
package circlet.profile

import circlet.client.api.ProfileOrder
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.client.api.impl.profiles
import circlet.client.api.td.Profiles
import circlet.platform.client.resolveAll
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.x.XFilteredListState
import runtime.x.transform

object ProfilePicker {
    /**
     * Fixed profile with id "-1", active, with no roles and no dates, created once because it
     * belongs to the object.
     */
    val notMe : TD_MemberProfile =
        TD_MemberProfile(id = "-1", username = "Not me", name = TD_ProfileName(firstName = "Not", lastName = "me"), active = true, availabilityStatus = null, from = null, to = null, roles = emptyList(), unverified = false, deleted = false)


    /**
     * Returns a function, not a list state, so every call of that function builds a new list state
     * tied to the caller's lifetime.
     */
    fun listState(
            workspace: Workspace,
            includeNotMe: Boolean = false,
            excludeMe: Boolean = false,
            reportPastMembers: Boolean = false,
            batchSize: Int = 5,
            filterFn: ((TD_MemberProfile) -> Boolean)? = null
    )
            : (Lifetimed, filter: String) -> XFilteredListState<TD_MemberProfile> = { lifetimed, filter ->

        xFilteredListStateOnFluxBatch(
                lifetimed.lifetime,
                workspace.client,
                batchSize,
                keyFunction = { i -> i.id },
                loadFn = { filter, batchInfo ->
                    workspace.apiVersionsVm.withApiFlag(Profiles.Flags.CurrentMembers) {
                        // The offset and batch size are copied into a new BatchInfo, and the
                        // request runs inside withApiFlag for the CurrentMembers flag.
                        workspace.client.api.profiles().profiles(BatchInfo(batchInfo.offset, batchInfo.batchSize), filter.text, reportPastMembers = reportPastMembers, order = ProfileOrder.FULL_NAME, detailed = true).resolveAll()
                    }
                }
        )
                .transform(ProfilePickerListStateClosure1x3(includeNotMe, excludeMe, filterFn, workspace))
    }
}
