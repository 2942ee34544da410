/*
 * Maps each custom field value class to the factories that build its view models, all held in one
 * extension point. The extension point's initializer registers the built-in value types, and
 * registerFactory adds one component per value class. Lookups such as cfParametersVm then match a
 * field's default value class against the registered components.
 */
package circlet.customFields.vm

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.UrlCFValue
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.customFields.vm.value.registerLocationCfVM
import circlet.customFields.vm.value.registerOpenEnumCfVM
import circlet.customFields.vm.value.registerOpenEnumListCfVM
import circlet.customFields.vm.value.registerProjectCfVM
import circlet.customFields.vm.value.registerTeamCfVM
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The block passed to createEP registers the built-in value types listed in
 * registerCustomFieldVmExtensions.
 */
private val customFieldVmEPDelegate = ExtensionsContainer.createEP<CustomFieldVmExtComponents>("Custom.Fields.VM") {
    registerCustomFieldVmExtensions()
}

/**
 * Default value view model factory used by registerFactory; it wraps the value property and change
 * callback in a plain CFValueVm, passing through the lifetime and the optional parameters view
 * model.
 */
fun <T : CFValue> createCfValueVm(
    lifetime: Lifetime,
    client: KCircletClient,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<T>,
    valueChanged: (T) -> Unit
): CFValueVm<T> =
    CFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)

/**
 * Each access reads the delegate's value rather than storing it in this property.
 */
val CustomFieldVmEP: ExtensionPoint<CustomFieldVmExtComponents> get() = customFieldVmEPDelegate.value

/**
 * The reified type parameter supplies the KClass key. For example,
 * registerFactory<DateCFValue>(coreCfTypeOptions.date) registers a component keyed by DateCFValue
 * with defaultCustomFieldVmExtFactory, no parameters factory and createCfValueVm.
 */
inline fun <reified TCfValue : CFValue> ExtensionPoint<CustomFieldVmExtComponents>.registerFactory(
    typeOption: TypeOption,
    noinline customFieldVmExtFactory: ((CustomFieldVm) -> CustomFieldVmExt)? = defaultCustomFieldVmExtFactory,
    noinline cfParametersVmFactory: ((CustomField) -> CFParametersVm)? = null,
    noinline valueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<Nothing>, (Any?) -> Unit) -> CFValueVm<*> = ::createCfValueVm
) {
    register(
        CustomFieldVmExtComponents(
            TCfValue::class,
            typeOption,
            valueVmFactory,
            customFieldVmExtFactory,
            cfParametersVmFactory
        )
    )
}

fun cfParametersVm(customField: CustomField): CFParametersVm? {
    val cfValueClass = customField.defaultValue::class
    // Matching uses KClass equality, so a subclass of a registered value class matches nothing,
    // and if several components share a class, find returns the first one registered. The result
    // is null when no component matches or the match has no parameters factory, as for
    // BooleanCFValue.
    return CustomFieldVmEP.extensions.find { it.cfValueClass == cfValueClass }
        ?.cfParametersVmFactory?.invoke(customField)
}

private fun ExtensionPoint<CustomFieldVmExtComponents>.registerCustomFieldVmExtensions() {
    // Single and list variants of a value type are registered as separate components but share one
    // type option, as with contact, enum, number, orgMember and text below.
    registerFactory<AutonumberCFValue>(coreCfTypeOptions.autonumber, ::AutonumberCustomFieldVmExt, autonumberCfParametersVmFactory)
    registerFactory<BooleanCFValue>(coreCfTypeOptions.checkbox)

    registerFactory<ContactCFValue>(coreCfTypeOptions.contact, ::ContactCustomFieldVmExt, contactCfParametersVmFactory)
    registerFactory<ContactListCFValue>(coreCfTypeOptions.contact, ::ContactListCustomFieldVmExt, contactCfParametersVmFactory)

    registerFactory<DateCFValue>(coreCfTypeOptions.date)
    registerFactory<DateTimeCFValue>(coreCfTypeOptions.dateTime)

    // Enum single and list values pass their own value view model creators in place of
    // createCfValueVm, together with a shared parameters factory.
    registerFactory<EnumCFValue>(
        coreCfTypeOptions.enum,
        ::EnumCustomFieldVmExt,
        enumCfParametersFactory,
        EnumCFValueVm::create
    )
    registerFactory<EnumListCFValue>(
        coreCfTypeOptions.enum,
        ::EnumListCustomFieldVmExt,
        enumCfParametersFactory,
        EnumListCFValueVm::create
    )

    registerFactory<IntCFValue>(coreCfTypeOptions.number)
    registerFactory<IntListCFValue>(coreCfTypeOptions.number)

    registerFactory<PercentageCFValue>(coreCfTypeOptions.percentage)
    registerFactory<ProfileCFValue>(coreCfTypeOptions.orgMember)
    registerFactory<ProfileListCFValue>(coreCfTypeOptions.orgMember)
    registerFactory<StringCFValue>(coreCfTypeOptions.text)
    registerFactory<StringListCFValue>(coreCfTypeOptions.text)
    registerFactory<UrlCFValue>(coreCfTypeOptions.url)

    registerFactory<FractionCFValue>(coreCfTypeOptions.fractionTypeOption)

    // The remaining value types are registered by helper extensions from the value package rather
    // than by direct registerFactory calls here.
    registerOpenEnumCfVM()
    registerOpenEnumListCfVM()

    registerLocationCfVM()

    registerProjectCfVM()

    registerTeamCfVM()
}
