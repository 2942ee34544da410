package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * Where a channel's scrollable list is to stay: its current [mode] with the reason it was set and whether
 * the server asked for it. A channel starts in the mode it was opened with; jumps, inline threads and new
 * messages change it through [setMode].
 */
class ChatScrollableController(
    override val lifetime: Lifetime,
    initialMode: ChatScrollableMode,
    contact: ChatContactRecord?
) : Lifetimed {

    /**
     * Named after the contact key, so each channel's scroll changes log apart; without a contact
     * the name is "ChatScrollableController(null)".
     */
    private val log: KLogger = KLoggers.logger(
        ChatScrollableControllerSpecialInlinedLoggerClosure("ChatScrollableController(${contact?.key})")
    )

    /**
     * The opening mode has no reason and was not asked for by the server.
     */
    private val currentMode: MutableProperty<ScrollModeWithChangeReason> =
        mutableProperty(ScrollModeWithChangeReason(initialMode, null, false))

    /**
     * A read-only view of the same property.
     */
    internal val modeWithReason: Property<ScrollModeWithChangeReason> get() = currentMode

    /**
     * Exposes the mode alone; the reason and the server flag are read through modeWithReason.
     */
    val mode: Property<ChatScrollableMode> = map(currentMode) { it.mode }

    /**
     * Replaces the value on every call, even when the mode is unchanged, so each call records its
     * reason.
     */
    internal fun setMode(mode: ChatScrollableMode, reason: ScrollModeChangeReason?, serverRequest: Boolean = false) {
        val next = ScrollModeWithChangeReason(mode, reason, serverRequest)
        log.debug { "Scroll mode $next" }
        currentMode.value = next
    }
}
