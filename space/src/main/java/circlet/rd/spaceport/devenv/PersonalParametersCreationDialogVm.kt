/*
 * Holds the key and value typed into a parameter creation dialog and sends both to the
 * personal-parameters service. It passes the returned id to onCreate and then clears both fields.
 */
package circlet.rd.spaceport.devenv

import circlet.platform.client.KCircletClient
import circlet.rd.api.impl.rdPersonalParametersService
import circlet.rd.api.spaceport.RdCreatePersonalParameterRequest
import runtime.reactive.MutableProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

class PersonalParametersCreationDialogVm(ctx: VMCtx, private val client: KCircletClient, private val onCreate: (String) -> Unit) : VMBase(ctx) {
    val newParameterKey: MutableProperty<String> = mutableProperty("")
    val newParameterValue: MutableProperty<String> = mutableProperty("")

    /**
     * Both fields are read at call time. If the create call throws, onCreate and reset are
     * skipped, so the typed input stays.
     */
    suspend fun createParameter(): String {
        val service = client.api.rdPersonalParametersService()
        val id = service.create(RdCreatePersonalParameterRequest(newParameterKey.value, newParameterValue.value))
        onCreate(id)
        reset()
        return id
    }

    fun reset() {
        newParameterKey.value = ""
        newParameterValue.value = ""
    }
}
