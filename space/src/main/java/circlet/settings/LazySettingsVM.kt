/*
 * Stands in for a channel's SettingsVM without creating it. Until materialized is read, ready,
 * preferences and saved show fixed placeholder values; after that they follow the real view model
 * through flatMap. Reading state never builds the real view model, but every alterSetting call
 * does.
 */
package circlet.settings

import circlet.client.api.ChannelType
import circlet.client.api.NotificationFilter
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.ActionState
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap

class LazySettingsVM(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val subscribed: Boolean,
    private val type: ChannelType,
    override val channelId: String
) : ISettingsVM, Lifetimed {

    private val realSettingsVM = mutableProperty<SettingsVM?>(null)

    override val ready: Property<Boolean> = flatMap(realSettingsVM) {
        it?.ready ?: mutableProperty(true)
    }

    override val preferences: Property<SettingsVM.ChannelPreferencesOrDefaults> = flatMap(realSettingsVM) {
        // Placeholder preferences take the subscription from the constructor flag, use
        // ALL_MESSAGES as the filter, and set the remaining five flags to false.
        it?.preferences ?: mutableProperty(
            SettingsVM.ChannelPreferencesOrDefaults(
                subscribed,
                NotificationFilter.ALL_MESSAGES,
                false,
                false,
                false,
                false,
                false
            )
        )
    }

    override val saved: Property<ActionState?> = flatMap(realSettingsVM) {
        // Before materialization, saved reports Pending rather than null.
        it?.saved ?: mutableProperty<ActionState>(ActionState.Pending)
    }

    override fun alterSetting(
        subscribed: Boolean?,
        filter: NotificationFilter?,
        email: Boolean?,
        push: Boolean?,
        threadSubscribed: Boolean?
    ) {
        materialized.alterSetting(subscribed, filter, email, push, threadSubscribed)
    }

    override val materialized: SettingsVM
        get() {
            // The first access creates and stores the SettingsVM, which switches the three
            // flatMapped properties to it; later reads return that same instance.
            if (realSettingsVM.value == null) {
                realSettingsVM.value = SettingsVM(lifetime, workspace.client, workspace, type, channelId)
            }
            return realSettingsVM.value!!
        }
}
