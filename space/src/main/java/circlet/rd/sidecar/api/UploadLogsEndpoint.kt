/*
 * Serializable log upload target: a URL plus header pairs, where a name may repeat.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UploadLogsEndpoint(val url: String, val headers: List<Pair<String, String>>)
