package circlet.m2.message

import runtime.reactive.Property
import runtime.reactive.property

/**
 * A tag shown on a chat message: to-do, pinned, saved, ...; [type] tells its kind. A tag that can be done (a to-do)
 * tells whether it is [resolved]; null for the others.
 */
interface MessageTag {
    val type: ChatMessageTagType

    /**
     * The default returns a new property holding null on each read, for tags that cannot be done.
     */
    val resolved: Property<Boolean?>
        get() = property(null)
}
