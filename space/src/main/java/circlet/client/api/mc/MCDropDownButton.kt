/*
 * Describes a serializable message button whose text, optional style and disabled flag come from
 * MCBaseButton, plus its dropdown items.
 */
package circlet.client.api.mc

import circlet.client.api.M2
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(cls = M2.Flags.DropdownButton::class)
data class MCDropDownButton(
    override val text: String,
    override val style: MessageButtonStyle?,
    val dropdownItems: List<MCButtonDropDownItem>,
    override val disabled: Boolean? = null
) : MCBaseButton
