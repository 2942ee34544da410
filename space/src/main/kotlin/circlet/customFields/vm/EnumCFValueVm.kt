package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The values an enumeration field's value editor chooses from: those of the field's parameters, else those of its
 * type.
 */
private fun enumOptions(cfParametersVm: CFParametersVm?, editorData: CFEditorData): List<CFEnumValue> =
    (cfParametersVm as? EnumCFParametersVm)?.fixedEnumCfParameters?.values ?: enumValues(editorData.type)

/**
 * The view model of an editor of an enumeration field's value, with the [options] to choose from.
 */
class EnumCFValueVm(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<EnumCFValue?>,
    valueChanged: (EnumCFValue) -> Unit
) : CFValueVm<EnumCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    val options: List<CFEnumValue> = enumOptions(cfParametersVm, editorData)

    companion object {
        /**
         * Fits the registered value view model factories; the client is not needed.
         */
        fun create(
            lifetime: Lifetime,
            client: KCircletClient,
            cfParametersVm: CFParametersVm?,
            editorData: CFEditorData,
            value: Property<EnumCFValue?>,
            valueChanged: (EnumCFValue) -> Unit
        ): EnumCFValueVm = EnumCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}

/**
 * The view model of an editor of an enumeration list field's value, with the [options] to choose from.
 */
class EnumListCFValueVm(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<EnumListCFValue?>,
    valueChanged: (EnumListCFValue) -> Unit
) : CFValueVm<EnumListCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    val options: List<CFEnumValue> = enumOptions(cfParametersVm, editorData)

    companion object {
        /**
         * Fits the registered value view model factories; the client is not needed.
         */
        fun create(
            lifetime: Lifetime,
            client: KCircletClient,
            cfParametersVm: CFParametersVm?,
            editorData: CFEditorData,
            value: Property<EnumListCFValue?>,
            valueChanged: (EnumListCFValue) -> Unit
        ): EnumListCFValueVm = EnumListCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}
