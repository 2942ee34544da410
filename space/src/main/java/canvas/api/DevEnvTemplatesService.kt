/*
 * Declares the suspending HTTP API for dev environment templates under the "templates" resource,
 * with two create calls, a paged listing, a single fetch and a delete. The older create takes one
 * repository connection and an optional project root string, while the V2 create takes a list of
 * connections and a list of ProjectRoot values. Each DefaultParameterValues annotation restates
 * its method's Kotlin defaults as strings, so a changed default has to be edited in both places.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest
import circlet.rd.api.spaceport.AccessRestrictionIn
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Puts every method below under the templates resource; each method's own annotation picks its
 * verb or path.
 */
@HttpApi(resource = "templates")
interface DevEnvTemplatesService : Api {
    /**
     * The IDE replacement only swaps the name, so callers must still turn the single connection
     * and root into lists by hand.
     */
    @Deprecated(
        "There are multiple repositories now, use createTemplate2",
        ReplaceWith("createTemplate2")
    )
    /**
     * Marks the old create as deprecated for HTTP clients and points them at the createV2 path
     * used by createTemplate2.
     */
    @HttpApiDeprecated(
        message = "There are multiple repositories now, use /createV2",
        since = "2024-09-01"
    )
    /**
     * Name, namespace, repository connection, instance type, IDE and warmup have no defaults and
     * must be given; the other parameters are optional.
     */
    @Rest.Create(displayName = "Create template")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "enableSSH", defaultValue = "false"),
            DefaultParameterValues.Param(name = "hotPool", defaultValue = "null"),
            DefaultParameterValues.Param(name = "projectRoot", defaultValue = "null"),
            DefaultParameterValues.Param(name = "usageRestrictions", defaultValue = "null"),
            DefaultParameterValues.Param(name = "cloudPolicyId", defaultValue = "null"),
            DefaultParameterValues.Param(name = "devContainerImage", defaultValue = "null"),
            DefaultParameterValues.Param(name = "environmentVariables", defaultValue = "listOf()"),
            DefaultParameterValues.Param(name = "hooks", defaultValue = "listOf()")
        ]
    )
    /**
     * projectRoot defaults to null here, while createTemplate2 uses projectRoots, which defaults
     * to an empty list.
     */
    suspend fun createTemplate(
        name: String,
        namespaceId: String,
        repositoryConnection: TemplateRepositoryConnection,
        instanceTypeId: String,
        ide: TemplateIde,
        warmup: TemplateWarmup,
        enableSSH: Boolean = false,
        hotPool: TemplateHotPool? = null,
        projectRoot: String? = null,
        usageRestrictions: List<AccessRestrictionIn>? = null,
        cloudPolicyId: String? = null,
        devContainerImage: String? = null,
        environmentVariables: List<TemplateEnvVariable> = emptyList(),
        hooks: List<TemplateHook> = emptyList(),
    ): String

    /**
     * Creates a template that can have multiple repositories.
     */
    @Http.Post(path = "createV2", displayName = "Create template V2")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "enableSSH", defaultValue = "false"),
            DefaultParameterValues.Param(name = "hotPool", defaultValue = "null"),
            DefaultParameterValues.Param(name = "projectRoots", defaultValue = "listOf()"),
            DefaultParameterValues.Param(name = "usageRestrictions", defaultValue = "null"),
            DefaultParameterValues.Param(name = "cloudPolicyId", defaultValue = "null"),
            DefaultParameterValues.Param(name = "devContainerImage", defaultValue = "null"),
            DefaultParameterValues.Param(name = "environmentVariables", defaultValue = "listOf()"),
            DefaultParameterValues.Param(name = "hooks", defaultValue = "listOf()")
        ]
    )
    /**
     * Served as a POST to createV2, not as the REST create verb; repositoryConnections has no
     * default, so callers must always pass a list.
     */
    suspend fun createTemplate2(
        name: String,
        namespaceId: String,
        repositoryConnections: List<TemplateRepositoryConnection>,
        instanceTypeId: String,
        ide: TemplateIde,
        warmup: TemplateWarmup,
        enableSSH: Boolean = false,
        hotPool: TemplateHotPool? = null,
        projectRoots: List<ProjectRoot> = emptyList(),
        usageRestrictions: List<AccessRestrictionIn>? = null,
        cloudPolicyId: String? = null,
        devContainerImage: String? = null,
        environmentVariables: List<TemplateEnvVariable> = emptyList(),
        hooks: List<TemplateHook> = emptyList(),
    ): String

    /**
     * Paged query; batchInfo has no default, and namespaceId is null when omitted.
     */
    @Rest.Query(displayName = "List templates")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "namespaceId", defaultValue = "null")])
    suspend fun list(
        namespaceId: String? = null,
        batchInfo: BatchInfo
    ): Batch<Template>

    /**
     * Fetches one template by its id.
     */
    @Rest.Get(displayName = "Get template")
    @DefaultParameterValues(params = [])
    suspend fun getTemplate(id: String): Template

    /**
     * Removes the template with the given id and returns nothing.
     */
    @Rest.Delete(displayName = "Delete template")
    @DefaultParameterValues(params = [])
    suspend fun deleteTemplate(id: String)
}
