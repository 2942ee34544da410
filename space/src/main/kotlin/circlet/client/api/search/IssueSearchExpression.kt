package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A search of issues: the alternatives, the conjunction or the negation of other searches, or a filter of one field.
 */
@ApiSerializable
sealed class IssueSearchExpression {
    /**
     * Or and And take operand lists of any length, including empty ones. Not wraps exactly one
     * expression.
     */
    @ApiSerializable
    class Or(val subExpressions: List<IssueSearchExpression>) : IssueSearchExpression()

    @ApiSerializable
    class And(val subExpressions: List<IssueSearchExpression>) : IssueSearchExpression()

    @ApiSerializable
    class Not(val operand: IssueSearchExpression) : IssueSearchExpression()

    /**
     * Inside this class this nested name hides the FieldFilter interface, so code here must
     * qualify the interface.
     */
    @ApiSerializable
    class FieldFilter(val fieldFilter: IssueFieldFilter) : IssueSearchExpression()
}
