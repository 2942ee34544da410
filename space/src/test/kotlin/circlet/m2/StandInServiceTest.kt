package circlet.m2

import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import stubs.space.SpaceServiceStandIn

/**
 * A test against the stand-in service, started for each test and closed with the test's lifetime after it.
 */
abstract class StandInServiceTest {
    protected val service = SpaceServiceStandIn().start()
    protected val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        // Clients bound to the lifetime stop before the service closes.
        lifetime.terminate()
        service.close()
    }
}
