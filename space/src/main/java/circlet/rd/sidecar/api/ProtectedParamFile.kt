/*
 * Serializable file pairing a mount path with its content carried Base64-encoded.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProtectedParamFile(val mountPath: String, val contentBase64: String)
