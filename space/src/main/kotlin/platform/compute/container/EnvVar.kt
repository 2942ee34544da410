package platform.compute.container

/**
 * Names the environment variable that an [EnvVarParams] property is read from (readEnv) and written to (setupEnvMap).
 */
annotation class EnvVar(val name: String)
