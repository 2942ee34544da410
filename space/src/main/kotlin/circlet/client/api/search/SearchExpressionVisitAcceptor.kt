package circlet.client.api.search

/**
 * Takes an issue search apart as [visitSearchExpression] walks it: the empty search, each alternative, conjunction
 * and negation with a call to visit its operands, and the conditions of the fields' filters.
 */
interface SearchExpressionVisitAcceptor<P : Any> {
    fun acceptEmpty()
    /**
     * The acceptor walks operands itself through visitOperand, so it decides whether and in what
     * order sub-expressions are visited.
     */
    fun accept(or: IssueSearchExpression.Or, visitOperand: (IssueSearchExpression) -> Unit)
    fun accept(and: IssueSearchExpression.And, visitOperand: (IssueSearchExpression) -> Unit)
    fun accept(not: IssueSearchExpression.Not, visitOperand: (IssueSearchExpression) -> Unit)
    /**
     * The field callbacks receive the unpacked values, such as the range bounds or the strings,
     * rather than the filter objects.
     */
    fun acceptDateRange(field: SearchField, specialValue: String?, minValue: String?, maxValue: String?)
    fun acceptRange(field: SearchField, minValue: String?, maxValue: String?)
    fun acceptAnyOf(field: SearchField, values: List<@SearchValue String>)
    fun acceptQuery(field: SearchField, query: String)
}
