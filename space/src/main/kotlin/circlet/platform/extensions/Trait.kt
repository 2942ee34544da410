package circlet.platform.extensions

import circlet.platform.extensions.impl.TraitFactory
import kotlin.reflect.KClass

/**
 * An extension made for a subject by the factory registered for the subject's class, or by the default one.
 */
interface Trait<TExtension, T> {
    val id: String

    /** The factories registered for classes (the default one left out). */
    val extensions: List<TraitFactory<TExtension, T, Unit>>

    /**
     * F & Any keeps the class non-null even when T is nullable.
     */
    fun <F : T> register(forClass: KClass<F & Any>, createTrait: (F) -> TExtension)

    fun registerDefault(createTrait: (T) -> TExtension)

    /**
     * Also takes a null subject, and the result may be null.
     */
    fun getExtension(subject: T?): TExtension?
}
