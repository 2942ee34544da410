package circlet.platform.api

/**
 * A record that may carry refs beyond those its fields declare.
 */
annotation class AdditionalRefsAllowed
