package circlet.client.api

/**
 * The kind of a chat channel.
 */
interface ChannelType
