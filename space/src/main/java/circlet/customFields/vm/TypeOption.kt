/*
 * Models a selectable custom-field type: factories for its single-valued and optional multi-valued
 * CFType, a sort order, and functions that derive the single-valued type from a CustomFieldVm and
 * adapt an existing value on type change. SingleOnly has no multi-valued form, while CanBeMultiple
 * supplies both forms.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import kotlin.reflect.KClass

sealed class TypeOption(
    val singleCfType: () -> CFType,
    val multipleCfType: () -> CFType?,
    val order: Int,
    val description: String?,
    val toSingleValuedCfType: (CustomFieldVm) -> CFType,
    val relatedCfTypes: List<KClass<*>>,
    val adjustValueOnTypeChange: (CFValue, CFType) -> CFValue? = { _, _ -> null }
) {
    // Both properties call singleCfType eagerly at construction, so the factory runs at least
    // twice per instance.
    val singleValuedType: KClass<out CFType> = singleCfType()::class
    val singleTypeOptionName: String = singleCfType().displayName

    // The multi-valued factory always yields null, and the view model is ignored when producing
    // the single type.
    class SingleOnly(
        type: () -> CFType,
        preferOrder: Int,
        description: String? = null,
        relatedCfTypes: List<KClass<*>> = listOf(type()::class)
    ) : TypeOption(type, { null }, preferOrder, description, { type() }, relatedCfTypes)

    // By default, relatedCfTypes lists the classes of both the single and multiple types, invoking
    // each factory once.
    class CanBeMultiple(
        singleType: () -> CFType,
        multipleType: () -> CFType,
        preferOrder: Int,
        description: String? = null,
        tryParseSingle: (CustomFieldVm) -> CFType = { singleType() },
        val toMultiValuedCfType: (CustomFieldVm) -> CFType = { multipleType() },
        obtainableTypes: List<KClass<*>> = listOf(singleType()::class, multipleType()::class),
        tryObtainValue: (CFValue, CFType) -> CFValue? = { _, _ -> null }

    ) : TypeOption(
        singleType,
        multipleType,
        preferOrder,
        description,
        tryParseSingle,
        obtainableTypes,
        tryObtainValue
    ) {
        val multiValuedTypeOptionName = "Multi-value"
    }
}
