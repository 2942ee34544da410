package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The text of a search field, with its [debounced] value: the text once typing has paused.
 */
interface XSearchFieldVM : MutableProperty<String> {
    /**
     * Lags behind the text while typing goes on.
     */
    val debounced: Property<String>
}
