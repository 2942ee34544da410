/*
 * Waits the given milliseconds on the time service, then runs the block.
 */
package runtime

suspend inline fun TimeService.delayThenBlock(delayMs: Int, crossinline block: suspend () -> Unit) {
    delay(delayMs)
    block()
}
