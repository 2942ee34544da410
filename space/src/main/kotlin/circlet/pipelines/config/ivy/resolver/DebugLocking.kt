package circlet.pipelines.config.ivy.resolver

/**
 * Whether the resolvers' file locks log what they do (system property `ivy.debug.locking`).
 */
fun debugLocking(): Boolean = java.lang.Boolean.getBoolean("ivy.debug.locking")
