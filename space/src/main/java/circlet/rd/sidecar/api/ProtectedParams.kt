/*
 * Groups protected files and environment variables into one serializable payload.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProtectedParams(
    val files: List<ProtectedParamFile>,
    val envVariables: List<ProtectedParamEnv>
)
