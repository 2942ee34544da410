/*
 * A field-less marker type for the details of a channel-created item.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class M2ChannelCreatedItemDetails : M2ItemContentDetails
