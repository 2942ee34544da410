/*
 * Declares the execution, project, repository, revision and branch values a run reads, each
 * property tied by its EnvVar annotation to a variable name in BuildEnvVars.
 */
package platform.compute.container

interface ProvidedComputeParamsEnv : EnvVarParams {
    @EnvVar(BuildEnvVars.executionNumberEnv)
    val executionNumber: Long

    /**
     * Nullable, so when no provider has this variable, ReadEnvInvocationHandler returns null
     * instead of throwing EnvVariableNotFoundException.
     */
    @EnvVar(BuildEnvVars.executionIdEnv)
    val executionId: String?

    @EnvVar(BuildEnvVars.executionUrlEnv)
    val executionUrl: String?

    @EnvVar(BuildEnvVars.projectKeyEnv)
    val projectKey: String

    @EnvVar(BuildEnvVars.projectIdEnv)
    val projectId: String

    @EnvVar(BuildEnvVars.repositoryNameEnv)
    val repositoryName: String

    @EnvVar(BuildEnvVars.revisionPropertiesEnv)
    val revision: String

    @EnvVar(BuildEnvVars.branchProjEnv)
    val branch: String
}
