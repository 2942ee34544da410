package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a location custom field.
 */
@ApiSerializable
class LocationCFType : CFType(locationCFTag, "Location") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<LocationCFValue> = LocationCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.LOCATION

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(LocationCFInputValue::class)

    /**
     * LocationCFValue does not implement CFInputValue, so input has to come as
     * LocationCFInputValue.
     */
    override fun emptyValue(): LocationCFValue = LocationCFValue()

    override fun emptyFilter(): LocationCFFilter = LocationCFFilter()

    /**
     * The stored strings are not read; every call gives the same filter as emptyFilter, whatever
     * was stored.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): LocationCFFilter = LocationCFFilter()
}
