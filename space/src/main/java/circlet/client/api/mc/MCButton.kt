/*
 * Serializable button pairing a label, style and action; disabled defaults to null.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCButton(
    override val text: String,
    override val style: MessageButtonStyle?,
    val action: MCAction,
    override val disabled: Boolean? = null
) : MCBaseButton
