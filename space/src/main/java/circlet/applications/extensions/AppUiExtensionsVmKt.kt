/*
 * Holds the package logger and the factory for the UI extensions view model.
 */
package circlet.applications.extensions

import circlet.workspaces.Workspace
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val log: KLogger = KLoggers.logger { "AppUiExtensionsVmImpl" }

fun applicationsMenuItemsVm(workspace: Workspace): AppUiExtensionsVm = AppUiExtensionsVmImpl(workspace)
