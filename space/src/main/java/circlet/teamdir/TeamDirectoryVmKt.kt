/*
 * Sets the JVM class name for this file and declares a private logger.
 */
@file:JvmName("TeamDirectoryVmKt")

package circlet.teamdir

import libraries.priratia.KLoggers

private val LOG = KLoggers.logger { "app-state/TeamDirectoryCenter.kt" }
