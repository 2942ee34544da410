/*
 * Deprecated two-state star flag, each state with a fixed OrderedEnum number.
 */
package circlet.common.star

import platform.db.annotations.OrderedEnum

@Deprecated("use boolean instead")
enum class StarStatus(override val orderNumber: Int) : OrderedEnum {
    Starred(0),
    Unstarred(1)
}
