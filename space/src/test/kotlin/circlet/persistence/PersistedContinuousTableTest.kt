package circlet.persistence

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import runtime.json.asValue
import runtime.json.intValue
import runtime.persistence.InMemoryPersistence

/**
 * A persisted continuous table answers a range read only within a range of rows that it was given as a whole, and
 * a removed row leaves a gap there.
 */
class PersistedContinuousTableTest {
    /**
     * Blocks hold at most three rows; nextUp and nextDown tell which rows are adjacent.
     */
    private fun table() = PersistedContinuousTable<Int>(
        InMemoryPersistence(),
        maxBlockSize = 3,
        comparator = naturalOrder(),
        serialize = { push(it) },
        deserialize = { it.next().asValue().intValue() },
        nextUp = { it + 1 },
        nextDown = { it - 1 },
        idFunction = { it.toString() }
    )

    @Test
    fun `reads stop at the end of the continuous range and at a removed row`() = runBlocking {
        val table = table()
        table.insert(listOf(1, 2, 3, 4, 5, 6, 7))
        // A separate insert makes a separate range: 7 and 20 do not join.
        table.insert(listOf(20, 21))

        assertEquals(listOf(3, 4, 5), table.greaterThan(2, 3))
        // Asked for ten rows after 4, the read stops at 7, the end of its range.
        assertEquals(listOf(5, 6, 7), table.greaterThan(4, 10))
        // 10 lies in no range, so the answer is null rather than empty.
        assertNull(table.greaterThan(10, 5))
        assertEquals(4, table.get("4"))

        table.remove(listOf("4"))
        assertNull(table.get("4"))
        assertEquals(listOf(2, 3), table.greaterThan(1, 10))
        // The removal splits 1..7 into 1..3 and 5..7.
        assertEquals(listOf(Pair(1, 3), Pair(5, 7), Pair(20, 21)), table.ranges())
    }
}
