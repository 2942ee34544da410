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
    // Calls the factory once just to read its class, so the factory must be callable at
    // construction time and always return the same concrete type.
    val singleValuedType: KClass<out CFType> = singleCfType()::class
    // Calls the factory a second time, separate from the call above.
    val singleTypeOptionName: String = singleCfType().displayName

    // Passes a multiple factory that returns null, so this option never yields a multi-valued
    // type.
    class SingleOnly(
        newSingleCfType: () -> CFType,
        order: Int,
        description: String? = null,
        relatedCfTypes: List<KClass<*>> = listOf(newSingleCfType()::class)
    ) : TypeOption(newSingleCfType, { null }, order, description, { newSingleCfType() }, relatedCfTypes)

    class CanBeMultiple(
        newSingleCfType: () -> CFType,
        newMultipleCfType: () -> CFType,
        order: Int,
        description: String? = null,
        toSingleCfType: (CustomFieldVm) -> CFType = { newSingleCfType() },
        val toMultiValuedCfType: (CustomFieldVm) -> CFType = { newMultipleCfType() },
        relatedCfTypes: List<KClass<*>> = listOf(newSingleCfType()::class, newMultipleCfType()::class),
        adjustValueOnTypeChange: (CFValue, CFType) -> CFValue? = { _, _ -> null }

    ) : TypeOption(
        newSingleCfType,
        newMultipleCfType,
        order,
        description,
        toSingleCfType,
        relatedCfTypes,
        adjustValueOnTypeChange
    ) {
        // Fixed label, the same for every multi-capable option whatever its single type.
        val multiValuedTypeOptionName = "Multi-value"
    }
}
