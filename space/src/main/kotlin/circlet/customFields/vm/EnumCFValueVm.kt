package circlet.customFields.vm

import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

// The view models of an editor of an enumeration field's value (one value or a list of them). The companions' create
// fit the registered value view model factories; the client is not needed.

class EnumCFValueVm(lifetime: Lifetime, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumCFValue?>, valueChanged: (EnumCFValue) -> Unit) :
    CFValueVm<EnumCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    companion object {
        /**
         * The client is taken only to match the registered factory's parameter list and is
         * dropped. The value stays typed to EnumCFValue, because cfValueVm calls the factory with
         * a value of the class it is registered for.
         */
        fun create(lifetime: Lifetime, client: KCircletClient, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumCFValue?>, valueChanged: (EnumCFValue) -> Unit) =
            EnumCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}

class EnumListCFValueVm(lifetime: Lifetime, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumListCFValue?>, valueChanged: (EnumListCFValue) -> Unit) :
    CFValueVm<EnumListCFValue>(lifetime, cfParametersVm, editorData, value, valueChanged) {
    companion object {
        /**
         * This is the same as for a single value. The client is dropped, and the value is typed to
         * EnumListCFValue for the list class's registration.
         */
        fun create(lifetime: Lifetime, client: KCircletClient, cfParametersVm: CFParametersVm?, editorData: CFEditorData, value: Property<EnumListCFValue?>, valueChanged: (EnumListCFValue) -> Unit) =
            EnumListCFValueVm(lifetime, cfParametersVm, editorData, value, valueChanged)
    }
}
