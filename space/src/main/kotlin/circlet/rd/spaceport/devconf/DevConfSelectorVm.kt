package circlet.rd.spaceport.devconf

import circlet.rd.api.spaceport.RdDevConfiguration
import runtime.reactive.BatchIterable
import runtime.reactive.MutableProperty

/**
 * Picks a dev configuration (template) from the ones available, read in batches.
 */
interface DevConfSelectorVm {
    /**
     * Null while no template is picked; setting it picks one.
     */
    val selected: MutableProperty<RdDevConfiguration?>
    val devConfsBatched: BatchIterable<RdDevConfiguration>
}
