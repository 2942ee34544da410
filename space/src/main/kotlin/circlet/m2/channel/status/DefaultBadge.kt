package circlet.m2.channel.status

import circlet.client.api.ChannelStatusBadge

/**
 * The badge of a channel that the service has told no status of.
 */
fun defaultBadge(channelId: String): ChannelStatusBadge = ChannelStatusBadge(channelId)
