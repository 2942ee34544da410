package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * The documentation of an HTTP API element, with the help topic it links to, if any.
 */
@ApiSerializable
data class HA_Description(val text: String, val helpTopic: String?)
