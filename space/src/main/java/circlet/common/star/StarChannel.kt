/*
 * Deprecated star channels, each carrying a fixed order number for OrderedEnum.
 */
package circlet.common.star

import platform.db.annotations.OrderedEnum

@Deprecated("delete after DeleteStarChannelsMigration will be complete")
enum class StarChannel(override val orderNumber: Int) : OrderedEnum {
    All(0),
    Blogs(1),
    Schedules(2)
}
