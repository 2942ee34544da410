package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a profile list custom field.
 */
@ApiSerializable
class ProfileListCFType : CFType(profileCFTag, "Member (multi-value)") {
    override fun multivalued(): Boolean = true

    override fun cfValueKClass(): KClass<ProfileListCFValue> = ProfileListCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.PROFILE

    /**
     * ProfileListCFValue is not a CFInputValue, so input has to come as ProfileListCFInputValue.
     */
    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ProfileListCFInputValue::class)

    /**
     * The empty value lists no profiles.
     */
    override fun emptyValue(): ProfileListCFValue = ProfileListCFValue(emptyList())

    /**
     * Shares ProfileCFFilter with ProfileCFType, so single and list member fields filter alike,
     * starting from no profiles.
     */
    override fun emptyFilter(): ProfileCFFilter = ProfileCFFilter(emptyList())

    override fun cfFilterDeserialize(stringValues: List<String>): ProfileCFFilter = ProfileCFFilter.deserialize(stringValues)
}
