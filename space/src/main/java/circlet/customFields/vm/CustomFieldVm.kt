/*
 * Backs the form for creating or editing a custom field. Name, description, type, multiplicity,
 * constraint, required flag, access and default value are reactive properties, seeded from an
 * existing field, else from a suggestion, else from text defaults. The selected type option picks
 * an extension from the factory map, and that extension's cfType drives both value editors. When
 * the type class changes, the default value is replaced by an adjusted or empty value. Validation
 * and pre-save work go through whichever extension is current.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.StringCFType
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFValueVm
import circlet.customFields.vm.value.CustomFieldEditorUsage
import circlet.customFields.vm.value.cfValueVm
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.client.KCircletClient

import kotlin.reflect.KClass

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.derived
import runtime.reactive.mapMutable
import runtime.reactive.mutableProperty
import runtime.reactive.setter
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class CustomFieldVm(
    val client: KCircletClient,
    val meProfile: TD_MemberProfile,
    override val lifetime: Lifetime,
    val extendedType: ExtendedType,
    val extendedTypeCFVmExt: ExtendedTypeCFVmExt?,
    val customField: CustomField?,
    private val suggestedCustomField: SuggestedCustomField?,
    val valueEditorKind: CFValueEditorKind,
    val typeOptions: List<TypeOption>,
    val customFieldVmExtFactories: Map<KClass<out CFValue>, (CustomFieldVm) -> CustomFieldVmExt>
) : Lifetimed {

    val id: String? = customField?.id

    val name = mutableProperty(customField?.name ?: "")

    val description = mutableProperty(customField?.description ?: "")

    /**
     * True only when there is no existing field, because id comes from customField.
     */
    val isNewRecord = id == null

    /**
     * For an existing field, the option whose relatedCfTypes contains the field's type class wins,
     * then the suggested option, then text; a new field skips straight to the suggested option,
     * then text.
     */
    val typeOption = mutableProperty(customField?.let {
        typeOptions.firstOrNull { option -> option.relatedCfTypes.contains(it.type::class) }
            ?: suggestedCustomField?.typeOption
            ?: coreCfTypeOptions.text
    } ?: suggestedCustomField?.typeOption ?: coreCfTypeOptions.text)

    val isMultivalued =
        mutableProperty(customField?.type?.multivalued() ?: false)

    val constraint = mutableProperty(customField?.constraint)
    val required = mutableProperty(customField?.required ?: false)
    val access = mutableProperty(customField?.access ?: AccessType.PUBLIC)

    /**
     * Nested property: the outer one holds which inner value property is current, so a type change
     * can install a fresh inner property instead of overwriting the old one.
     */
    private val defaultValueProp = mutableProperty(
        mutableProperty<CFValue>(
            customField?.defaultValue
                ?: suggestedCustomField?.typeOption?.singleCfType?.invoke()?.emptyValue()
                ?: StringCFType().emptyValue()
        )
    )

    val defaultValue get() = defaultValueProp.value // todo: сделать отдельный проперти
    /**
     * Re-derived each time a new inner default-value property is installed in defaultValueProp.
     */
    private val livePreviewValueProp = map(defaultValueProp) { it.mapMutable { value -> value } }
    private val livePreviewValue get() = livePreviewValueProp.value // todo: сделать отдельный проперти

    /**
     * The existing field's default-value class takes precedence over the option's type, and a
     * value class with no registered factory throws.
     */
    val cfVmExt: Property<CustomFieldVmExt> = map(typeOption) {
        val cfValueClass = customField?.defaultValue?.let { fieldDefaultValue -> fieldDefaultValue::class }
            ?: it.singleCfType.invoke().cfValueKClass()

        customFieldVmExtFactories.getOrElse(cfValueClass) {
            error("cfVmExtFactory not found for value class ${cfValueClass.simpleName}")
        }(this@CustomFieldVm)
    }

    /**
     * Follows the cfType of whichever extension is current, so it also switches when the type
     * option changes.
     */
    val cfType: Property<CFType> = flatMap(cfVmExt) { it.cfType }.apply {
        forEachWithPrevious(lifetime) { old, new ->
            if (old != null && new::class != old::class) {
                val adjustValue = typeOption.value.adjustValueOnTypeChange(defaultValue.value, new)
                // the default value gets a fresh property holding the adjusted value
                defaultValueProp.value = mutableProperty(adjustValue ?: new.emptyValue())

                // A constraint is kept only while the type tag stays the same.
                if (new.tag != old.tag)
                    constraint.value = null
            }
        }
    }

    /**
     * Rebuilt whenever an input read through getLive changes; the editor edits the current
     * default-value property labelled "Default", and it receives access, which the preview leaves
     * null.
     */
    private val defaultValueVmDerived = derived {
        val cfEditorData = CFEditorData(
            id,
            extendedType,
            customField?.scope,
            getLive(cfVmExt).cfType.value,
            "Default",
            null,
            getLive(constraint),
            getLive(required),
            getLive(access),
            null,
            CustomFieldEditorUsage.DEFAULT_VALUE
        )
        cfValueVm(
            cfEditorData.type.cfValueKClass(),
            lifetime,
            client,
            getLive(cfVmExt).cfParametersVm(),
            cfEditorData,
            defaultValue,
            defaultValue.setter
        )
    }
    val defaultValueVm = defaultValueVmDerived.mapMutable { it }

    /**
     * Shows the field as users would see it, using the live name and description and a snapshot of
     * the default value taken when the editor is built.
     */
    private val livePreviewValueVmDerived = derived {
        val cfEditorData = CFEditorData(
            id,
            extendedType,
            customField?.scope,
            getLive(cfVmExt).cfType.value,
            getLive(name),
            getLive(description),
            getLive(constraint),
            getLive(required),
            null,
            defaultValue.value,
            CustomFieldEditorUsage.LIVE_PREVIEW
        )

        cfValueVm(
            cfEditorData.type.cfValueKClass(),
            lifetime,
            client,
            getLive(cfVmExt).cfParametersVm(),
            cfEditorData,
            livePreviewValue,
            livePreviewValue.setter
        )
    }
    val livePreviewValueVm = livePreviewValueVmDerived.mapMutable { it }

    init {
        // Runs after every property above is initialised, so the suggestion hook can set any of
        // them; existing fields never get suggestions.
        if (customField == null) {
            suggestedCustomField?.suggest?.invoke(this)
        }
    }

    fun validate() {
        cfVmExt.value.validate()
    }

    fun processBeforeSave() {
        cfVmExt.value.processBeforeSave()
    }

    /**
     * Writes the empty value of the current type into the current default-value property rather
     * than replacing the property.
     */
    fun resetDefaultValue() {
        defaultValue.value = cfType.value.emptyValue()
    }
}
