/*
 * Tells whether a channel type is muted under the workspace's chat notification schemes. Each
 * scheme's matching channel types are paired with notification defaults read live from profile
 * settings. isChannelTypeMuted wraps that map in a predicate that is true only for the Mute level.
 * Instances are created asynchronously through viewModelAsync, which loads the scheme within the
 * given lifetime.
 */
package circlet.m2.contacts2

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.settings.ChatNotificationSchemeCache
import circlet.vm.async
import circlet.vm.toLoadedProperty
import circlet.workspaces.Workspace
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ContactMuteProvider private constructor(
    val scheme: Property<List<ChatNotificationSchemeCache.ChatNotificationSchemeVM>?>,
    private val workspace: Workspace,
    override val lifetime: Lifetime
) : Lifetimed {

    private val channelTypeToGroupDefaults: Property<Map<String, ChatGroupNotificationDefaults>> =
        derived {
            // A null scheme list yields an empty map. If two schemes match the same channel type,
            // toMap keeps the later scheme's defaults.
            getLive(scheme).orEmpty()
                .flatMap { schemeVm ->
                    schemeVm.matchingChannelTypes.map {
                        it to getLive(workspace.profileSettings.getProperty(schemeVm.notificationDefaultsSetting))
                    }
                }
                .toMap()
        }


    val isChannelTypeMuted: Property<(String) -> Boolean> = derived {
        val channelTypeToGroupDefaults = getLive(channelTypeToGroupDefaults)
        // A channel type missing from the map counts as not muted.
        return@derived { channelType: String ->
            channelTypeToGroupDefaults[channelType]?.level == ChatNotificationLevel.Mute
        }
    }

    companion object {
        fun viewModelAsync(lifetime: Lifetime, workspace: Workspace): Deferred<ContactMuteProvider> {
            return lifetime.async {
                ContactMuteProvider(
                    workspace.chatVm.notificationScheme.scheme.toLoadedProperty(lifetime),
                    workspace,
                    lifetime
                )
            }
        }
    }
}
