package circlet.client.api.ide

import circlet.client.api.OpenRepositoriesIdeStatePart
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * A part of the state of a connected IDE, as the service gives it.
 */
interface IdeStatePart

/**
 * The key a part of an IDE's state is set under, and the part's type.
 */
class IdeStatePartKey<T : IdeStatePart>(val key: String, val type: KClass<T>)

/** The repositories the IDE has open. */
val openRepositoriesIdeStatePartKey: IdeStatePartKey<OpenRepositoriesIdeStatePart> =
    IdeStatePartKey("openRepositories", OpenRepositoriesIdeStatePart::class)

/**
 * The part of the IDE's state set under [key]; null when the IDE has not set it.
 */
fun <T : IdeStatePart> ConnectedIde.getState(key: IdeStatePartKey<T>): T? = state[key.key]?.let { key.type.safeCast(it) }
