package circlet.m2.headers.new_

import runtime.reactive.Property

/**
 * What a channel's header offers for its channel type. A header without an extension reads the
 * defaults through the `...OrDefault` accessors, which match the defaults here.
 */
interface ChannelHeaderVMExt {
    @Deprecated("Should be managed through ChatPermissions. Left for compatibility")
    val showMembersCounter: Boolean get() = false

    @Deprecated("Should be managed through ChatPermissions. Left for compatibility")
    val hasPinnedMessages: Boolean get() = false

    /**
     * True by default: a channel may be left unless an extension says otherwise.
     */
    val unsubscribable: Boolean get() = true

    val unsubscribeWithConfirmation: Property<Boolean>? get() = null

    val hasChannelInfoPopup: Property<Boolean>? get() = null

    /**
     * Off by default; an extension must turn shared media on.
     */
    val hasSharedMedia: Boolean get() = false

    val hasNotificationSettings: Boolean get() = true
}
