package circlet.permissions.rightsList

import circlet.client.api.RightDescriptorDTO
import circlet.common.permissions.RightStatus

/**
 * A right as a rights list shows it: whether it starts [enabled], its [status] where the list shows one, and whether
 * it can be changed.
 */
class RightDescriptorDTOWithState(
    val right: RightDescriptorDTO,
    val enabled: Boolean,
    val status: RightStatus?,
    val editable: Boolean
)
