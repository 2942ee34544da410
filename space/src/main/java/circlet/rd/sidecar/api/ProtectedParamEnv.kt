/*
 * Serializable environment variable pairing a name with its value carried Base64-encoded.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProtectedParamEnv(val name: String, val valueBase64: String)
