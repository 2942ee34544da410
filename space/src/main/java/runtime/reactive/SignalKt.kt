/*
 * Lets Unit signals fire without passing an argument.
 */
package runtime.reactive

import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger("Signal")

fun Signal<Unit>.fire() {
    fire(Unit)
}
