package circlet.gotoEverything

import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

/**
 * The sources a search offers: factories registered once, each making the providers of its
 * sections for a search context (none where the context shows none of them), called in the order
 * they were registered.
 */
abstract class SearchSourcesModel<TContext> {
    /**
     * Kept in registration order; sources() runs every factory again on each call, so each call
     * makes new providers bound to that call's lifetime.
     */
    private val factories = mutableListOf<(TContext, Lifetime, Telemetry?) -> List<BatchSourceProvider<out SortableItem, *>>>()

    /**
     * Registers a factory of one provider (null: none for the context).
     */
    fun registerProvider(factory: (ctx: TContext, lifetime: Lifetime, telemetry: Telemetry?) -> BatchSourceProvider<out SortableItem, *>?) {
        // One optional provider becomes a list of zero or one, so sources() can flatten both kinds
        // of factory alike.
        factories += { ctx, lifetime, telemetry -> listOfNotNull(factory(ctx, lifetime, telemetry)) }
    }

    /**
     * Registers a factory of several providers.
     */
    fun registerProviders(factory: (ctx: TContext, lifetime: Lifetime, telemetry: Telemetry?) -> List<BatchSourceProvider<out SortableItem, *>>) {
        factories += factory
    }

    /**
     * The providers of all registered factories for [context], living while [lifetime] lasts.
     */
    fun sources(context: TContext, lifetime: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<out SortableItem, *>> =
        factories.flatMap { it(context, lifetime, telemetry) }
}
