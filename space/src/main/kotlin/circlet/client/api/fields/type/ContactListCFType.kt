package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a contact list custom field.
 */
@ApiSerializable
class ContactListCFType : CFType(contactCFTag, "Contact (multi-value)") {
    /**
     * Multi-valued, yet it reports CustomFieldType.CONTACT like the single kind, so only
     * multivalued() tells them apart.
     */
    override fun multivalued(): Boolean = true

    override fun cfValueKClass(): KClass<ContactListCFValue> = ContactListCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.CONTACT

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ContactListCFValue::class)

    /**
     * The empty value is an empty list, not null.
     */
    override fun emptyValue(): ContactListCFValue = ContactListCFValue(emptyList())

    /**
     * Filters with ContactCFFilter, the same class as the single-value type.
     */
    override fun emptyFilter(): ContactCFFilter = ContactCFFilter()

    override fun cfFilterDeserialize(stringValues: List<String>): ContactCFFilter = ContactCFFilter()
}
