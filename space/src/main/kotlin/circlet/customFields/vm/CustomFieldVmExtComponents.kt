package circlet.customFields.vm

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.platform.client.KCircletClient
import kotlin.reflect.KClass
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * What is registered for a custom field's value class: its type option, the factory of its value editors' view
 * model (called with the value of that class and its setter), the factory of its extension of the field's view
 * model and the factory of its parameters, where it has them.
 */
class CustomFieldVmExtComponents(
    val cfValueClass: KClass<out CFValue>,
    val typeOption: TypeOption,
    val valueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<Nothing>, (Any?) -> Unit) -> CFValueVm<*>,
    val customFieldVmExtFactory: ((CustomFieldVm) -> CustomFieldVmExt)?,
    val cfParametersVmFactory: ((CustomField) -> CFParametersVm)?
)
