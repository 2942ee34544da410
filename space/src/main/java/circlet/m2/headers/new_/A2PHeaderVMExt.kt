/*
 * Header view-model extension for application channels: such a channel cannot be unsubscribed,
 * shows the channel info popup, and exposes its live content narrowed to application content.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContentApplication
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property

internal class A2PHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    override val lifetime: Lifetime = context.lifetime
    override var unsubscribable: Boolean = false
        private set
    override val hasChannelInfoPopup: Property<Boolean> = property(true)
    /**
     * The as? cast yields null while the live content is another type.
     */
    val content = derived {
        context.content.live as? M2ChannelContentApplication
    }
}
