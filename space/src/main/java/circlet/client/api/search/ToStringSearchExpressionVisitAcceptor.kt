/*
 * Renders an issue search expression tree as readable English text, writing it into the given
 * Appendable. A traversal calls these accept methods and passes each one a visitOperand callback,
 * so every node decides what text goes around its children. Or and complex And nodes put each
 * operand in parentheses, while an And of plain field filters is written as sentences. A Not over
 * a field filter sets a shared flag instead of printing "not", and the leaf methods read that flag
 * to print the inverted operator, e.g. "is not" or "<" in place of "≥".
 */
package circlet.client.api.search

class ToStringSearchExpressionVisitAcceptor(val out: Appendable, val empty: String) : SearchExpressionVisitAcceptor<String> {
    /**
     * True only while the field filter directly under a Not is being visited; accept(Not) sets it
     * before that visit and clears it afterwards.
     */
    private var notOperand: Boolean = false

    override fun acceptEmpty() {
        out.append(empty)
    }

    override fun accept(or: IssueSearchExpression.Or, visitOperand: (IssueSearchExpression) -> Unit) {
        // A single-operand Or is printed bare, with no parentheses and no "or".
        if (or.subExpressions.size == 1) {
            visitOperand(or.subExpressions.first())
        } else {
            or.subExpressions.forEachIndexed { i, expr ->
                if (i > 0) out.append(" or ")
                out.append('(')
                visitOperand(expr)
                out.append(')')
            }
        }
    }

    override fun accept(and: IssueSearchExpression.And, visitOperand: (IssueSearchExpression) -> Unit) {
        // Plain field filters are joined as sentences; anything more complex is parenthesized
        if (and.subExpressions.size != 1 && !and.subExpressions.all { it is IssueSearchExpression.FieldFilter || it is IssueSearchExpression.Not && it.operand is IssueSearchExpression.FieldFilter }) {
            // For example, an And of a field filter A and an Or of B and C prints "(A) and ((B) or
            // (C))".
            and.subExpressions.forEachIndexed { i, expr ->
                if (i > 0) out.append(" and ")
                out.append("(")
                visitOperand(expr)
                out.append(")")
            }
        } else {
            // For example, filters A, B and C print "A. B. C."; a lone operand gets no trailing
            // period.
            and.subExpressions.forEachIndexed { i, expr ->
                if (i > 0) {
                    out.append(". ")
                }

                visitOperand(expr)
            }

            if (and.subExpressions.size > 1) out.append('.')
        }
    }

    override fun accept(not: IssueSearchExpression.Not, visitOperand: (IssueSearchExpression) -> Unit) {
        if (not.operand is IssueSearchExpression.FieldFilter) {
            // The flag must be cleared after the visit so that later sibling leaves are not
            // rendered as negated.
            notOperand = true
            visitOperand(not.operand)
            notOperand = false
        } else {
            // A Not over anything other than a field filter cannot push negation into a leaf, so
            // the whole operand is wrapped.
            out.append("not (")
            visitOperand(not.operand)
            out.append(")")
        }
    }

    override fun acceptDateRange(field: SearchField, specialValue: String?, minValue: String?, maxValue: String?) {
        // A special value takes precedence over the bounds, which are then ignored.
        if (specialValue != null) {
            out.append(field.displayName)
            // Spaces are appended around "is"/"is not" here, as in the other renderers.
            out.append(if (!notOperand) " is " else " is not ")
            out.append(specialValue)
        } else {
            acceptRange(field, minValue, maxValue)
        }
    }

    override fun acceptRange(field: SearchField, minValue: String?, maxValue: String?) {
        when {
            minValue != null && maxValue != null -> {
                // The negation of "min ≤ field ≤ max" is written as "field not between min ..
                // max".
                if (notOperand) {
                    out.append(field.displayName)
                    out.append(" not between ")
                    out.append(minValue)
                    out.append(" .. ")
                    out.append(maxValue)
                } else {
                    out.append(minValue)
                    out.append(" ≤ ")
                    out.append(field.displayName)
                    out.append(" ≤ ")
                    out.append(maxValue)
                }
            }
            // With only a lower bound, "Due ≥ 5" negates to "Due < 5"; an upper bound alone works
            // the same way with "≤" and ">".
            minValue != null -> {
                out.append(field.displayName)
                if (notOperand) {
                    out.append(" < ")
                } else {
                    out.append(" ≥ ")
                }
                out.append(minValue)
            }
            maxValue != null -> {
                out.append(field.displayName)
                if (notOperand) {
                    out.append(" > ")
                } else {
                    out.append(" ≤ ")
                }
                out.append(maxValue)
            }
            else -> out.append("TRUE")
        }
    }

    override fun acceptAnyOf(field: SearchField, values: List<@SearchValue String>) {
        if (values.isNotEmpty()) {
            out.append(field.displayName)
            // For example, values a and b print "Status is any of a, b", or "Status is none of a,
            // b" when negated.
            val operation = when {
                !notOperand && values.size == 1 -> " is "
                !notOperand -> " is any of "
                values.size == 1 -> " is not "
                else -> " is none of "
            }
            out.append(operation)
            values.forEachIndexed { i, value ->
                if (i > 0) out.append(", ")
                out.append(value)
            }
        } else {
            // An empty value list matches nothing, so it prints FALSE, or TRUE under negation.
            if (notOperand) out.append("TRUE") else out.append("FALSE")
        }
    }

    override fun acceptQuery(field: SearchField, query: String) {
        out.append(field.displayName)
        if (notOperand) {
            out.append(" doesn't match ")
            // The query is put between double quotes exactly as given.
            out.append('"').append(query).append('"')
        } else {
            out.append(" matches ")
            out.append('"').append(query).append('"')
        }
    }
}
