package circlet.platform.extensions.impl

import kotlin.reflect.KClass

/**
 * Makes a trait's extension for an [ObjectWithContext] (the subject and the context); [forClass] is the subject's
 * class it is registered for, null for the default factory.
 */
abstract class TraitFactory<TExtension, T, TContext>(val forClass: KClass<*>?) : ExtensionFactory<TExtension, Any?>
