package circlet.client.api

/**
 * The kind of a chat channel.
 */
interface ChannelType {
    /**
     * The channel type's name as the channel's contacts carry it.
     */
    fun prefix(): String
}
