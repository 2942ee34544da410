package circlet.completion.emojis

// Runs the given suspend block.
internal class EmojisCacheClosure2x1 : suspend (suspend () -> Unit) -> Unit {
    /**
     * Executes the block directly in the caller's coroutine, adding no context switch.
     */
    override suspend fun invoke(block: suspend () -> Unit) {
        block()
    }
}
