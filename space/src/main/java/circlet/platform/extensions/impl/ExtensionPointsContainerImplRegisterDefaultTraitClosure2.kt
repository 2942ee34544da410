/*
 * Default trait factory with no class: casts its argument to ObjectWithContext and passes the
 * possibly null subject to createTrait.
 */
package circlet.platform.extensions.impl

internal class ExtensionPointsContainerImplRegisterDefaultTraitClosure2(private val createTrait: (target: Any?) -> Any) : TraitFactory<Any?, Any?, Any?>(null) {
    fun create(context: ObjectWithContext): Any = createTrait(context.obj)

    override fun create(context: Any?): Any = create(context as ObjectWithContext)
}
