package runtime.json

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The service's Jackson mapper for reading its own configuration files; fields it does not know are skipped.
 */
object JacksonConfiguration {
    /**
     * Unknown fields are skipped, so a file with extra keys still loads.
     */
    val jackson: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
}
