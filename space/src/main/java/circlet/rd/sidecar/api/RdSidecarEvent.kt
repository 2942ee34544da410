/*
 * Sealed base for serializable sidecar events; each subclass passes its eventType string.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class RdSidecarEvent(val eventType: String)
