/*
 * Works as a chaining builder for performance metrics. Each with... call registers one or more
 * metric consumers and returns the instance cast to the concrete subclass TThis. addValue then
 * passes every reported value to all registered consumers, in the order they were added. The
 * threading policy set through withThreadingPolicy is read only by checkPolicy, which tests the
 * calling thread against the Application.
 */
package com.jetbrains.rd.platform.diagnostics

import com.intellij.openapi.application.Application
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.ArrayList
import java.util.EnumSet

abstract class PerformanceAggregatorBase<TThis: PerformanceAggregatorBase<TThis>>(
        val lifetime: Lifetime,
        val logger: Logger,
        val unit: MetricUnit,
        val watchdogName: String) {

    private var policy : EnumSet<Policy> = EnumSet.of(Policy.None)
    private var application: Application? = null

    /**
     * Policy.None overrides any other flags in the set and clears the application. Any other
     * policy needs a non-null application, or requireNotNull throws.
     */
    fun withThreadingPolicy(application: Application?, policy: EnumSet<Policy>): TThis {
        if (policy.contains(Policy.None)) {
            this.application = null
            this.policy = EnumSet.of(Policy.None)
        } else {
            this.application = requireNotNull(application)
            this.policy = policy
        }

        @Suppress("UNCHECKED_CAST")
        return this as TThis
    }

    private val myConsumers = ArrayList<IMetricConsumer>()

    open fun withTotalElapsedTime(): TThis {
        return addConsumer(SumConsumer(lifetime, logger, watchdogName))
    }

    /**
     * 0.0 and 1.0 are tracked exactly, as a running min and max labelled P0 and P100. Any other
     * quantile goes to an estimator.
     */
    private fun addQuantile(quantile: Double): TThis = addConsumer(
        when (quantile) {
            0.0 -> AggregateConsumer(lifetime, logger, unit, watchdogName, Math::min, "P0")
            1.0 -> AggregateConsumer(lifetime, logger, unit, watchdogName, Math::max, "P100")
            else -> QuantileEstimatorConsumer(lifetime, logger, unit, watchdogName, quantile)
        }
    )

    private fun addQuantiles(quantiles: List<Double>): TThis {
        require(quantiles.isNotEmpty())
        // Walks the list backwards, so withDefaultQuantiles registers P100 first and the 0.5
        // consumer last.
        for (index in quantiles.indices.reversed()) {
            addQuantile(quantiles[index])
        }
        @Suppress("UNCHECKED_CAST")
        return this as TThis
    }

    fun withDefaultQuantiles(): TThis {
        return addQuantiles(listOf(0.5, 0.75, 0.9, 0.95, 0.99, 1.0))
    }

    fun addValue(value: Double, comment: String? = null) {
        // Throws IllegalArgumentException if no with... method was called first.
        require(!myConsumers.isEmpty()) {
            "You should add at least once consumer to HotspotWatchdog before reporting a value. " +
                    "Did you call any HotspotWatchdog.with...() method?"
        }
        for (consumer in myConsumers) {
            consumer.consumeValue(value, comment)
        }
    }

    protected fun addConsumer(consumer: IMetricConsumer): TThis {
        myConsumers.add(consumer)
        @Suppress("UNCHECKED_CAST")
        return this as TThis
    }

    fun checkPolicy(): Boolean {
        // With no application, the policy is None, so every thread passes.
        val app = this.application ?: return true
        if (policy.contains(Policy.MainThread) && !app.isDispatchThread) return false
        if (policy.contains(Policy.ReadAccess) && !app.isReadAccessAllowed) return false
        if (policy.contains(Policy.WriteAccess) && !app.isWriteAccessAllowed) return false

        return true
    }
}
