package platform.compute.container

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * An env proxy answers each property from the variable its annotation names.
 */
class ReadEnvTest {
    @Test
    fun `the compute params are read from their variables`() {
        // Only two of the variables are present. The provider returns null for executionId, so
        // that property reads as null, and "7" comes back parsed as a Long.
        val variables = mapOf(BuildEnvVars.executionNumberEnv to "7", BuildEnvVars.projectKeyEnv to "ABC")
        val env = readEnv<ProvidedComputeParamsEnv>(object : ValueProvider {
            override fun provide(name: String): String? = variables[name]
        })
        assertEquals(7L, env.executionNumber)
        assertEquals("ABC", env.projectKey)
        assertNull(env.executionId)
    }
}
