package circlet.client.api.impl

import circlet.platform.api.aDate
import circlet.platform.client.ApiDecorator
import example.signedInClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.space.SpaceServiceStandIn

/**
 * The billing service through its proxy: a billing report reads its plans, and the plan of a date
 * is the one that runs then, the first one before them and the last one after them.
 */
class BillingAdminProxyTest {
    private val service = SpaceServiceStandIn().start()
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() {
        lifetime.terminate()
        service.close()
    }

    @Test
    fun `a billing report gives the plan of a date, the first before its plans and the last after them`() = runBlocking {
        service.services["BillingAdmin/billingReport"] = { _ ->
            buildJsonObject {
                // Two plans that meet end to end: January, then February.
                putJsonArray("plans") {
                    add(buildJsonObject { put("since", "2026-01-01"); put("till", "2026-01-31"); put("plan", "Team"); put("billingPeriod", "monthly") })
                    add(buildJsonObject { put("since", "2026-02-01"); put("till", "2026-02-28"); put("plan", "Team"); put("billingPeriod", "monthly") })
                }
                putJsonArray("reportDays") { add(buildJsonObject { }) }
                // A null bandwidth allocation must not stop the report from being read.
                put("bandwidthAllocation", JsonNull)
                put("ciAllocation", 5000)
                put("serverToday", "2026-02-10")
                put("earliestBillingDate", "2026-01-01")
            }
        }
        val api = BillingAdminProxy(signedInClient(service, lifetime).api, ApiDecorator.noop())

        val report = api.billingReport("2026-02")

        // The number 5000 is read as a Long.
        assertEquals(5000L, report.ciAllocation)
        assertEquals(aDate(2026, 2, 10), report.serverToday)
        // February 10 lies inside the second plan, so its since is February 1.
        assertEquals(aDate(2026, 2, 1), report.planAt(aDate(2026, 2, 10)).since)
        // December 31, 2025 comes before every plan, so the first plan answers.
        assertEquals(aDate(2026, 1, 1), report.planAt(aDate(2025, 12, 31)).since)
        // March 1 comes after the last plan's till of February 28, so the last plan answers.
        assertEquals(aDate(2026, 2, 1), report.planAt(aDate(2026, 3, 1)).since)
    }
}
