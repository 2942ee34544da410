/*
 * Asks the backend for a highlighter's tooltip through the provider model, but only while the
 * markup is alive and ready. The companion factory picks the concrete class: a different subclass
 * in unit-test mode, otherwise this one. At construction a TooltipInvalidationContext is wired so
 * that each daemon state change increments currentTimestamp, which callers can compare to detect
 * stale tooltips.
 */
package com.jetbrains.rdclient.daemon.highlighters.tooltips

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TooltipModel
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.hasTrueValue

open class FrontendTooltipProvider(
    val lifetime: Lifetime,
    private val debugName: String,
    protected val providerModel: TooltipProviderModel,
    protected val markupModel: RdMarkupModel,
    invalidationContext: TooltipInvalidationContext
) {
    companion object {
        @JvmStatic
        protected val logger = Logger.getInstance(FrontendTooltipProvider::class.java)
        /**
         * Builds a fresh TooltipInvalidationContext per provider, so the timestamp counter follows
         * only this markup model's daemon state.
         */
        fun create(lifetime: Lifetime,
                   markupModel: RdMarkupModel,
                   debugName: String,
                   providerModel: TooltipProviderModel): FrontendTooltipProvider {
            val invalidationContext = TooltipInvalidationContext(markupModel)
            return when {
                ApplicationManager.getApplication().isUnitTestMode -> FrontendInTestTooltipProvider(lifetime, debugName, providerModel, markupModel, invalidationContext)
                else -> FrontendTooltipProvider(lifetime, debugName, providerModel, markupModel, invalidationContext)
            }
        }
    }

    /**
     * Starts at 0 and only grows, by one per daemon state notification.
     */
    var currentTimestamp: Int = 0
            private set

    init {
        invalidationContext.invalidated(lifetime) { currentTimestamp++ }
    }

    open fun requestTooltip(id: Long, action: (TooltipModel?) -> Unit) {
        // A disposed lifetime is logged as an error and the action is never called.
        if (lifetime.isNotAlive) {
            logger.error("Requesting tooltip for highlighter in already disposed markup. document: $debugName")
            return
        }

        // When the markup is not ready, the request is silently dropped and the action is never
        // called.
        if (!markupModel.isReady.hasTrueValue)
            return

        // Sends id through the getTooltip call; action receives the result when it succeeds.
        providerModel.getTooltip.startAndAdviseSuccess(id, action)
    }
}
