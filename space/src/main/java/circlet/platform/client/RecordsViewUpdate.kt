/*
 * Adapts a map and an optional comparator into a callback that applies each BatchArenaUpdate to
 * the map as one bulk change through RecordsViewBulk.
 */
package circlet.platform.client

import circlet.platform.api.ARecord
import java.util.Comparator
import runtime.reactive.ObservableMutableMap

class RecordsViewUpdate(
        private val map: ObservableMutableMap<String, ARecord>,
        private val comparator: Comparator<IArenaRecord<String>>?
) : Function1<BatchArenaUpdate, Unit> {

    override fun invoke(update: BatchArenaUpdate) {
        map.bulk(RecordsViewBulk(update, comparator))
    }
}
