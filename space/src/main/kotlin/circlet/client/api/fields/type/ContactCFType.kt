package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CustomFieldType
import circlet.platform.api.serialization.ApiSerializable
import kotlin.reflect.KClass

/**
 * The type of a contact custom field.
 */
@ApiSerializable
class ContactCFType : CFType(contactCFTag, "Contact") {
    /**
     * Single-valued. ContactListCFType is the multi-value kind with the same tag and
     * CustomFieldType.CONTACT.
     */
    override fun multivalued(): Boolean = false

    override fun cfValueKClass(): KClass<ContactCFValue> = ContactCFValue::class

    override fun customFieldType(): CustomFieldType = CustomFieldType.CONTACT

    override fun cfInputValueKClasses(): List<KClass<out CFInputValue>> = listOf(ContactCFValue::class)

    /**
     * The empty value holds a null contact.
     */
    override fun emptyValue(): ContactCFValue = ContactCFValue(null)

    override fun emptyFilter(): ContactCFFilter = ContactCFFilter()

    /**
     * stringValues is not read, so every deserialized filter is an empty ContactCFFilter.
     */
    override fun cfFilterDeserialize(stringValues: List<String>): ContactCFFilter = ContactCFFilter()
}
