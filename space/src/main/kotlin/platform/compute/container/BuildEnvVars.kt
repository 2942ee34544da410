package platform.compute.container

/**
 * Names of the environment variables that a build step's container is given about its execution.
 */
object BuildEnvVars {
    /**
     * Build scripts read these names, so renaming one changes what every step's container is
     * given.
     */
    const val executionNumberEnv = "EXECUTION_NUMBER"
    const val executionIdEnv = "EXECUTION_ID"
    const val executionUrlEnv = "EXECUTION_URL"
    const val projectKeyEnv = "PROJECT_KEY"
    const val projectIdEnv = "PROJECT_ID"
    const val repositoryNameEnv = "REPOSITORY_NAME"
    const val revisionPropertiesEnv = "REVISION"
    const val branchProjEnv = "BRANCH"
}
