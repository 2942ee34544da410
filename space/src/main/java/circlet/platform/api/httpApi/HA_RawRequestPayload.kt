/*
 * Request payload type holding only the list of accepted MIME types.
 */
package circlet.platform.api.httpApi

data class HA_RawRequestPayload(val allowedMimeTypes: List<String>) : HA_RequestPayloadType
