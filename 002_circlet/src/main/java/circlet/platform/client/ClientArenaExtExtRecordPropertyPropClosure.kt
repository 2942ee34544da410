/*
 * Yields a reactive property for a reference's ExtRecord extension, loading it on a cache miss and
 * otherwise reusing the extension ref's own property.
 */
package circlet.platform.client

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.arenas.isNotFoundInCache
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

class ClientArenaExtExtRecordPropertyPropClosure(private val ref: Ref<*>, private val scheduling: CoroutineStart)
    : (XTrackableLifetimedLoading) -> Property<ExtRecord?> {

    override fun invoke(loading: XTrackableLifetimedLoading): Property<ExtRecord?> {
        val extRef = ref.toExtensionRef(ExtRecord::class)
        val extRecord = extRef.optResolve()
        // A cache miss starts propertyFetch through the loading context with the given coroutine
        // start mode; a cached or resolved record skips loading entirely.
        return if (extRecord.isNotFoundInCache()) {
            loading.load(scheduling) { extRef.propertyFetch() }
        } else {
            extRef.property()
        }
    }
}
