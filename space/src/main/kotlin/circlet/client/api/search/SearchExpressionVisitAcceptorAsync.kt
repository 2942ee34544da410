package circlet.client.api.search

/**
 * [SearchExpressionVisitAcceptor] for a walk that suspends ([visitSearchExpressionAsync]).
 */
interface SearchExpressionVisitAcceptorAsync<P : Any> {
    suspend fun acceptEmpty()
    /**
     * The operands are walked only through visitOperand, so each acceptor chooses when to call it
     * for each operand.
     */
    suspend fun accept(or: IssueSearchExpression.Or, visitOperand: suspend (IssueSearchExpression) -> Unit)
    suspend fun accept(and: IssueSearchExpression.And, visitOperand: suspend (IssueSearchExpression) -> Unit)
    suspend fun accept(not: IssueSearchExpression.Not, visitOperand: suspend (IssueSearchExpression) -> Unit)
}
