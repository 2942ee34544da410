/*
 * Serializable record of one file path and its change code string.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FileChange(val path: String, val changeCode: String)
