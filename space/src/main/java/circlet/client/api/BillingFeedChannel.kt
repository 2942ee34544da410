/*
 * Describes the billing feed chat channel. It has no threads, is always read-only, shows a fixed
 * name and reports BillingFeed as its type. Only notificationDefaults varies between instances.
 */
package circlet.client.api

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class BillingFeedChannel(
    override val notificationDefaults: ChannelSpecificDefaults?
) : M2ChannelContentInfo, M2ChannelContactInfo {

    @Deprecated("See base method")
    override val canHaveThreads: Boolean get() = false

    @Deprecated("See base method")
    override fun isReadOnly(resolver: RefResolver?): Boolean = true

    @Deprecated("See base method")
    override fun name(context: ContactInfoContext): String = "Space Billing"

    /**
     * Each call builds a new BillingFeed instance.
     */
    override fun channelType(): BillingFeed {
        return BillingFeed()
    }
}
