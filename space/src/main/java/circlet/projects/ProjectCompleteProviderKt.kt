@file:JvmName("ProjectCompleteProviderKt")

package circlet.projects

import libraries.coroutines.extra.Lifetime

/**
 * Provides global access to project data for parts of the app
 * that are unaware of the environment.
 */
val globalProjectCompleteProvider = ProjectCompleteProvider(Lifetime.eternal)
