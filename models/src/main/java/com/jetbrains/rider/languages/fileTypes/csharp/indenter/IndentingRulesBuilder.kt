/*
 * Provides a small DSL for declaring indenting rules: rule creates a RuleBuilder, pushes it onto
 * builders and then runs the configuration block on it. The IndentType aliases let rule bodies
 * write values such as standard or cancel directly. A RuleBuilder records how a region starts and
 * ends, optional greedy and contextual conditions and a custom calculator, and toRule turns these
 * into an IndentingRule.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

import java.util.Stack

class IndentingRulesBuilder  {
    val standard = IndentType.STANDARD
    val negativeStandard = IndentType.NEGATIVE_STANDARD
    val absoluteZero = IndentType.ABSOLUTE_ZERO
    val saveRelative = IndentType.SAVE_RELATIVE
    val leaveAsIs = IndentType.LEAVE_AS_IS
    val cancel = IndentType.CANCEL
    val reset = IndentType.RESET
    val skip = IndentType.SKIP
    val alignment = IndentType.ALIGNMENT

    /**
     * The builder is pushed before its block runs, so it is on the stack while it is still being
     * configured.
     */
    internal val builders = Stack<RuleBuilder>()

    fun rule( name: String, build: RuleBuilder.() -> Unit) {
        val builder = RuleBuilder(name)
        builders.push(builder)
        build(builder)
    }

    class RuleBuilder(name: String) : BoringFormatterRuleBuilder(name) {
        var indentType = IndentType.STANDARD
        var collapsable = false
        private var calculator: ((CustomIndenterArguments) -> List<String>?)? = null
        private var endLocator: ((TreeWalker<*>) -> TreeWalker<*>?)? = null
        private var conditionForStart: ((TreeWalker<*>) -> Boolean)? = null
        private var startsInclusive = false
        private var endsInclusive = false
        private var greedyCondition: ((TreeWalker<*>) -> Boolean)? = null
        var contextualCondition: ((CustomContextRuleConditionArguments) -> Boolean)? = null

        /**
         * startsAt only replaces the condition and never clears startsInclusive, so calling it
         * after startsBeforeToken keeps an inclusive start.
         */
        fun startsBeforeToken( condition:(TreeWalker<*>.() -> Boolean)) {
            startsAt(condition)
            startsInclusive = true
        }

        fun startsAt(condition: (TreeWalker<*>.() -> Boolean)) {
            conditionForStart = condition
        }

        /**
         * endsBefore and endsAfter overwrite each other. The session closes an exclusive region
         * once a node starts at the end node's start, and an inclusive one once a node ends at or
         * past the end node's end.
         */
        fun endsBefore( locator: (TreeWalker<*>.() -> TreeWalker<*>?)) {
            this.endLocator = locator
            this.endsInclusive = false
        }

        fun endsAfter(locator: (TreeWalker<*>.() -> TreeWalker<*>?)) {
            this.endLocator = locator
            this.endsInclusive = true
        }

        /**
         * Assigning indentType after this call replaces CUSTOM, while the calculator stays stored.
         */
        fun custom(calculator: (CustomIndenterArguments) -> List<String>?) {
            indentType = IndentType.CUSTOM
            this.calculator = calculator
        }

        /**
         * The session evaluates this on the region's enter node; when a greedy region closes, its
         * indent is deferred to the next line it writes.
         */
        fun greedy(condition: (TreeWalker<*>.() -> Boolean)) {
            greedyCondition = condition
        }

        fun contextCondition(condition: (CustomContextRuleConditionArguments) -> Boolean) {
            this.contextualCondition = condition
        }

        /**
         * Throws when no start condition or no end locator was given. Arguments are passed by
         * position, so their order must match the IndentingRule constructor.
         */
        fun toRule(): IndentingRule {

            if (this.endLocator == null || this.conditionForStart ==null) {
                throw Exception("!")
            }
            return IndentingRule(
                name,
                startsInclusive,
                this.conditionForStart!!,
                endsInclusive,
                endLocator!!,
                collapsable,
                indentType,
                greedyCondition,
                this.calculator,
                this.getConditions(),
                this.contextualCondition
            )
        }
    }
}
