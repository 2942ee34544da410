/*
 * Describes a single-valued team custom field type that uses TeamCFValue for values and
 * TeamCFInputValue as its only input class. It supplies an empty value holding null and an empty
 * filter, and it builds filters either from one value or from a list of strings.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

@ApiSerializable
class TeamCFType : CFType(teamCFTag, "Team") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<TeamCFValue> = TeamCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.TEAM

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(TeamCFInputValue::class)

    override fun emptyValue(): TeamCFValue = TeamCFValue(null)

    override fun emptyFilter(): TeamCFFilter = TeamCFFilter(emptyList())

    /**
     * Uses the value directly if it is a TeamCFInputValue and otherwise tries its input form.
     * Returns null when neither cast succeeds.
     */
    override fun singletonFilter(filterValue: CFValue): TeamCFFilter? = (filterValue as? TeamCFInputValue ?: filterValue.asInput() as? TeamCFInputValue)?.let {
        TeamCFFilter(listOf(it))
    }

    override fun cfFilterDeserialize(stringValues: List<String>): TeamCFFilter = cfDeserialize(::TeamCFFilter, stringValues, ::TeamCFInputValue) { it }
}
