package circlet.customFields.vm

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The view model of an editor of an enumeration field's value, with the [options] to choose from: the values of
 * the field's parameters, else those of its type.
 */
open class EnumOptionsCFValueVm<T : CFValue>(
    lifetime: Lifetime,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<T?>,
    valueChanged: (T) -> Unit
) : CFValueVm<T>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    val options: List<CFEnumValue> =
        (cfParametersVm as? EnumCFParametersVm)?.fixedEnumCfParameters?.values ?: enumValues(editorData.type)
}

// The companions' create fit the registered value view model factories; the client is not needed.

class EnumCFValueVm(lifetime: Lifetime, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumCFValue?>, valueChanged: (EnumCFValue) -> Unit) :
    EnumOptionsCFValueVm<EnumCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    companion object {
        fun create(lifetime: Lifetime, client: KCircletClient, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumCFValue?>, valueChanged: (EnumCFValue) -> Unit) =
            EnumCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}

class EnumListCFValueVm(lifetime: Lifetime, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumListCFValue?>, valueChanged: (EnumListCFValue) -> Unit) :
    EnumOptionsCFValueVm<EnumListCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    companion object {
        fun create(lifetime: Lifetime, client: KCircletClient, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumListCFValue?>, valueChanged: (EnumListCFValue) -> Unit) =
            EnumListCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}
