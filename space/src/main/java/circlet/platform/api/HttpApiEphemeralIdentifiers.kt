/*
 * Implementers supply a member extension invoked with a registration context as its receiver.
 */
package circlet.platform.api

interface HttpApiEphemeralIdentifiers {
    fun HttpApiEphemeralIdentifierRegistrationContext.registerEphemeralIdentifiers()
}
