package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Collects spacing rules in the order they are declared.
 */
class SpacerRulesBuilder {
    internal val builders = mutableListOf<RuleBuilder>()

    fun rule(name: String, build: RuleBuilder.() -> Unit) {
        // Builders are kept in call order, which is the order of the rules built from them.
        builders += RuleBuilder(name).apply(build)
    }

    class RuleBuilder(name: String) : BoringFormatterRuleBuilder(name) {
        var type = SpacerType.One
        private var predicate: ((TreeWalker<*>, TreeWalker<*>) -> Boolean)? = null

        /** The rule applies between a left and a right node that meet [predicate]. */
        fun between(predicate: (lNode: TreeWalker<*>, rNode: TreeWalker<*>) -> Boolean) {
            // A second call replaces the earlier predicate.
            this.predicate = predicate
        }

        /**
         * Throws when between was never called. type stays One unless it is set.
         */
        fun toRule(): SpacerRule = SpacerRule(name, type, getConditions(), predicate ?: throw Exception("Rule $name has no condition"))
    }
}
