/*
 * Creates a file-level logger and tells whether an IDE type has a protocol host.
 */
package circlet.ide

import libraries.priratia.KLoggers

internal val log = KLoggers.logger("OnlineIdesVM.kt")

val JetBrainsIdeType.supportsJetBrainsProtocol: Boolean
    get() = jbProtocolHost != null
