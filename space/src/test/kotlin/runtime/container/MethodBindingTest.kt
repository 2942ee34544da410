package runtime.container

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A method bound to the container's values is called with them, each value made once, when it is first needed; a
 * list argument gets the values of all its descriptors.
 */
class MethodBindingTest {
    private class Made(private val make: () -> Any) : ValueDescriptor {
        var made = 0
        private var value: Any? = null
        /**
         * A null value counts as no value, so a factory returning null would be treated as not yet
         * made.
         */
        override val hasValue: Boolean get() = value != null
        override suspend fun constructInstance() {
            made++
            value = make()
        }
        override val descriptorValue: Any? get() = value
    }

    class Target {
        val calls = mutableListOf<Pair<String, List<*>>>()

        /**
         * Reached only by reflection, hence the suppression.
         */
        @Suppress("unused")
        fun init(name: String, all: List<*>) {
            calls += name to all
        }
    }

    @Test
    fun `a bound method is called with the values, each made once`() = runBlocking {
        val name = Made { "service" }
        val parts = listOf(Made { 1 }, Made { 2 })
        // Looked up by the erased parameter types, String then List.
        val method = Target::class.java.getMethod("init", String::class.java, List::class.java)
        // Descriptors come in parameter order: the name, then one list descriptor gathering both
        // parts.
        val binding = MethodBinding(method, listOf(name, ListDescriptor(parts)))
        val target = Target()

        binding.invoke(target)
        binding.invoke(target)

        assertEquals(listOf("service" to listOf(1, 2), "service" to listOf(1, 2)), target.calls)
        // Two calls, yet each of the three values was made once.
        assertEquals(listOf(1, 1, 1), (listOf(name) + parts).map { it.made })
    }
}
