/*
 * Gives one shared container, built when the object initializes.
 */
package circlet.platform.extensions

object ExtensionsContainer : ExtensionPointsContainer by ExtensionPointsContainer.create()
