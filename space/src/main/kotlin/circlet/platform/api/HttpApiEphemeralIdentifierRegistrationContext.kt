package circlet.platform.api

/**
 * Where the HTTP API's ephemeral identifiers (identifiers that no type declares, e.g. the permissions') are
 * registered.
 */
interface HttpApiEphemeralIdentifierRegistrationContext
