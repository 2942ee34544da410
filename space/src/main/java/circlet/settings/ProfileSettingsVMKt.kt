/*
 * Holds the shared logger, the chat setting selectors treated as persisted, and a factory for the
 * profile settings view model.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers

internal val log = KLoggers.logger("ProfileSettingsVM")

internal val persistedSettings = setOf(
    ChatSettings.sendOnEnter.selector,
    ChatSettings.linkPasteOverText.selector,
    ChatSettings.dimMutedContacts.selector
)

/**
 * Named like a constructor, it just builds a ProfileSettingsVMImpl.
 */
fun ProfileSettingsVM(
    lifetime: Lifetime,
    client: KCircletClient,
    workspace: Workspace
): ProfileSettingsVMImpl =
    ProfileSettingsVMImpl(lifetime, client, workspace)
