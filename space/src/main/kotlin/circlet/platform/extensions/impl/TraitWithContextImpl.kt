package circlet.platform.extensions.impl

import circlet.platform.extensions.TraitWithContext
import kotlin.reflect.KClass

/**
 * Like TraitImpl, but each extension is created from the subject together with a context given at
 * lookup time.
 */
internal class TraitWithContextImpl<TExtension, T, TContext>(
    override val id: String,
    private val container: ExtensionPointsContainerImpl
) : TraitWithContext<TExtension, T, TContext> {
    override val extensions: List<TraitFactory<TExtension, T, TContext>>
        get() = container.getExtensions<TExtension, T, T, TContext>(this)

    override fun <F : T> register(forClass: KClass<F & Any>, createTrait: (F, TContext) -> TExtension) {
        container.registerTraitWithContext(this, forClass, createTrait)
    }

    override fun registerDefault(createTrait: (T, TContext) -> TExtension) {
        container.registerDefaultTraitWithContext(this, createTrait)
    }

    /**
     * The lookup's context is passed to the container along with the subject.
     */
    override fun getExtension(context: TContext, subject: T?): TExtension? = container.getExtension(this, context, subject)
}
