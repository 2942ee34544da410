package circlet.permissions

import circlet.platform.client.KCircletClient
import circlet.workspaces.OrgSettingsVm
import libraries.coroutines.extra.Lifetime

/**
 * The rights of the user [meId] in the organisation [client] is signed in to, for [lifetime].
 */
fun permissionsVm(lifetime: Lifetime, meId: String, client: KCircletClient, orgSettings: OrgSettingsVm?): PermissionsVm =
    PermissionsVmImpl(lifetime, meId, client, orgSettings)
