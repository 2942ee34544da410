package platform.compute.container

/**
 * Kept apart from the params interface so secret values can be requested separately.
 */
interface ProvidedBaseComputeSecretsEnv : EnvVarParams {

    // TODO inject format env or constant?
    @EnvVar("STEP_CLIENT_SECRET")
    val clientSecret: String

    // TODO inject format env or constant?
    @EnvVar("STEP_CLIENT_TOKEN")
    val clientToken: String
}
