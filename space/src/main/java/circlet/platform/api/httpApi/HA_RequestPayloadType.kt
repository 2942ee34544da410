/*
 * Marker interface for request payload kinds, marked for API serialization.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface HA_RequestPayloadType
