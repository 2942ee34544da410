package runtime.x

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.debounce
import runtime.reactive.mutableProperty
import runtime.reactive.toProperty

/**
 * How long the text of a search field must stay unchanged before its debounced value follows.
 */
const val DEFAULT_SEARCH_DEBOUNCE_MS = 300

/**
 * A search field over [text]: the debounced value follows the text after [debounceDelay] ms without a change, at
 * once when the delay is 0.
 */
class XSearchFieldVMImpl(
    lifetime: Lifetime,
    debounceDelay: Int = DEFAULT_SEARCH_DEBOUNCE_MS,
    val text: MutableProperty<String>
) : XSearchFieldVM, MutableProperty<String> by text {

    constructor(lifetime: Lifetime, debounceDelay: Int = DEFAULT_SEARCH_DEBOUNCE_MS, initialText: String) :
        this(lifetime, debounceDelay, mutableProperty(initialText))

    /**
     * Takes the initial text before the delay, so the delay can be left out.
     */
    constructor(lifetime: Lifetime, initialValue: String, debounceDelay: Int = DEFAULT_SEARCH_DEBOUNCE_MS) :
        this(lifetime, debounceDelay, mutableProperty(initialValue))

    /**
     * A delay of 0 or less returns the text itself, so both always agree. Otherwise the debounced
     * value starts from the text as it is at construction.
     */
    override val debounced: Property<String> =
        if (debounceDelay <= 0) text
        else text.changes.debounce(debounceDelay).toProperty(lifetime, text.value)
}
