/*
 * Declares a file-private logger under a fixed category name.
 */
@file:JvmName("AsyncContactsResolverKt")

package circlet.m2.channel

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger("M2DraftsVm/AsyncDraftContactsResolver")
