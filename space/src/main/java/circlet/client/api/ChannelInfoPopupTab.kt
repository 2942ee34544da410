/*
 * Enumerates channel info popup tabs, each pairing a lookup key with its display title.
 */
package circlet.client.api

enum class ChannelInfoPopupTab(
    val tabKey: String,
    val tabTitle: String
) {
    Participants("participants", "Participants"),
    PinnedMessages("pinnedMessages", "Pinned Messages"),
    SharedMedia("sharedMedia", "Shared Media"),
    Subscriptions("subscriptions", "Subscriptions"),
    /**
     * Its title differs from its constant name.
     */
    PrivateFeedOptions("privateFeedOptions", "Settings");
}
