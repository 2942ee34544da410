/*
 * Keeps a day-by-day calendar view model. It loads events for a window of days around today,
 * groups them by arena id and expands them into per-day occurrences, from which the selected
 * date's events are derived. Every reload request goes through channels to one updater coroutine
 * on Ui, which gathers requests for up to a second and then refreshes single records and reloads
 * arena prefixes or everything. Loaded event refs and participation statuses are written to
 * Persistence and read back at startup. When isGlobal is set, the updater does no work while no
 * caller holds an unsuspend lifetime.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.Arena
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.clientTimeZone
import circlet.platform.api.daysBetween
import circlet.platform.api.id
import circlet.platform.api.plusDays
import circlet.platform.api.resolveRef
import circlet.platform.api.today
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.client.ClientArena
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.whileSelect
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.atomicLong
import runtime.async.backoff
import runtime.defaultTimeService
import runtime.featureFlags.FeatureFlagsProvider
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.elements
import runtime.json.jsonTreeParser
import runtime.json.stringValue
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.forceNotify
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.view

/**
 * The events loader gets a start-of-day lower bound, an exclusive next-midnight upper bound and an
 * optional arena prefix; step is the number of days the loaded window grows by at a time.
 */
class CalendarDailyEventsVm(
    override val lifetime: Lifetime,
    private val featureFlags: FeatureFlagsProvider,
    val suggestionOfDayPeriod: CalendarMinutesOfDayRange = defaultCalendarPeriod,
    val activePage: MutableProperty<Int> = mutableProperty(0),
    private val persistence: Persistence? = null,
    private val arena: RefResolver? = null,
    private val step: Int = 14,
    private val getEventSpec: (ARecord) -> CalendarEventSpec,
    internal val getParticipationStatuses: suspend (events: List<ARecord>) -> List<EventParticipationStatus> = CalendarDailyEventsVmClosure(),
    private val canHaveRsvp: (String) -> Boolean = { false },
    private val arenaIdsToTrack: Set<String> = emptySet(),
    private val lookupArena: suspend (arenaId: String) -> ClientArena? = CalendarDailyEventsVmClosure3(),
    val todayDate: MutableProperty<KotlinXDate> = mutableProperty(today),
    val timezone: MutableProperty<ATimeZone> = mutableProperty(clientTimeZone),
    private val acceptsArenaChange: (ARecord, () -> ARecord?) -> Boolean = { _, _ -> true },
    val isGlobal: Boolean = false,
    private val workingDaysAndHours: suspend (startingAfter: KotlinXDate, endingBefore: KotlinXDate) -> List<CalendarWorkingDays> = CalendarDailyEventsVmClosure5(),
    private val events: suspend (startingAfter: KotlinXDateTime, endingBefore: KotlinXDateTime, arenaPrefix: String?) -> List<ARecord>
) : Lifetimed {
    // Becomes true once restore finds stored events, or when any reload finishes, even a failed
    // one.
    val ready = mutableProperty(false)
    val isLoading = mutableProperty(true)
    // Counts unsuspend lifetimes still alive; suspended can only be true for a global instance, so
    // a non-global one never pauses.
    private val usages = atomicLong(0)
    private val suspended: Boolean
        get() = isGlobal && usages.value == 0L

    // Increments the count, wakes the updater so pending requests run, and decrements again when
    // the given lifetime ends.
    fun unsuspend(lifetime: Lifetime) {
        usages.getAndIncrement()
        unsuspendRequests.trySend(Unit)
        lifetime.addOrCallImmediately { usages.getAndDecrement() }
    }

    // Both bounds start at step and only grow, in refreshIfOutOfLimits.
    val pagesInPast = mutableProperty(step)
    val pagesInFuture = mutableProperty(step)
    // activePage is an offset in days from todayDate, so -3 gives three days before today.
    val date: Property<KotlinXDate> = map(todayDate, activePage) { dayMidnight, offset -> plusDays(dayMidnight, offset) }

    val isToday: Property<Boolean> = map(activePage) { it == 0 }

    //Range of days for which events will be fetched [startingAfter, endingBefore]
    val dateRange: Property<Pair<KotlinXDate, KotlinXDate>> =
        map(todayDate, pagesInPast, pagesInFuture) { today, pastPages, futurePages ->
            Pair(
                plusDays(today, -pastPages),
                plusDays(today, futurePages)
            )
        }

    private data class PagesModel(val activePage: Int, val pagesInPast: Int, val pagesInFuture: Int)

    private val pagesModel = map(activePage, pagesInPast, pagesInFuture) { page, past, future -> PagesModel(page, past, future) }

    // Loaded records keyed by arena id; prefix reloads replace whole keys and record refreshes
    // merge by id.
    val eventDTOs = mutableProperty<Map<String, List<ARecord>>>(emptyMap())
    private val eventStatuses = mutableProperty<Map<IdAndArena, EventParticipationStatus>>(emptyMap())
    val workingHours = mutableProperty<List<CalendarWorkingDays>>(emptyList())
    // Recomputed whenever records, statuses or the window change; the lookups below rely on its
    // size being pagesInPast + pagesInFuture + 1.
    val eventOccurrences: Property<List<CalendarEventsByDay>> =
        mapInit(eventDTOs, eventStatuses, dateRange, emptyList()) { eventDTOsMap, eventStatusesMap, dateRange ->
            explodeAndSortEvents(dateRange.first, dateRange.second, eventDTOsMap.values.flatten(), getEventSpec, eventStatusesMap)
        }

    // Records of such arenas are never persisted and never subscribed to.
    private fun isFake(arenaId: String) = arenaId.startsWith("fake-non-working")

    // Arenas of all loaded events plus the explicitly tracked ones, without the fake ones
    private val eventArenaIds = mapInit(eventOccurrences, arenaIdsToTrack) { eventOccurrences ->
        (arenaIdsToTrack + eventOccurrences.flatMap { it.events }.map { it.event.arenaId }).filter { !isFake(it) }.toSet()
    }
    // Each id is looked up again whenever the set changes; null results are skipped by the
    // subscription in init.
    private val eventArenas: Property<List<ClientArena?>> = mapInit(eventArenaIds, emptyList()) { ids -> ids.map { lookupArena(it) } }

    // Queues a refresh of the events of arenas starting with arenaPrefix, or of all events when it is null
    fun refreshEventList(arenaPrefix: String? = null, immediately: Boolean = false) {
        // The channel is unlimited, so the request is queued and the updater runs it in its next
        // batch.
        updatePrefixRequests.trySend(arenaPrefix).getOrThrow()
        if (immediately) {
            // Also sends a wake-up, which the conflated channel keeps at most once.
            unsuspendRequests.trySend(Unit).getOrThrow()
        }
    }

    fun refreshRecord(recordId: String, arena: Arena<*>) {
        // A single arena uses its prefix as arena id; otherwise the arena derives the id from the
        // record id.
        val arenaId = if (arena.single) arena.prefix else arena.id(recordId)
        updateRecordsRequests.trySend(IdAndArena(recordId, arenaId)).getOrThrow()
    }

    // Stores each non-fake record as an "arenaId:::id" string under persistenceKey; does nothing
    // without persistence.
    internal suspend fun persistEvents() {
        val persistence = persistence ?: return
        val jsonNodeFactory = JsonNodeFactory(false)
        val array = jsonNodeFactory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(array, jsonNodeFactory, jsonTreeParser)
        eventDTOs.value.values.forEach { records ->
            records.filter { !isFake(it.arenaId) }.forEach { arrayBuilder.push(it.arenaId + ":::" + it.id) }
        }
        persistence.putJson(persistenceKey, JsonArrayWrapper(array))
    }

    // Stores each status as "arenaId:::id:::NAME", which restoreAll splits back into three parts.
    internal suspend fun persistStatuses() {
        val persistence = persistence ?: return
        val jsonNodeFactory = JsonNodeFactory(false)
        val array = jsonNodeFactory.arrayNode()
        val arrayBuilder = JsonArrayBuilderContext(array, jsonNodeFactory, jsonTreeParser)
        eventStatuses.value.forEach { (rec, status) ->
            arrayBuilder.push(rec.arenaId + ":::" + rec.id + ":::" + status.name)
        }
        persistence.putJson(persistenceRsvpKey, JsonArrayWrapper(array))
    }

    // Entries with the wrong number of parts are dropped; with stored events but no arena, the
    // early return leaves the whole function, so statuses are not restored either.
    private suspend fun restoreAll() {
        persistence?.let { persistence ->
            val readyEvents = persistence.getJson(persistenceKey)?.let {
                arena ?: return
                val eventRefs = it.asArray().elements().mapNotNull {
                    val parts = it.asValue().stringValue().split(":::")
                    if (parts.size != 2) return@mapNotNull null
                    Ref<ARecord>(parts[1], parts[0])
                }.toList()
                // Missing records are fetched first; refs that still do not resolve are left out
                // of eventDTOs.
                arena.resolveRefsOrFetch(eventRefs)
                val recs = eventRefs
                    .mapNotNull { arena.resolveRef<ARecord>(it) }
                    .groupBy { it.arenaId }
                eventDTOs.value = recs
                recs.isNotEmpty()
            }
            persistence.getJson(persistenceRsvpKey)?.let {
                val recs = it.asArray().elements().mapNotNull {
                    val parts = it.asValue().stringValue().split(":::")
                    if (parts.size != 3) return@mapNotNull null
                    IdAndArena(parts[1], parts[0]) to enumValueOf<EventParticipationStatus>(parts[2])
                }.toList()
                eventStatuses.value = recs.toMap()
            }
            // ready is only touched when stored events existed, and is true only if at least one
            // resolved.
            if (readyEvents != null) {
                ready.value = readyEvents
            }
        }
    }

    // Unlimited queues keep every request until the updater drains them; the conflated channel
    // keeps a single pending wake-up.
    private val updatePrefixRequests = Channel<String?>(Channel.UNLIMITED)
    private val updateRecordsRequests = Channel<IdAndArena>(Channel.UNLIMITED)
    private val unsuspendRequests = Channel<Unit>(Channel.CONFLATED)

    init {
        // Restored data is shown first, then a full reload is queued with a wake-up.
        launch(lifetime, Ui) {
            restoreAll()
            refreshEventList(immediately = true)
        }
        // A new day or time zone shifts the loaded window, so everything is reloaded.
        todayDate.changes.forEach(lifetime) { refreshEventList() }
        timezone.changes.forEach(lifetime) { refreshEventList() }

        // Collects update requests into batches and applies each batch at once
        lifetime.launch(Ui, "CalendarDailyEventsVm-updater") {
            // The sets outlive each loop pass, so requests gathered while suspended or left by a
            // failed step are kept for the next batch; duplicates collapse.
            val updatePrefixes = LinkedHashSet<String?>()
            val updateRecords = LinkedHashSet<IdAndArena>()
            while (true) {
                // Null until the first request of a batch arrives; the timeout clause is then
                // added with a deadline of that time plus UPDATE_BATCH_TIMEOUT_MS, so a batch
                // closes about a second after its first request.
                val batchStartTime = AtomicReference<Long?>(null)
                whileSelect {
                    batchStartTime.get()?.let {
                        onTimeout(it + UPDATE_BATCH_TIMEOUT_MS - defaultTimeService.now(), CalendarDailyEventsVmClosure9x1x1x1())
                    }
                    // The receive handlers are given the pending sets and the batch start holder.
                    updatePrefixRequests.onReceive(CalendarDailyEventsVmClosure9x1x2(updatePrefixes, batchStartTime))
                    updateRecordsRequests.onReceive(CalendarDailyEventsVmClosure9x1x3(updateRecords, batchStartTime))
                    unsuspendRequests.onReceive(CalendarDailyEventsVmClosure9x1x4())
                }

                // Nothing is processed while suspended; the gathered requests stay in the sets.
                if (suspended) continue

                // Cancellation and interruption are only logged at debug level; any other failure
                // is logged as an error and the loop goes on.
                fun Throwable.logFailure() {
                    if (this is CancellationException || this is InterruptedException) {
                        if (log.isDebugEnabled) {
                            log.debug(Throwable("Exception caught in catchWithCancellationSuppress", this))
                        }
                    } else {
                        log.error(this)
                    }
                }

                try {
                    // Records run first and skip those whose arena a prefix reload in this batch
                    // covers; the set is cleared only on success, so failed ids are retried.
                    doAddRefreshRecords(updateRecords, updatePrefixes)
                    updateRecords.clear()
                } catch (th: Throwable) {
                    th.logFailure()
                }

                try {
                    // A null prefix means a full reload, which already covers every prefix, so
                    // per-prefix reloads are skipped.
                    if (null in updatePrefixes) {
                        doRefreshEventList(null)
                    } else {
                        updatePrefixes.forEach { doRefreshEventList(it) }
                    }
                    updatePrefixes.clear()
                } catch (th: Throwable) {
                    th.logFailure()
                }
            }
        }

        // Subscriptions are tied to lt, so they are replaced whenever the arena list changes;
        // arenas without a schema are skipped.
        eventArenas.view(lifetime) { lt, arenas ->
            arenas.forEach { arena ->
                arena ?: return@forEach
                val schema = arena.arenaSchema ?: return@forEach
                arena.updates.forEach(lt) { rec ->
                    if (acceptsArenaChange(rec) { eventDTOs.value[rec.arenaId]?.firstOrNull { r -> r.id == rec.id } }) {
                        refreshRecord(rec.id, schema)
                    }
                }
            }
        }
    }

    // Keys under which persistEvents and persistStatuses store their arrays.
    private val persistenceKey = "calendar-widget"
    private val persistenceRsvpKey = persistenceKey + "-rsvp"

    // Index pagesInPast is today's entry because the list starts pagesInPast days before today.
    // If eventOccurrences is shorter, for example the empty initial list, this is empty.
    val zeroDayEvents: Property<List<CalendarEventInstance>> = map(eventOccurrences, pagesModel) { events, pages ->
        events.getOrNull(pages.pagesInPast)?.events ?: emptyList()
    }


    //Events for currently selected date.
    val currentDayEvents: Property<CalendarEventsByDay> =
        map(eventOccurrences, pagesModel, date) { eventOccurrences, pages, date ->
            val displayedPage = pages.activePage + pages.pagesInPast
            events(pages, eventOccurrences, date, displayedPage)
        }

    // Events of the selected date split into timed and all-day ones
    val dayEventsWithTime: Property<List<CalendarEventInstance>> = map(currentDayEvents) { it.events.filter { !it.eventSpec.allDay } }
    val allDayEvents: Property<List<CalendarEventInstance>> = map(currentDayEvents) { it.events.filter { it.eventSpec.allDay } }

    // The offset from today is fixed when this is called, so a later todayDate change keeps the
    // old offset.
    fun dayEvents(date: KotlinXDate): Property<CalendarEventsByDay> {
        val pagesFromToday = daysBetween(todayDate.value, date)
        return map(eventOccurrences, pagesModel) { eventOccurrences, pages ->
            events(pages, eventOccurrences, date, pagesFromToday + pages.pagesInPast)
        }
    }

    // Indexes only when the list size matches the current window, e.g. 14+14+1 = 29; while the
    // window has grown but occurrences are not yet recomputed, an empty day for the date is
    // returned.
    private fun events(
        pages: PagesModel,
        events: List<CalendarEventsByDay>,
        date: KotlinXDate,
        displayedPage: Int
    ) = if (pages.run { pagesInFuture + pagesInPast } + 1 == events.size && displayedPage in events.indices) {
        events[displayedPage]
    } else {
        CalendarEventsByDay(date, emptyList())
    }

    fun selectDate(date: KotlinXDate) {
        activePage.value = daysBetween(todayDate.value, date)
        refreshIfOutOfLimits()
    }

    // Grows a bound by whole steps when the page comes within one day of it. With pagesInPast 14,
    // step 14 and page -20, diff is 14·ceil(7/14) = 14, so pagesInPast becomes 28; with
    // pagesInFuture 14 and page 30, diff is 14·ceil(17/14) = 28, giving 42.
    private fun refreshIfOutOfLimits() {
        val activePage = this.activePage.value

        val pagesInPast = this.pagesInPast.value
        if (activePage <= -pagesInPast + 1) {
            val diff = step * ceil((-pagesInPast + 1 - activePage).toDouble() / step).toInt()
            this.pagesInPast.value = pagesInPast + diff
            refreshEventList()
        }

        val pagesInFuture = this.pagesInFuture.value
        if (activePage >= pagesInFuture - 1) {
            val diff = step * ceil((activePage - pagesInFuture + 1).toDouble() / step).toInt()
            this.pagesInFuture.value = pagesInFuture + diff
            refreshEventList()
        }
    }

    // Requests a prefix reload only when no known arena id starts with the prefix.
    fun refreshIfNewArena(arenaPrefix: String) {
        if (eventArenaIds.value.none { it.startsWith(arenaPrefix) }) {
            refreshEventList(arenaPrefix)
        }
    }

    // The window is read once at the start, so a window change during the call is picked up only
    // by a later reload.
    private suspend fun doRefreshEventList(arenaPrefix: String? = null) {
        try {
            isLoading.value = true
            val (startingAfter, endingBefore) = dateRange.value
            val allEvents = backoff {
                events(toDateTimeAtStartOfDay(startingAfter), toDateTimeAtStartOfDay(plusDays(endingBefore, 1)), arenaPrefix)
            }
            if (arenaPrefix != null) {
                val existing = eventDTOs.value.toMutableMap()
                // A prefix reload first drops every arena key starting with the prefix, so arenas
                // now without events disappear.
                existing.keys.filter { it.startsWith(arenaPrefix )}.forEach { existing.remove(it) }
                existing.putAll(allEvents.groupBy { it.arenaId})
                eventDTOs.value = existing
            } else {
                // A full reload replaces the whole map.
                eventDTOs.value = allEvents.groupBy { it.arenaId }
            }
            persistEvents()
            // Statuses are reloaded from allEvents, which for a prefix refresh holds only that
            // prefix's events, and the result replaces the stored statuses of that prefix.
            if (arenaPrefix == null || canHaveRsvp(arenaPrefix)) {
                val statuses = backoff { CalendarDailyEventsVmDoRefreshEventListClosure7(this@CalendarDailyEventsVm, allEvents).invoke() }
                eventStatuses.value = if (arenaPrefix == null) statuses
                else eventStatuses.value.filterKeys { !it.arenaId.startsWith(arenaPrefix) } + statuses
                persistStatuses()
            }
            // Working hours are only reloaded by a full reload or a reload of that fake prefix.
            if (arenaPrefix == null || arenaPrefix == "fake-non-working") {
                workingHours.value = workingDaysAndHours(startingAfter, endingBefore)
            }
        } finally {
            isLoading.value = false
            ready.value = true
        }
    }

    // Does nothing without an arena or with no pending ids.
    private suspend fun doAddRefreshRecords(recordIds: Set<IdAndArena>, skipPrefixes: Set<String?>) {
        val arena = arena ?: return
        if (recordIds.isEmpty()) return

        val refs = recordIds
            .filter { rec -> skipPrefixes.none { it == null || rec.arenaId.startsWith(it) } }
            .map { circlet.platform.api.Ref<ARecord>(it.id, it.arenaId) }
        arena.resolveRefsOrFetch(refs)
        val newRecords = refs
            .mapNotNull { arena.optResolveRef<ARecord>(it).value(true) }
            .groupBy { it.arenaId }

        // Arenas without refreshed records are copied unchanged.
        eventDTOs.value = buildMap<String, List<ARecord>> {
            eventDTOs.value.forEach { (arenaId, value) ->
                if (arenaId !in newRecords) {
                    put(arenaId, value)
                }
            }
            newRecords.forEach { (arenaId, recs) ->
                val existing = eventDTOs.value[arenaId]
                // Fresh copies replace held records with the same id, archived records are
                // dropped, and an arena left with no records loses its key.
                val merged = if (existing != null) {
                    val ids = (recs.map { it.id }).toSet()
                    existing.filterNot { ids.contains(it.id) } + recs
                } else recs
                val toUse = merged.filterNot { it.archived }
                if (toUse.isNotEmpty()) {
                    put(arenaId, toUse)
                }
            }
        }
        eventDTOs.forceNotify()

    }

    companion object {
        /**
         * Upper bound in milliseconds on how long the updater gathers requests after the first one
         * of a batch.
         */
        private const val UPDATE_BATCH_TIMEOUT_MS = 1000L
    }
}
