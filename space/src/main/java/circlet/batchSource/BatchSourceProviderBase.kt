/*
 * Base for batch source providers: it holds the lifetime and client, gives each instance its own
 * updated signal that subclasses fire when data changes, and prints the concrete class name.
 */
package circlet.batchSource

import circlet.platform.client.KCircletClient
import kotlin.Unit
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem
import runtime.reactive.Signal

abstract class BatchSourceProviderBase<TItem : SortableItem, TCursor : Any>(
    override val lifetime: Lifetime, val client: KCircletClient
) : BatchSourceProvider<TItem, TCursor>, Lifetimed {
    override val updated: Signal<Unit> = Signal.create()
    override fun toString(): String {
        return this::class.simpleName.toString()
    }
}
