package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * The filter of an issue search on a system field or on a custom field.
 */
@ApiSerializable
sealed class IssueFieldFilter {
    /**
     * Both variants wrap the same FieldFilter type, so only the variant tells a system field from
     * a custom one.
     */
    @ApiSerializable
    class BySystemField(val filter: FieldFilter) : IssueFieldFilter()

    @ApiSerializable
    class ByCustomField(val filter: FieldFilter) : IssueFieldFilter()
}
