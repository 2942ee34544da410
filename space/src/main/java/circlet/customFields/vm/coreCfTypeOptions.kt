/*
 * Defines the fixed set of custom-field type options, each a TypeOption that makes new CF types
 * through factory lambdas and carries a preferOrder rank. SingleOnly options have one type
 * factory. CanBeMultiple options pair a single type with a list type and add a tryObtainValue
 * lambda. That lambda converts an existing value when a field switches between the single and list
 * forms, and returns null when nothing can be carried over. The enum option also covers open
 * enums, through obtainableTypes and its extra factories.
 */
package circlet.customFields.vm

import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.ContactCFType
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue

/**
 * Each option is a property of this singleton, so it is built once and shared. The inline type
 * lambdas create a new CF type object on every call.
 */
object coreCfTypeOptions {

    val text = TypeOption.CanBeMultiple(
        singleType = CoreCfTypeOptionsTextClosure,
        multipleType = CoreCfTypeOptionsTextClosure2,
        preferOrder = 1,
        tryObtainValue = { oldValue, newType ->
            when {
                // Going from single to list wraps the one value, so "a" becomes ["a"]. A null
                // string gives null, and no value is carried over.
                oldValue is StringCFValue && newType is StringListCFType -> oldValue.value?.let { StringListCFValue(listOf(it)) }
                // Going from list to single keeps only the first element, so ["a", "b"] becomes
                // "a" and "b" is dropped. An empty list gives null.
                oldValue is StringListCFValue && newType is StringCFType -> oldValue.values.firstOrNull()?.let { StringCFValue(it) }
                else -> null
            }
        }
    )

    /**
     * Integers follow the same single/list conversion as text: 7 becomes [7], [3, 5] becomes 3,
     * and a null or empty source gives null.
     */
    val number = TypeOption.CanBeMultiple(
        singleType = { IntCFType() },
        multipleType = { IntListCFType() },
        preferOrder = 2,
        tryObtainValue = { oldValue, newType ->
            when {
                oldValue is IntCFValue && newType is IntListCFType -> oldValue.value?.let { IntListCFValue(listOf(it)) }
                oldValue is IntListCFValue && newType is IntCFType -> oldValue.values.firstOrNull()?.let { IntCFValue(it) }
                else -> null
            }
        }
    )

    /**
     * Any of the four enum value kinds is first flattened to a list and then rebuilt for the
     * target type. For example, an OpenEnumListCFValue of [x, y] turned into EnumCFType gives
     * EnumCFValue(x). An empty source still yields a value, EnumCFValue(null) or an empty list
     * value, rather than null. Only a target outside the four enum types returns null.
     */
    val enum = TypeOption.CanBeMultiple(
        singleType = { EnumCFType(emptyList()) },
        multipleType = { EnumListCFType(emptyList()) },
        preferOrder = 3,
        tryParseSingle = { EnumCFType(emptyList()) },
        toMultiValuedCfType = { EnumListCFType(emptyList()) },
        obtainableTypes = listOf(EnumCFType::class, EnumListCFType::class, OpenEnumCFType::class, OpenEnumListCFType::class),
        tryObtainValue = { oldValue, newType ->
            // Carry the selected enum values over between the single/list and closed/open enum kinds
            val data = when (oldValue) {
                is EnumCFValue -> listOfNotNull(oldValue.value)
                is EnumListCFValue -> oldValue.values
                is OpenEnumCFValue -> listOfNotNull(oldValue.value)
                is OpenEnumListCFValue -> oldValue.values
                else -> emptyList()
            }
            when (newType) {
                is EnumCFType -> EnumCFValue(data.firstOrNull())
                is EnumListCFType -> EnumListCFValue(data)
                is OpenEnumCFType -> OpenEnumCFValue(data.firstOrNull())
                is OpenEnumListCFType -> OpenEnumListCFValue(data)
                else -> null
            }
        }
    )

    /**
     * SingleOnly options like this one are given no tryObtainValue, so no value conversion is
     * defined here for them.
     */
    val checkbox = TypeOption.SingleOnly(
        type = { BooleanCFType() },
        preferOrder = 4
    )

    val date = TypeOption.SingleOnly(
        type = { DateCFType() },
        preferOrder = 5
    )

    val dateTime = TypeOption.SingleOnly(
        type = { DateTimeCFType() },
        preferOrder = 6
    )

    val percentage = TypeOption.SingleOnly(
        type = { PercentageCFType() },
        preferOrder = 7
    )

    /**
     * Conversion goes through the profile and profiles properties. One profile becomes a
     * one-element list, a list keeps only its first profile, and a null or empty source gives
     * null.
     */
    val orgMember = TypeOption.CanBeMultiple(
        singleType = { ProfileCFType() },
        multipleType = { ProfileListCFType() },
        preferOrder = 8,
        tryObtainValue = { oldValue, newType ->
            when {
                oldValue is ProfileCFValue && newType is ProfileListCFType -> oldValue.profile?.let { ProfileListCFValue(listOf(it)) }
                oldValue is ProfileListCFValue && newType is ProfileCFType -> oldValue.profiles.firstOrNull()?.let { ProfileCFValue(it) }
                else -> null
            }
        }
    )

    val team = TypeOption.SingleOnly(
        type = CoreCfTypeOptionsTeamClosure,
        preferOrder = 9
    )

    val location = TypeOption.SingleOnly(
        type = { LocationCFType() },
        preferOrder = 10
    )

    val project = TypeOption.SingleOnly(
        type = CoreCfTypeOptionsProjectClosure,
        preferOrder = 11
    )

    val url = TypeOption.SingleOnly(
        type = CoreCfTypeOptionsUrlClosure,
        preferOrder = 12
    )

    /**
     * The preferOrder ranks are not contiguous: they run 1 to 12, then 14, 15 and 17.
     */
    val fractionTypeOption = TypeOption.SingleOnly(
        type = { FractionCFType() },
        preferOrder = 14
    )

    val autonumber = TypeOption.SingleOnly(
        type = { AutonumberCFType() },
        preferOrder = 15
    )

    val contact = TypeOption.CanBeMultiple(
        singleType = { ContactCFType() },
        multipleType = { ContactListCFType() },
        preferOrder = 17,
        tryObtainValue = { oldValue, newType ->
            when {
                // Contacts use the same rule: a single value is wrapped in a one-item list, a list
                // keeps only its first entry, and a null or empty source gives null.
                oldValue is ContactCFValue && newType is ContactListCFType -> oldValue.value?.let { ContactListCFValue(listOf(it)) }
                oldValue is ContactListCFValue && newType is ContactCFType -> oldValue.values.firstOrNull()?.let { ContactCFValue(it) }
                else -> null
            }
        }
    )
}
