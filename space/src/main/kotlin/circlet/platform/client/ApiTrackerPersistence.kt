package circlet.platform.client

import runtime.persistence.InMemoryPersistence
import runtime.persistence.Persistence

/**
 * Where the call tracker keeps the calls of a session: in memory, for as long as the program runs.
 */
fun createApiTrackerPersistence(sessionName: String, contextName: String?): Persistence = InMemoryPersistence()
