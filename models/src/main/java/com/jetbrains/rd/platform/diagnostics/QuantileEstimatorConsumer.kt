/*
 * Collects metric values into a quantile estimator for the target quantile, then logs that
 * quantile once as a named measurement. The constructor checks the quantile, creates the estimator
 * and registers logging on lifetime termination. consumeValue only feeds the estimator; the
 * comment argument is ignored.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.util.estimators.P2QuantileEstimator
import com.jetbrains.rd.util.lifetime.Lifetime
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

internal class QuantileEstimatorConsumer (lifetime: Lifetime,
                                         val logger: Logger,
                                         val metricUnit: MetricUnit,
                                         val watchdogName: String,
                                         val quantile: Double
) : IMetricConsumer {
    companion object {
        /**
         * Built once and shared by every instance; "0.#" keeps at most one fractional digit of the
         * percentage.
         */
        private val format = run {
            val symbols = DecimalFormatSymbols()
            // The '_' separator makes quantile 0.95 print as "95" and 0.999 as "99_9", giving
            // names like "name.P99_9".
            symbols.decimalSeparator = '_'
            DecimalFormat("0.#", symbols)
        }

        /**
         * A companion function that reads the consumer's private estimator directly.
         */
        private fun logQuantile(consumer: QuantileEstimatorConsumer) {
            // Nothing is logged if no value arrived before termination.
            if (consumer.myEstimator.isEmpty()) return;

            val percentile = consumer.myEstimator.quantile
            // For example, quantile 0.5 becomes 50.0, formatted as "50", giving "name.P50".
            val s = format.format(consumer.quantile * 100)
            // The estimate is truncated toward zero by toLong.
            consumer.logger.logMeasurement(consumer.watchdogName + ".P" + s, percentile.toLong(), consumer.metricUnit)
        }
    }

    private val myEstimator: P2QuantileEstimator

    init {
        // Both ends are allowed, so 0.0 and 1.0 pass.
        require(!(quantile < 0.0 || quantile > 1.0)) {
            ("quantile: " + quantile +
                    " must be greater than or equal to 0" +
                    " or less than or equal to 1")
        }

        myEstimator =
                P2QuantileEstimator(
                    quantile
                )
        // The result is logged once, when the lifetime terminates.
        lifetime.onTermination {
            logQuantile(this)
        }
    }

    override fun consumeValue(value: Double, comment: String?) {
        // The value is passed on unchanged.
        myEstimator.addValue(value)
    }
}
