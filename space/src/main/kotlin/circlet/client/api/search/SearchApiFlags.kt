package circlet.client.api.search

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The API flags of searching.
 */
object SearchApiFlags : ApiFlags("search") {
    /**
     * Each flag of this group is a nested object numbered within SearchApiFlags.
     */
    object SearchExpressionWithParentIssue : ApiFlag(1, SearchApiFlags, null)
}
