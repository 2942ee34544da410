/*
 * Publishes the JDK client as the shared Http instance and a logger.
 */
package runtime.net

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

val jdk11Http: Http = JDK11HttpImpl

val log: KLogger = KLoggers.logger()
