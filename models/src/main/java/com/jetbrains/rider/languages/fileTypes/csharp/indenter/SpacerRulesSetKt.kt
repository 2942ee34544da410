/*
 * Runs the builder lambda on a new SpacerRulesBuilder and wraps its converted rules in a
 * SpacerRulesSet.
 */
@file:JvmName("SpacerRulesSetKt")

package com.jetbrains.rider.languages.fileTypes.csharp.indenter

fun spacerRules(builder: SpacerRulesBuilder.() -> Unit): SpacerRulesSet {
    // Rule order follows builder order, and getRuleOrNull returns the first match.
    val set = SpacerRulesBuilder().apply(builder).builders.map { it.toRule() }.toList()
    return SpacerRulesSet(set)
}
