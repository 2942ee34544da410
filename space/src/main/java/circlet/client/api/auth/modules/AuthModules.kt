/*
 * HTTP API at "auth-modules" for managing authentication modules. It covers create, list, lookup
 * by key, partial update, delete, reordering of sign-in buttons, detaching profile logins and
 * usage counts. It also covers an authentication configuration of three remember-me TTLs, which
 * can be read, set or reset. Every write except detachProfileLogin, and also usages and the config
 * calls, require the Superadmin system right. The settings object passed on create or update is an
 * ES_AuthModuleSettings subtype, and the doc strings say its content depends on the module type.
 * The interface is marked deprecated and hidden.
 */
package circlet.client.api.auth.modules

import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Hidden deprecation keeps these endpoints out of the published HTTP API while they still exist in
 * code.
 */
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "auth-modules")
interface AuthModules : Api {
    /**
     * Flag group "auth-modules"; RegisterNewUserRules is flag 1, bound to an on-premise version
     * constant.
     */
    object Flags : ApiFlags("auth-modules") {
        object RegisterNewUserRules : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }

    @Rest.Create
    @HttpApiDoc("Create a new authentication module. Settings are specific to the type of authentication module being created.")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "iconDataURI", defaultValue = "null")
    ])
    /**
     * Result is a nullable Ref; iconDataURI is the only parameter with a default, listed as "null"
     * for HTTP callers too.
     */
    suspend fun createAuthModule(key: String, name: String, enabled: Boolean, iconDataURI: String? = null, settings: ES_AuthModuleSettings): Ref<ES_AuthModule>?

    @Rest.Query
    @HttpApiDoc("Get all authentication modules")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "withDisabled", defaultValue = "false")])
    suspend fun authModules(withDisabled: Boolean = false): List<Ref<ES_AuthModule>>

    /**
     * The "key:{key}" path lets a module be fetched by its key rather than its id.
     */
    @Rest.Get(path = "key:{key}")
    @HttpApiDoc("Get an existing authentication module")
    @DefaultParameterValues()
    suspend fun authModuleByKey(key: String): Ref<ES_AuthModule>?

    @Rest.Update
    @HttpApiDoc("Update an existing authentication module. Optional parameters will be ignored when not specified and updated otherwise.")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "key", defaultValue = "null"),
        DefaultParameterValues.Param(name = "name", defaultValue = "null"),
        DefaultParameterValues.Param(name = "enabled", defaultValue = "null"),
        DefaultParameterValues.Param(name = "iconDataURI", defaultValue = "_"),
        DefaultParameterValues.Param(name = "settings", defaultValue = "null")
    ])
    /**
     * Parameters left null are not changed. Only iconDataURI is a KOption, so it alone can tell
     * "not given" (None) from an explicit null. Its HTTP default is listed as "_" rather than
     * "null" to match.
     */
    suspend fun updateAuthModule(
        id: String,
        key: String? = null,
        name: String? = null,
        enabled: Boolean? = null,
        iconDataURI: KOption<String?> = KOption.None,
        settings: ES_AuthModuleSettings? = null
    ): Unit?

    @Rest.Delete
    @HttpApiDoc("Delete an existing authentication module")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues()
    suspend fun deleteAuthModule(id: String): Unit?

    @Http.Post(path = "reorder", displayName = "Reorder authentication modules")
    @HttpApiDoc("Define the order of authentication modules. This affects the order of the federated authentication module buttons on the sign-in page.")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues()
    suspend fun reorderAuthModules(order: List<String>): Unit?

    suspend fun defaultAuthModuleIconDataURI(settings: ES_AuthModuleSettings): String?

    @Rest.Delete(path = "{id}/logins/{identifier}")
    @HttpApiDoc("Detach a profile login from an authentication module. The id parameter refers to the authentication module, the identifier parameter refers to the login.")
    @DefaultParameterValues()
    suspend fun detachProfileLogin(identifier: String, id: String): Unit?

    @Rest.Query(path = "usages")
    @HttpApiDoc("Retrieve a list of authentication module usage count")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues()
    suspend fun usages(): List<AuthModuleUsage>

    /**
     * Same "config" path as setConfig and resetConfig; the HTTP method alone picks GET, PUT or
     * DELETE.
     */
    @Http.Get(path = "config")
    @HttpApiDoc("Get authentication configuration")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues()
    suspend fun getConfig(): AuthConfig

    @Http.Put(path = "config")
    @HttpApiDoc("Set authentication configuration")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "dontRememberMeTtl", defaultValue = "null"),
        DefaultParameterValues.Param(name = "adminRememberMeTtl", defaultValue = "null"),
        DefaultParameterValues.Param(name = "userRememberMeTtl", defaultValue = "null")
    ])
    /**
     * Each TTL is nullable with a null default, so a caller can send any subset of the three.
     */
    suspend fun setConfig(dontRememberMeTtl: Int? = null, adminRememberMeTtl: Int? = null, userRememberMeTtl: Int? = null): Unit?

    @Http.Delete(path = "config")
    @HttpApiDoc("Reset authentication configuration to default")
    @Rights(SystemAdmin.Superadmin::class)
    @DefaultParameterValues()
    suspend fun resetConfig(): AuthConfig
}
