/*
 * Turns mention email notifications on or off by writing the given flag to the workspace's
 * ChatSettings.mentionEmails profile setting.
 */
package circlet.settings

import circlet.client.api.ChatSettings
import circlet.workspaces.Workspace

internal class GlobalNotificationSettingsVMEnableMentionEmailNotificationsClosure(
    private val workspace: Workspace
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(enabled: Boolean) {
        workspace.profileSettings.alterSetting(ChatSettings.mentionEmails, enabled)
    }
}
