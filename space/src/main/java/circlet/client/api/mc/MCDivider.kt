/*
 * Serializable divider element with no state and one shared instance.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data object MCDivider : MCElementDetails
