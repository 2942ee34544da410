package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter of a full-text search: a condition on one field ([Operand]), the conjunction or the
 * alternatives of other filters, or the negation of one.
 */
@ApiSerializable
sealed class SearchExpression {
    /**
     * The condition [filter] on the search's [field].
     */
    @ApiSerializable
    class Operand(val field: Any, val filter: Any) : SearchExpression()

    /**
     * Operand's field and filter are typed Any, so a reader must check their types. And, Or and
     * Not nest only SearchExpression.
     */
    @ApiSerializable
    class And(val subExpressions: List<SearchExpression>) : SearchExpression()

    @ApiSerializable
    class Or(val subExpressions: List<SearchExpression>) : SearchExpression()

    @ApiSerializable
    class Not(val operand: SearchExpression) : SearchExpression()
}
