/*
 * Walks an issue search expression tree and reports it to an acceptor, after first pruning filters
 * that carry no criteria. Each public entry point runs the same pruning. It then either hands the
 * acceptor each Or, And and Not node with a callback that recurses, or calls acceptEmpty when
 * nothing survives. Field-filter leaves go to the caller's visitFilter function. The async pair
 * repeats the blocking pair's branches with suspend callbacks.
 */
package circlet.client.api.search

fun <P : Any> visitSearchExpression(
    searchExpression: IssueSearchExpression,
    acceptor: SearchExpressionVisitAcceptor<P>,
    visitFilter: (acceptor: SearchExpressionVisitAcceptor<P>, filter: IssueFieldFilter) -> Unit
) {
    // Pruning runs before any visit, so the acceptor never sees empty leaf filters or Or/And
    // groups left with no children; null means the whole tree had no criteria.
    val optimizedSearchExpression = optimize(searchExpression)
    if (optimizedSearchExpression != null) {
        visitNotEmptySearchExpression(optimizedSearchExpression, acceptor, visitFilter)
    } else {
        acceptor.acceptEmpty()
    }
}

suspend fun <P : Any> visitSearchExpressionAsync(
    searchExpression: IssueSearchExpression,
    acceptor: SearchExpressionVisitAcceptorAsync<P>,
    visitFilter: suspend (acceptor: SearchExpressionVisitAcceptorAsync<P>, filter: IssueFieldFilter) -> Unit
) {
    // Same pruning as the blocking version; an all-empty tree reaches acceptEmpty and no accept
    // call is made.
    val optimizedSearchExpression = optimize(searchExpression)
    if (optimizedSearchExpression != null) {
        visitNotEmptySearchExpressionAsync(optimizedSearchExpression, acceptor, visitFilter)
    } else {
        acceptor.acceptEmpty()
    }
}

private fun <P : Any> visitNotEmptySearchExpression(
    searchExpression: IssueSearchExpression,
    acceptor: SearchExpressionVisitAcceptor<P>,
    visitFilter: (acceptor: SearchExpressionVisitAcceptor<P>, filter: IssueFieldFilter) -> Unit
) {
    // The acceptor gets the node plus a callback that recurses on whatever expression it passes
    // in, so the acceptor controls order and whether children are visited at all.
    when (searchExpression) {
        is IssueSearchExpression.Or -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpression(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.And -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpression(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.Not -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpression(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.FieldFilter -> visitFilter(acceptor, searchExpression.fieldFilter)
    }
}

private suspend fun <P : Any> visitNotEmptySearchExpressionAsync(
    searchExpression: IssueSearchExpression,
    acceptor: SearchExpressionVisitAcceptorAsync<P>,
    visitFilter: suspend (acceptor: SearchExpressionVisitAcceptorAsync<P>, filter: IssueFieldFilter) -> Unit
) {
    // Each recursive callback is a suspend call, so the acceptor may suspend between children.
    when (searchExpression) {
        is IssueSearchExpression.Or -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpressionAsync(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.And -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpressionAsync(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.Not -> acceptor.accept(searchExpression) {
            visitNotEmptySearchExpressionAsync(it, acceptor, visitFilter)
        }
        is IssueSearchExpression.FieldFilter -> visitFilter(acceptor, searchExpression.fieldFilter)
    }
}

/**
 * Or and And keep only children that survive and become null when none are left. For example,
 * And(empty text filter, Or(empty any-of filter)) becomes null.
 */
private fun optimize(expression: IssueSearchExpression): IssueSearchExpression? {
    return when (expression) {
        is IssueSearchExpression.Or -> {
            val subs = expression.subExpressions.mapNotNull { optimize(it) }
            return if (subs.isNotEmpty()) IssueSearchExpression.Or(subs) else null
        }
        is IssueSearchExpression.And -> {
            val subs = expression.subExpressions.mapNotNull { optimize(it) }
            return if (subs.isNotEmpty()) IssueSearchExpression.And(subs) else null
        }
        is IssueSearchExpression.Not -> {
            // Not is returned unchanged, so empty filters inside it are not pruned and it never
            // yields null.
            expression
        }
        is IssueSearchExpression.FieldFilter -> {
            val ff = expression.fieldFilter
            val filter: FieldFilter = when (ff) {
                is IssueFieldFilter.BySystemField -> ff.filter
                is IssueFieldFilter.ByCustomField -> ff.filter
            }
            // The original leaf is kept when its filter is non-empty; the filter returned by
            // optimize is only tested, not used.
            return if (optimize(filter) != null) expression else null
        }
    }
}

/**
 * A filter is empty when both range bounds are null, a value list is empty, or the query text is
 * empty. DateRangeFilter uses its own isEmpty, and any other filter type is always kept.
 */
private fun optimize(filter: FieldFilter): FieldFilter? {
    return when (filter) {
        is DateRangeFilter -> if (!filter.isEmpty()) filter else null
        is RangeFilter -> if (filter.minValue != null || filter.maxValue != null) filter else null
        is RangeCFFilter -> if (filter.minValue != null || filter.maxValue != null) filter else null
        is AnyOfFilter -> if (filter.values.isNotEmpty()) filter else null
        is AnyOfCFFilter<*> -> if (filter.values.isNotEmpty()) filter else null
        is TextQueryFilter -> if (filter.query.isNotEmpty()) filter else null
        else -> filter
    }
}
