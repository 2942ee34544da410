/*
 * Default, classless trait factory that casts its argument to ObjectWithContext and passes both
 * the subject and the context to createTrait.
 */
package circlet.platform.extensions.impl

internal class ExtensionPointsContainerImplRegisterDefaultTraitWithContextClosure2(private val createTrait: (target: Any?, context: Any?) -> Any) : TraitFactory<Any?, Any?, Any?>(null) {
    fun create(context: ObjectWithContext): Any = createTrait(context.obj, context.context)

    override fun create(context: Any?): Any = create(context as ObjectWithContext)
}
