/*
 * Class-bound trait factory that casts its argument to ObjectWithContext and calls createTrait
 * with the subject, throwing NullPointerException when the subject is null.
 */
package circlet.platform.extensions.impl

import kotlin.reflect.KClass

internal class ExtensionPointsContainerImplRegisterTraitClosure2(forClass: KClass<*>, private val createTrait: (target: Any) -> Any) : TraitFactory<Any?, Any?, Any?>(forClass) {
    fun create(context: ObjectWithContext): Any? = createTrait(context.obj!!)

    override fun create(context: Any?): Any? = create(context as ObjectWithContext)
}
