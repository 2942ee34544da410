package circlet.client.api.metrics

import circlet.platform.metrics.product.ColumnValuePattern
import circlet.platform.metrics.product.ColumnValuePatternComponent
import circlet.platform.metrics.product.MetricsEvent

/**
 * The registry of the chat channel types, which gives the values of the chats' events' channel type column
 * (the types' prefixes).
 */
interface ChannelTypePrefixes : ColumnValuePatternComponent<String>

/**
 * The column's allowed values come from the ChannelTypePrefixes component, not from a fixed list
 * here.
 */
fun MetricsEvent.channelTypePrefix(): ColumnValuePattern<String> = component(ChannelTypePrefixes::class)
