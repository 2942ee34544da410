/*
 * Immutable description of a template with its repositories, IDE, instance type, namespace,
 * optional hot pool, warmup, environment variables, project roots, SSH flag, usage restrictions
 * and cloud policy.
 */
package canvas.api

import circlet.rd.api.spaceport.AccessRestrictionOut

/**
 * Only projectRoots has a default (null), so every other argument must be passed; the generated
 * equality covers all fields, including deleted.
 */
data class Template(
    val id: String,
    val name: String,
    val repoConnections: List<TemplateRepositoryConnection>,
    val devContainerImage: String?,
    val environmentVariables: List<TemplateEnvVariable>?,
    val ide: TemplateIde,
    val instanceTypeId: String,
    val deleted: Boolean,
    val namespaceId: String,
    val hotPool: TemplateHotPool?,
    val warmup: TemplateWarmup,
    val projectRoot: String?,
    val projectRoots: List<ProjectRoot>? = null,
    val enableSSH: Boolean?,
    val usageRestrictions: List<AccessRestrictionOut>?,
    val cloudPolicyId: String?
)
