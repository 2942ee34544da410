package circlet.client.api

import circlet.common.permissions.RightStatus

/**
 * The new status of one right, by its code.
 */
data class RightUpdateDTO(val rightCode: String, val status: RightStatus)
