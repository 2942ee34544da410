/*
 * Declares the applications HTTP API for UI extensions. An application reads its extensions per
 * permission context and publishes its own list for a context. The UI it contributes can be
 * switched on or off in a context, either for everybody or just for the calling user. The methods
 * are suspend declarations without bodies; their annotations carry the route, display name and doc
 * text, and for the switches that affect everybody, the required rights. Two more methods add and
 * remove a chat bot; they have no route annotation and are gated only by a flag from the nested
 * Flags group.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextIdentifier
import circlet.common.permissions.AdminChannel
import circlet.common.permissions.NsAdmin
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(resource = "applications")
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
interface ApplicationUiExtensions : Api {
    /**
     * The path carries the application in its {application} placeholder, while contextIdentifier
     * is a plain, non-null parameter.
     */
    @Rest.Query("{application}/ui-extensions", displayName = "Get UI extensions")
    @HttpApiDoc(doc = """Get UI extensions supported by the application in specified context. Omit contextIdentifier to get UI extensions in all contexts""")
    @DefaultParameterValues(params = [])
    suspend fun getUiExtensions(
        application: ApplicationIdentifier,
        contextIdentifier: PermissionContextIdentifier
    ): List<AppUiExtensionApi>

    /**
     * There is no application parameter or path placeholder, so the target is the caller itself,
     * which the doc names as the only one allowed to set its extensions.
     */
    @Http.Patch("ui-extensions", displayName = "Set UI extensions")
    @HttpApiDoc(doc = """Set UI extensions supported by the calling application in specified context. Only the application itself can set its extensions.""")
    @DefaultParameterValues(params = [])
    suspend fun setUiExtensions(contextIdentifier: PermissionContextIdentifier, extensions: List<AppUiExtensionIn>)

    /**
     * The three rights classes line up with the doc's three kinds of context: global, project and
     * channel. Enabling for everybody leaves each user's own choice in place.
     */
    @Http.Patch("{application}/ui-extensions/enable-for-everybody", displayName = "Enable application UI")
    @HttpApiDoc(doc = """Enable application UI for everybody in specified context. Requires Superadmin right for global context, AdminProject for project context, AdminChannel for channel context. Users will still be able to disable application UI individually.""")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    @DefaultParameterValues(params = [])
    suspend fun enableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    /**
     * Mirror of enableAppUi with the same rights and parameters; only the last path segment
     * differs.
     */
    @Http.Patch("{application}/ui-extensions/disable-for-everybody", displayName = "Disable application UI")
    @HttpApiDoc(doc = """Disable application UI for everybody in specified context. Requires Superadmin right for global context, AdminProject for project context, AdminChannel for channel context. Users will still be able to enable application UI individually.""")
    @Rights(rights = [SystemAdmin.Superadmin::class, NsAdmin.NamespaceAdministrator::class, AdminChannel::class])
    @DefaultParameterValues(params = [])
    suspend fun disableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    @Http.Patch("{application}/ui-extensions/enable-for-me", displayName = "Enable application UI for me")
    @HttpApiDoc(doc = """Enable application UI in specified context for the current user""")
    @DefaultParameterValues(params = [])
    suspend fun enableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    @Http.Patch("{application}/ui-extensions/disable-for-me", displayName = "Disable application UI for me")
    @HttpApiDoc(doc = """Disable application UI in specified context for the current user""")
    @DefaultParameterValues(params = [])
    suspend fun disableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier)

    /**
     * Gated by the AddRemoveChatBot flag and, unlike the methods above, declared without any HTTP
     * annotation.
     */
    @ApiFlagAnnotation(Flags.AddRemoveChatBot::class)
    suspend fun addChatBot(application: ApplicationIdentifier)

    @ApiFlagAnnotation(Flags.AddRemoveChatBot::class)
    suspend fun removeChatBot(application: ApplicationIdentifier)

    /**
     * Flag group with the key uiex; each nested flag passes an integer, this group and a
     * SpaceOnPremiseVersions constant to ApiFlag.
     */
    object Flags : ApiFlags("uiex") {
        object TopLevelPageUiExtensionIn : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object AddRemoveChatBot : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }
}
