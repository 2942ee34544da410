package platform.compute.container

/**
 * Each getter is answered by a proxy that reads the named variable; non-null properties throw
 * EnvVariableNotFoundException when it is absent.
 */
interface ProvidedComputeParamsEnv : EnvVarParams {
    @get:EnvVar(BuildEnvVars.executionNumberEnv)
    val executionNumber: Long

    /**
     * Nullable, so a missing variable yields null instead of an exception.
     */
    @get:EnvVar(BuildEnvVars.executionIdEnv)
    val executionId: String?

    @get:EnvVar(BuildEnvVars.executionUrlEnv)
    val executionUrl: String?

    @get:EnvVar(BuildEnvVars.projectKeyEnv)
    val projectKey: String

    @get:EnvVar(BuildEnvVars.projectIdEnv)
    val projectId: String

    @get:EnvVar(BuildEnvVars.repositoryNameEnv)
    val repositoryName: String

    @get:EnvVar(BuildEnvVars.revisionPropertiesEnv)
    val revision: String

    @get:EnvVar(BuildEnvVars.branchProjEnv)
    val branch: String
}
