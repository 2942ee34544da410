/*
 * Builds a lifetime-bound, batch-loaded list of member profiles matched against search text,
 * requested by full name with the current user on top. Each loaded page is passed through as is
 * unless a filter, a placeholder entry or exclusion of the current user is requested. In that case
 * the filter runs first. Then the current user, if still first, and the placeholder are placed
 * ahead of the remaining profiles.
 */
package circlet.profile

import circlet.client.api.ProfileOrder
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.client.api.impl.profiles
import circlet.platform.client.resolveAll
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.reactive.refComparable
import runtime.x.XFilteredListState
import runtime.x.transform

object ProfilePicker {
    /**
     * Placeholder profile with id "-1", placed right after the current user when includeNotMe is
     * set.
     */
    val notMe = TD_MemberProfile("-1", "Not me", TD_ProfileName("Not", "me"), true, null, null, null, emptyList(), false, false)

    fun listState(
        workspace: Workspace,
        includeNotMe: Boolean = false,
        excludeMe: Boolean = false,
        reportPastMembers: Boolean = false,
        batchSize: Int = 5,
        filterFn: ((TD_MemberProfile) -> Boolean)? = null
    ): Lifetimed.(String) -> XFilteredListState<TD_MemberProfile> = {
        lifetime.xFilteredListStateOnFluxBatch(
            sourceApi = workspace.client,
            batchSize = batchSize,
            selector = { profile -> profile.id },
            loader = { matcher, batchInfo ->
                val profiles = workspace.client.api.profiles()
                profiles.profiles(
                    BatchInfo(batchInfo.offset, batchInfo.batchSize),
                    matcher.text,
                    reportPastMembers = reportPastMembers,
                    meOnTop = true,
                    order = ProfileOrder.FULL_NAME
                ).resolveAll()
            }
        ).transform { items, _ ->
            if (true == includeNotMe || true == excludeMe || null != filterFn) {
                // todo: maybe separate class for explicit Me|NotMe items
                val result = ArrayList<TD_MemberProfile>()

                // Filtering before detecting the current user means a filtered-out current user is
                // neither pinned nor counted.
                val filteredItems = if (null != filterFn) {
                    items.filter { filterFn(it) }
                } else {
                    items
                }

                // the current user, if the loader put them first
                val me = filteredItems.firstOrNull()?.takeIf { it.id == workspace.meID }

                // Only the first item is checked, so this relies on the loader's meOnTop ordering.
                if (null != me && excludeMe != true) {
                    result.add(me)
                }

                // Example: filtered [me, A, B] with includeNotMe gives [me, notMe, A, B], or
                // [notMe, A, B] when excludeMe is also set.
                if (includeNotMe == true) {
                    result.add(notMe)
                }

                if (null != me) {
                    // Subtracting the current user keeps them from appearing twice, and drops them
                    // entirely when excluded.
                    result.addAll(filteredItems - me)
                } else {
                    result.addAll(filteredItems)
                }

                result.refComparable()
            } else {
                items
            }
        }
    }
}
