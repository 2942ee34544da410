package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a profile custom field.
 */
@ApiSerializable
class ProfileCFType : CFType(profileCFTag, "Member") {
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<ProfileCFValue> = ProfileCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.PROFILE

    /**
     * ProfileCFValue holds a Ref and is not a CFInputValue; input names the profile by
     * ProfileIdentifier instead.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ProfileCFInputValue::class)

    /**
     * The empty value has no profile set.
     */
    override fun emptyValue(): ProfileCFValue = ProfileCFValue(null)

    override fun emptyFilter(): ProfileCFFilter = ProfileCFFilter(emptyList())

    /**
     * Filters are shared with ProfileListCFType.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): ProfileCFFilter = ProfileCFFilter.deserialize(stringValues)
}
