/*
 * A field-less marker type for the details of a channel-restored item.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class M2ChannelRestoredItemDetails : M2ItemContentDetails
