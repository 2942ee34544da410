/*
 * Enumerates the causes of a chat scroll mode change, each exposing a text label through reason.
 * Most cases are singletons whose label is their own name. DelegatedJump also carries the root
 * message id, the originating reason, the focus mode and a thread controller. Other carries
 * whatever text the caller supplies.
 */
package circlet.m2.channel

internal sealed class ScrollModeChangeReason {

    abstract val reason: String

    object Jump : ScrollModeChangeReason() {
        override val reason: String
            get() = "Jump"

        /**
         * Plain object, so toString is overridden to print the label instead of the default class
         * name and hash.
         */
        override fun toString() = reason
    }

    data class DelegatedJump(
        val rootMessageId: String,
        val originalReason: ScrollModeChangeReason?,
        val mode: ChatScrollableMode.FocusMessage,
        val threadController: ChatScrollableController,
    ) : ScrollModeChangeReason() {
        /**
         * Computed once at construction; originalReason goes in through its toString, so a nested
         * Jump shows as "Jump" and null as "null".
         */
        override val reason: String = "DelegatedJump($rootMessageId, $originalReason)"
    }

    data object ExpandInlineThread : ScrollModeChangeReason() {
        override val reason: String
            get() = "ExpandInlineThread"
    }

    data object ExactOffset : ScrollModeChangeReason() {
        override val reason: String
            get() = "ExactOffset"
    }

    data object FailedFocus : ScrollModeChangeReason() {
        override val reason: String
            get() = "FailedFocus"
    }

    data object StickToBottom : ScrollModeChangeReason() {
        override val reason: String
            get() = "StickToBottom"
    }

    data object NewUnreadMessages : ScrollModeChangeReason() {
        override val reason: String
            get() = "NewUnreadMessages"
    }

    data object ResetParentFocusMessage : ScrollModeChangeReason() {
        override val reason: String
            get() = "ResetParentFocusMessage"
    }

    /**
     * toString returns only the caller's text instead of the data class form "Other(reason=...)".
     */
    data class Other(override val reason: String) : ScrollModeChangeReason() {
        override fun toString() = reason
    }
}
