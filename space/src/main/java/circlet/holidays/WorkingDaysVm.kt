/*
 * Tracks the member's active location and derives from that location's public holidays which dates
 * are working or non-working, so isNonWorkday can answer for any date. On creation a UI coroutine
 * subscribes to the member's locations and, once an active location resolves, sets defaultLocation
 * and workingWeekDays. Changing defaultLocation reloads holidays, and both date sets are mapped
 * from that list. isNonWorkday reads current values without waiting, so before loading it uses
 * default workdays and empty sets.
 */
package circlet.holidays

import circlet.client.api.PublicHolidayShort
import circlet.client.api.TD_Location
import circlet.client.api.TD_Location_DefaultWorkdays
import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.impl.publicHolidays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.weekday
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.teams.locations
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.view
import runtime.Ui

class WorkingDaysVm(override val lifetime: Lifetime,
                    val me: Ref<TD_MemberProfile>,
                    val client: KCircletClient) : Lifetimed  {
    /**
     * Stays null until an active location is found; while null, holidays is an empty list.
     */
    private val defaultLocation: MutableProperty<TD_Location?> = mutableProperty(null)
    private val holidays: Property<List<PublicHolidayShort>> =
        mapInit(defaultLocation, emptyList()) { loc ->
            loc?.let {
                val publicHolidaysApi = client.api.publicHolidays()
                // Reads a single batch starting at offset "0" with at most 10240 entries; no
                // further batches are requested.
                val batch = publicHolidaysApi.holidaysShort(BatchInfo("0", 10240), location = loc.id)
                batch.data
            } ?: emptyList()
        }

    /**
     * Dates whose holiday entry has workingDay false.
     */
    private val nonWorkingDays: Property<Set<KotlinXDate>> =
        map(holidays) { list ->
            list.filter { !it.workingDay }.map { it.date }.toSet()
        }

    /**
     * Dates whose holiday entry has workingDay true.
     */
    val workingDays: Property<Set<KotlinXDate>> =
        map(holidays) { list ->
            list.filter { it.workingDay }.map { it.date }.toSet()
        }

    /**
     * Starts from TD_Location_DefaultWorkdays until a location is loaded.
     */
    val workingWeekDays: MutableProperty<List<Weekday>> = mutableProperty(TD_Location_DefaultWorkdays.map(::weekday))

    init {
        launch(lifetime, Ui) {
            backoff {
                me.locations()
                    .property(client)
                    .view(lifetime) { lt, v ->
                        val activeLocation = v.locations.firstOrNull { it.active() }?.location ?: return@view
                        // The location subscription runs on lt, the lifetime passed to this view
                        // callback.
                        activeLocation.property()?.forEach(lt) loc@{ loc ->
                            defaultLocation.value = loc
                            workingWeekDays.value = workdays(loc).map(::weekday)
                        }
                    }
            }
        }
    }

    // On a regular weekday only explicit holidays are off; on a weekend day only explicit working days count as work.
    fun isNonWorkday(date: KotlinXDate) =
        if (date.weekday !in workingWeekDays.value) date !in workingDays.value else date in nonWorkingDays.value
}
