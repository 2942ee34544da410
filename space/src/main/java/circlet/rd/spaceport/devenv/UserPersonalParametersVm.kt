/*
 * Loads the current user's personal parameters through the client's personal-parameters service.
 * It also builds a creation dialog whose callback calls repeat() on that loading property, so the
 * list is fetched again when the dialog invokes it.
 */
package circlet.rd.spaceport.devenv

import circlet.platform.client.KCircletClient
import circlet.rd.api.impl.rdPersonalParametersService
import circlet.rd.api.spaceport.RdPersonalParameter
import runtime.reactive.RepeatableLoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.repeatableLoadingProperty

class UserPersonalParametersVm(
    ctx: VMCtx,
    private val client: KCircletClient
) : VMBase(ctx) {

    val userPersonalParameters: RepeatableLoadingProperty<List<RdPersonalParameter>> = repeatableLoadingProperty {
        client.api.rdPersonalParametersService().myParameters()
    }

    val creationDialogVm = PersonalParametersCreationDialogVm(ctx, client, {
        userPersonalParameters.repeat()
    })
}
