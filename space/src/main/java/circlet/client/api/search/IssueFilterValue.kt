/*
 * Wraps an optional issue identifier as an any-of filter value, which counts as empty when no
 * issue is set.
 */
package circlet.client.api.search

import circlet.client.api.IssueIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = SearchApiFlags.SearchExpressionWithParentIssue::class)
class IssueFilterValue(val issue: IssueIdentifier?) : AnyOfFilterValue {
    override fun isEmpty(): Boolean = issue == null

    companion object {
        /**
         * Shared empty instance, for which isEmpty returns true.
         */
        val EMPTY = IssueFilterValue(null)
    }
}
