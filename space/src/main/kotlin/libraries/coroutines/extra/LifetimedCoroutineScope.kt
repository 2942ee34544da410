package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine scope whose job is cancelled when [lifetime] ends.
 */
class LifetimedCoroutineScope(
    override val lifetime: Lifetime,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, Lifetimed
