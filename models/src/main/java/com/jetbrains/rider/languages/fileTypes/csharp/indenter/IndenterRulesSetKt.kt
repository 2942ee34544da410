/*
 * Runs the DSL block on a fresh IndentingRulesBuilder and turns each collected rule builder into a
 * rule with toRule.
 */
@file:JvmName("IndenterRulesSetKt")

package com.jetbrains.rider.languages.fileTypes.csharp.indenter

fun indentingRules(builder: IndentingRulesBuilder.() -> Unit): IndenterRulesSet {
  val b = IndentingRulesBuilder()
  b.builder()
  return IndenterRulesSet(b.builders.map(IndentingRulesBuilder.RuleBuilder::toRule).toList())
}
