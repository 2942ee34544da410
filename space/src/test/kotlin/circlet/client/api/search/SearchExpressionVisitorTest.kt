/*
 * Checks the text that visitSearchExpression writes through ToStringSearchExpressionVisitAcceptor
 * for issue searches. The text helper maps each system field filter to the acceptor call for its
 * kind, using fixed field names, and collects the output in a StringBuilder. "All issues" is
 * handed to the acceptor and is the expected text when nothing filters. The cases are an And
 * written as sentences, an Or in parentheses, a negated text query, and a date filter with a named
 * period.
 */
package circlet.client.api.search

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * An issue search written out as text: the walk drops the filters that filter nothing, and the text acceptor joins
 * plain field filters as sentences and negates a field filter in its wording.
 */
class SearchExpressionVisitorTest {
    /**
     * The key equals the display name, so fields are written as Status, Summary, Size and Due.
     */
    private class Field(override val displayName: String) : SearchField {
        override val key: String get() = displayName
    }

    /**
     * isEmpty returning false marks each value as filtering something, so an any-of filter built
     * from them is kept.
     */
    private class Value(val name: String) : AnyOfFilterValue {
        override fun isEmpty(): Boolean = false
    }

    private fun text(expression: IssueSearchExpression): String {
        val out = StringBuilder()
        // The lambda turns one field filter into one acceptor call; any filter kind other than the
        // four used here throws.
        visitSearchExpression(expression, ToStringSearchExpressionVisitAcceptor(out, "All issues")) { acceptor, fieldFilter ->
            when (val filter = (fieldFilter as IssueFieldFilter.BySystemField).filter) {
                is AnyOfFilter -> acceptor.acceptAnyOf(Field("Status"), filter.values.map { (it as Value).name })
                is TextQueryFilter -> acceptor.acceptQuery(Field("Summary"), filter.query)
                is RangeFilter -> acceptor.acceptRange(Field("Size"), filter.minValue, filter.maxValue)
                is DateRangeFilter -> acceptor.acceptDateRange(Field("Due"), filter.specialValue, filter.minValue, filter.maxValue)
                else -> error("not in these searches")
            }
        }
        return out.toString()
    }

    private fun field(filter: FieldFilter) = IssueSearchExpression.FieldFilter(IssueFieldFilter.BySystemField(filter))

    @Test
    fun `a search is written out as sentences without the filters that filter nothing`() {
        val search = IssueSearchExpression.And(listOf(
            field(AnyOfFilter(listOf(Value("Open"), Value("In progress")))),
            IssueSearchExpression.Not(field(TextQueryFilter("crash"))),
            field(RangeFilter(null, null)),
        ))
        // RangeFilter(null, null) writes nothing, and the Not of a text query is written as
        // "doesn't match".
        assertEquals("Status is any of Open, In progress. Summary doesn't match \"crash\".", text(search))

        val alternatives = IssueSearchExpression.Or(listOf(field(RangeFilter("1", "5")), field(TextQueryFilter("ui"))))
        // In an Or each part is wrapped in parentheses and joined with "or", not written as
        // sentences.
        assertEquals("(1 ≤ Size ≤ 5) or (Summary matches \"ui\")", text(alternatives))

        // An Or whose only filter has an empty query filters nothing, so only the acceptor's "All
        // issues" text is written.
        assertEquals("All issues", text(IssueSearchExpression.Or(listOf(field(TextQueryFilter(""))))))
    }

    @Test
    fun `a date filter with a named period reads as words`() {
        assertEquals("Due is Today", text(field(DateRangeFilter("Today", null, null))))
        // Negating a date filter puts "not" into the wording rather than wrapping it.
        assertEquals("Due is not Today", text(IssueSearchExpression.Not(field(DateRangeFilter("Today", null, null)))))
    }
}
