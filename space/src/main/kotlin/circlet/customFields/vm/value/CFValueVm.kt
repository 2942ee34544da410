package circlet.customFields.vm.value

import circlet.client.api.fields.CFValue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The view model of an editor of a custom field's value: the field's [editorData] and parameters, its [value]
 * (none while unset) and [valueChanged], called with each value the editor sets.
 */
open class CFValueVm<T : CFValue>(
    final override val lifetime: Lifetime,
    val cfParametersVm: CFParametersVm?,
    val editorData: CFEditorData,
    val value: Property<T?>,
    val valueChanged: (T) -> Unit
) : Lifetimed {
    /**
     * The value of the field; an unset one is the empty value of the field's type.
     */
    val fieldValue: Property<T> = map(value) { v ->
        @Suppress("UNCHECKED_CAST")
        v ?: editorData.type.emptyValue() as T
    }
}
