package platform.compute.container

/**
 * Nullable members such as spaceContainerRegistry may be absent; the others are expected to be
 * set.
 */
interface ProvidedBaseComputeParamsEnv : EnvVarParams {

    // TODO inject format env or constant?
    @EnvVar("STEP_API_URL")
    val apiUrl: String

    // TODO inject format env or constant?
    @EnvVar("STEP_ORG_RO_ID")
    val orgId: String

    // TODO inject format env or constant?
    @EnvVar("STEP_STEP_EXECUTION_RO_ID")
    val stepExecutionId: String

    // TODO inject format env or constant?
    @EnvVar("STEP_GRAPH_EXECUTION_RO_ID")
    val graphExecutionId: String

    // TODO inject format env or constant?
    @EnvVar("STEP_CLIENT_ID")
    val clientId: String

    // TODO inject format env or constant?
    @EnvVar("STEP_SPACE_CONTAINER_REGISTRY")
    val spaceContainerRegistry: String?
}
