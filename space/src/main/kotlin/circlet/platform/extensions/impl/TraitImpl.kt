package circlet.platform.extensions.impl

import circlet.platform.extensions.Trait
import kotlin.reflect.KClass

/**
 * A trait keeps no state of its own: its registrations and extensions live in the container, under
 * this trait.
 */
internal class TraitImpl<TExtension, T>(
    override val id: String,
    private val container: ExtensionPointsContainerImpl
) : Trait<TExtension, T> {
    override val extensions: List<TraitFactory<TExtension, T, Unit>>
        get() = container.getExtensions<TExtension, T, T>(this)

    override fun <F : T> register(forClass: KClass<F & Any>, createTrait: (F) -> TExtension) {
        container.registerTrait(this, forClass, createTrait)
    }

    override fun registerDefault(createTrait: (T) -> TExtension) {
        container.registerDefaultTrait(this, createTrait)
    }

    /**
     * The container picks the extension for the subject; a null subject is passed on as it is.
     */
    override fun getExtension(subject: T?): TExtension? = container.getExtension(this, subject)
}
