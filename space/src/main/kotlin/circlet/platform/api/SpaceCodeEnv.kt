package circlet.platform.api

/**
 * Whether the client runs inside the service's own code editor; this program never does.
 */
fun isSpaceCodeEnv(): Boolean = false
