package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime

enum class MetricUnit(val suffix: String) {
    Milliseconds("ms"),
    Nanoseconds("ns"),
    Bytes("B"),
    /**
     * A count has no suffix and logs as the bare number.
     */
    Count("")
}

/** The threading checks of a performance aggregator; `None` turns them off. */
enum class Policy {
    None,
    MainThread,
    ReadAccess,
    WriteAccess
}

interface IMetricConsumer {
    fun consumeValue(value: Double, comment: String?)
}

/** The end of a structured log message, which [StructuredLogFilter] lets through. */
private const val STRUCTURED_MARKER = "\u200b\u200c\u200b"

/** Prefix of the structured messages, replaced for a lifetime by [StructuredLogging.overridePrefix]. */
@Volatile
internal var currentPrefix: String = ""

fun Logger.logMeasurement(name: String, value: Long, unit: MetricUnit) {
    // The prefix is read at log time. For example, with an empty prefix, "Load", 12 and
    // Milliseconds give "Load: 12ms" followed by the marker.
    info("$currentPrefix$name: $value${unit.suffix}$STRUCTURED_MARKER")
}

/** Sums the values and logs the sum as `<name>.Total` when the lifetime ends. */
internal class SumConsumer(lifetime: Lifetime, private val logger: Logger, private val watchdogName: String) : IMetricConsumer {
    private var sum = 0.0

    init {
        // This logs even when no value came, giving 0. The sum is truncated, so 1.6 plus 2.7 logs
        // as 4ms.
        lifetime.onTermination { logger.logMeasurement("$watchdogName.Total", sum.toLong(), MetricUnit.Milliseconds) }
    }

    override fun consumeValue(value: Double, comment: String?) {
        sum += value
    }
}

/** Folds the values with [aggregate] and logs the result as `<name>.<suffix>` when the lifetime ends. */
internal class AggregateConsumer(lifetime: Lifetime,
                                 private val logger: Logger,
                                 private val unit: MetricUnit,
                                 private val watchdogName: String,
                                 private val aggregate: (Double, Double) -> Double,
                                 private val suffix: String) : IMetricConsumer {
    private var result: Double? = null

    init {
        lifetime.onTermination {
            // Nothing is logged when no value came.
            result?.let { logger.logMeasurement("$watchdogName.$suffix", it.toLong(), unit) }
        }
    }

    override fun consumeValue(value: Double, comment: String?) {
        // The first value seeds the result. For example, with max, 3.0 then 5.0 gives 5.0.
        result = result?.let { aggregate(it, value) } ?: value
    }
}
