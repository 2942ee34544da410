package com.jetbrains.rd.platform.diagnostics

/**
 * A named set of log categories that can be traced together; scenarios are listed and saved by name.
 */
abstract class LogTraceScenarioBase(val name: String, vararg categories: String) : Comparable<LogTraceScenarioBase> {
    /**
     * The vararg array is copied into a list, so later changes to that array do not show here.
     */
    val categories: List<String> = categories.toList()

    /**
     * Scenarios are ordered by name alone, so two scenarios with the same name compare as equal.
     */
    override fun compareTo(other: LogTraceScenarioBase): Int = name.compareTo(other.name)

    override fun toString(): String = name
}

/**
 * Told the trace categories in force each time they are synchronized.
 */
interface LogTraceCategoriesListener {
    fun traceCategoriesUpdated(traceCategories: List<String>)
}
