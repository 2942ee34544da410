/*
 * Class-bound trait factory that casts its argument to ObjectWithContext and passes the
 * non-null-asserted subject and the context to createTrait; a null subject throws
 * NullPointerException.
 */
package circlet.platform.extensions.impl

import kotlin.reflect.KClass

internal class ExtensionPointsContainerImplRegisterTraitWithContextClosure2(
    forClass: KClass<*>,
    private val createTrait: (target: Any?, context: Any?) -> Any?
) : TraitFactory<Any?, Any?, Any?>(forClass) {
    fun create(context: ObjectWithContext): Any? = createTrait(context.obj!!, context.context)

    override fun create(context: Any?): Any? = create(context as ObjectWithContext)
}
