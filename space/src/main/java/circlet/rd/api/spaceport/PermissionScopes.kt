package circlet.rd.api.spaceport

import platform.db.annotations.OrderedEnum

/**
 * Each scope supplies the order number that OrderedEnum requires.
 */
enum class PermissionScopes(override val orderNumber: Int) : OrderedEnum {
    Organization(0),
    Project(1)
}
