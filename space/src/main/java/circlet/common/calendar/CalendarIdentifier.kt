/*
 * Identifies a calendar either as the single personal calendar or by a string id, usable as an API
 * identifier and a stored value.
 */
package circlet.common.calendar

import circlet.platform.api.annotations.HttpApiIdentifier
import platform.db.annotations.DbSerializable

@HttpApiIdentifier
@DbSerializable
sealed class CalendarIdentifier {
    @HttpApiIdentifier.Const("personal")
    @DbSerializable
    object PersonalCalendar : CalendarIdentifier() {
        override fun toString(): String = "personal"
    }

    @HttpApiIdentifier.Var(prefixRequired = false)
    @DbSerializable
    data class Id(val id: String) : CalendarIdentifier() {
        /**
         * Prefixes the id, so Id("abc") prints as id:abc.
         */
        override fun toString(): String = "id:$id"
    }
}
