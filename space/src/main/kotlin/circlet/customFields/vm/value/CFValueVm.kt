package circlet.customFields.vm.value

import circlet.client.api.fields.CFValue
import circlet.customFields.vm.CustomFieldVmEP
import circlet.platform.client.KCircletClient
import kotlin.reflect.KClass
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

/**
 * The view model of an editor of a value of [cfValueClass], made by the factory registered for that class.
 */
fun cfValueVm(
    cfValueClass: KClass<out CFValue>,
    lifetime: Lifetime,
    client: KCircletClient,
    cfParametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<CFValue>,
    valueChanged: (CFValue) -> Unit
): CFValueVm<*> {
    // The first registration for the class is used. An unregistered class fails at once with the
    // class's simple name, instead of giving no view model.
    val components = CustomFieldVmEP.extensions.find { it.cfValueClass == cfValueClass }
        ?: error("no value view model registered for ${cfValueClass.simpleName}")
    // Each factory is registered for its own value class, so it is called with a value of that class.
    @Suppress("UNCHECKED_CAST")
    val factory = components.valueVmFactory as (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<CFValue>, (CFValue) -> Unit) -> CFValueVm<*>
    // value and valueChanged are passed on as given; the registered factory's own value class is
    // what types them.
    return factory(lifetime, client, cfParametersVm, editorData, value, valueChanged)
}
