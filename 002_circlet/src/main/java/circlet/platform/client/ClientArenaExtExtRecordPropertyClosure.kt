/*
 * Reads an ExtRecord through a loading context, starting from a loading property whose value is
 * another property.
 */
package circlet.platform.client

import circlet.platform.api.ExtRecord
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

class ClientArenaExtExtRecordPropertyClosure(private val prop: LifetimedLoadingProperty<Property<ExtRecord?>>) : (XTrackableLifetimedLoading) -> ExtRecord? {
    override fun invoke(loading: XTrackableLifetimedLoading): ExtRecord? {
        // getLiveLoaded unwraps the loaded inner property, then getLive reads that property's
        // value through the same loading context.
        return loading.getLive(loading.getLiveLoaded(prop)) as ExtRecord?
    }
}
