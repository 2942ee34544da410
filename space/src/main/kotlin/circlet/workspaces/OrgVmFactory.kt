package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * The organisation on [server] that [client] is signed in to, for [lifetime].
 */
fun OrgVm(lifetime: Lifetime, server: String, settings: AppSettings?, client: KCircletClient): OrgVm =
    OrgVmImpl(lifetime, server, settings, client)
