/*
 * Checks chunked on a flow of five numbers with size 2: the result is [[1,2],[3,4],[5]] both with
 * and without the second argument.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A chunked flow gives its elements in lists of the given size, the last one shorter, each list kept as it was given.
 */
class FlowUtilTest {
    @Test
    fun `kept chunks hold their own elements`() = runBlocking {
        val expected = listOf(listOf(1, 2), listOf(3, 4), listOf(5))
        assertEquals(expected, flowOf(1, 2, 3, 4, 5).chunked(2).toList())
        // For a flow that completes at once, the second argument of 60 000 leaves the chunks
        // unchanged.
        assertEquals(expected, flowOf(1, 2, 3, 4, 5).chunked(2, 60_000).toList())
    }
}
