/*
 * Declares the HTTP API for dev environment templates under the "templates" resource: create them,
 * list them in batches, fetch one by id and delete one by id, all as suspend calls. Each method's
 * @DefaultParameterValues entries repeat its Kotlin default arguments as source-text strings, so
 * the two must be kept matching by hand. Two create methods coexist: the older one takes a single
 * repository and project root, while createTemplate2 takes lists of both.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.DefaultParameterValues.Param
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import circlet.rd.api.spaceport.AccessRestrictionIn
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "templates")
interface DevEnvTemplatesService : Api {
    @Rest.Create(displayName = "Create template")
    @DefaultParameterValues(
        params = [
            Param(name = "enableSSH", defaultValue = "false"),
            Param(name = "hotPool", defaultValue = "null"),
            Param(name = "projectRoot", defaultValue = "null"),
            Param(name = "usageRestrictions", defaultValue = "null"),
            Param(name = "cloudPolicyId", defaultValue = "null"),
            Param(name = "devContainerImage", defaultValue = "null"),
            Param(name = "environmentVariables", defaultValue = "listOf()"),
            Param(name = "hooks", defaultValue = "listOf()"),
        ]
    )
    /**
     * Takes exactly one repositoryConnection and one nullable projectRoot. Callers are pointed at
     * createTemplate2, which takes lists of both.
     */
    @Deprecated("There are multiple repositories now, use createTemplate2", ReplaceWith("createTemplate2"))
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
        environmentVariables: List<TemplateEnvVariable> = listOf(),
        hooks: List<TemplateHook> = listOf()
    ): String

    /**
     * The "create2" path keeps this endpoint apart from the older create endpoint on the same
     * resource. Unlike the older method, projectRoots defaults to an empty list rather than null.
     */
    @Rest.Create(path = "create2", displayName = "Create template")
    @DefaultParameterValues(
        params = [
            Param(name = "enableSSH", defaultValue = "false"),
            Param(name = "hotPool", defaultValue = "null"),
            Param(name = "projectRoots", defaultValue = "listOf()"),
            Param(name = "usageRestrictions", defaultValue = "null"),
            Param(name = "cloudPolicyId", defaultValue = "null"),
            Param(name = "devContainerImage", defaultValue = "null"),
            Param(name = "environmentVariables", defaultValue = "listOf()"),
            Param(name = "hooks", defaultValue = "listOf()"),
        ]
    )
    /**
     * Only the first six parameters have no default and must always be supplied. Each defaulted
     * parameter also appears by name in the Param list above.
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
        projectRoots: List<ProjectRoot> = listOf(),
        usageRestrictions: List<AccessRestrictionIn>? = null,
        cloudPolicyId: String? = null,
        devContainerImage: String? = null,
        environmentVariables: List<TemplateEnvVariable> = listOf(),
        hooks: List<TemplateHook> = listOf()
    ): String

    @Rest.Query(displayName = "List templates")
    @DefaultParameterValues(
        params = [
            Param(name = "namespaceId", defaultValue = "null"),
        ]
    )
    /**
     * batchInfo has no default, so every caller must pass paging information, and the result is a
     * Batch of templates. Leaving out namespaceId sends null.
     */
    suspend fun list(namespaceId: String? = null, batchInfo: BatchInfo): Batch<Template>

    @Rest.Get(displayName = "Get template")
    @DefaultParameterValues(
        params = []
    )
    /**
     * The empty params array matches the single required id, which has no default.
     */
    suspend fun getTemplate(id: String): Template

    @Rest.Delete(displayName = "Delete template")
    @DefaultParameterValues(
        params = []
    )
    /**
     * Returns nothing, so a caller gets no removed template back.
     */
    suspend fun deleteTemplate(id: String)
}
