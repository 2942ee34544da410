package circlet.platform.extensions

import circlet.platform.extensions.impl.TraitFactory
import kotlin.reflect.KClass

/**
 * A trait whose extensions are made for a subject in a context.
 */
interface TraitWithContext<TExtension, T, TContext> {
    val id: String

    /** The factories registered for classes (the default one left out). */
    val extensions: List<TraitFactory<TExtension, T, TContext>>

    /**
     * As in Trait, F & Any gives a non-null class; the maker also receives the context.
     */
    fun <F : T> register(forClass: KClass<F & Any>, createTrait: (F, TContext) -> TExtension)

    fun registerDefault(createTrait: (T, TContext) -> TExtension)

    /**
     * Also takes a null subject, and the result may be null.
     */
    fun getExtension(context: TContext, subject: T?): TExtension?
}
