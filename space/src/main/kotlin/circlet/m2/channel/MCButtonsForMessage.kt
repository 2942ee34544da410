package circlet.m2.channel

import circlet.client.api.ActionExecutionDataContextMessage
import circlet.client.api.mc.MCBaseButton
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.getAllButtons
import circlet.m2.mc.MCBaseButtonVM
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * The view models of the buttons of a constructed message ([MCMessage]) as it changes: each is made when first asked
 * for and kept while the message shows its button; one the message no longer shows is terminated. A button's server
 * action runs in the context of a message.
 */
class MCButtonsForMessage(
    override val lifetime: LifetimeSource,
    client: KCircletClient,
    apiVersionsVm: ApiVersionsVm,
    private val message: Property<ChannelItemModel>
) : Lifetimed {
    private val factory = MCBaseButtonVM.factory(ActionExecutionDataContextMessage(), client, apiVersionsVm)

    private val buttonVms: MutableMap<MCBaseButton, MCBaseButtonVM> = mutableMapOf()

    init {
        message.forEach(lifetime) { current ->
            val shown = current.buttons()
            buttonVms.keys.filter { it !in shown }.forEach { buttonVms.remove(it)?.terminate() }
        }
    }

    /**
     * The view model of [button]; null when the message does not show it.
     */
    fun getButtonVm(button: MCBaseButton): MCBaseButtonVM? {
        if (button !in message.value.buttons()) return null
        return buttonVms.getOrPut(button) { factory(button, lifetime) }
    }

    private fun ChannelItemModel.buttons(): List<MCBaseButton> = (details as? MCMessage)?.getAllButtons().orEmpty()
}
