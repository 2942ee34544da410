/*
 * Turns a millisecond count into short unit-suffixed text such as "1h 5s", and parses such text
 * back into milliseconds. Four formatters split the count with DurationParameters.fromMillis and
 * differ only in which units they keep, their separators and their zero padding. The pretty
 * variants instead choose a scale by threshold and hand long spans to the private hour and day
 * helpers. No state is kept between calls.
 */
package runtime.date

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import runtime.stringUtils.pluralize

object DurationFormatters {

    /**
     * Keeps only the largest nonzero unit and drops the rest, so 3,725,042 ms gives "1h". Anything
     * under a second shows its millis, so 0 gives "0ms".
     */
    fun dominantRepresentation(totalMillis: Long): String {
        val p = DurationParameters.fromMillis(totalMillis)
        return when {
            p.hours > 0 -> "${p.hours}h"
            p.minutes > 0 -> "${p.minutes}m"
            p.seconds > 0 -> "${p.seconds}s"
            else -> "${p.millis}ms"
        }
    }

    /**
     * The "0s" and "0ms" placeholders come after every real unit, so they show only when nothing
     * larger is set. For example, 800 ms gives "0s", or "800ms" with withMillis, and 1,500 ms with
     * withMillis gives "1s 500ms".
     */
    fun twoDominantsRepresentation(
        totalMillis: Long,
        withMillis: Boolean = false
    ): String {
        val p = DurationParameters.fromMillis(totalMillis)

        // Only the two leading units are shown; an empty unit right after the leading one is skipped, not replaced
        return listOf(
            if (p.hours > 0) "${p.hours}h" else null,
            if (p.minutes > 0) "${p.minutes}m" else null,
            if (p.seconds > 0) "${p.seconds}s" else null,
            if (p.millis > 0 && withMillis) "${p.millis}ms" else null,
            if (p.seconds == 0L && !withMillis) "0s" else null,
            if (p.millis == 0L && withMillis) "0ms" else null,
        )
            .dropWhile { it == null }
            .take(2)
            .filterNotNull()
            .joinToString(" ")
    }

    /**
     * Joins only the nonzero units with colons, so gaps vanish: 3,605,000 ms gives "1h:5s". Under
     * one second, the millis are shown instead.
     */
    fun shortRepresentation(totalMillis: Long): String {
        val p = DurationParameters.fromMillis(totalMillis)

        return buildList {
            if (p.hours > 0) add("${p.hours}h")
            if (p.minutes > 0) add("${p.minutes}m")
            if (p.seconds > 0) add("${p.seconds}s")
        }.joinToString(":").ifEmpty { "${p.millis}ms" }

    }

    fun fullRepresentation(totalMillis: Long): String {
        val p = DurationParameters.fromMillis(totalMillis)

        val builder = mutableListOf<String>()
        if (p.hours > 0) builder += "${p.hours}h"
        // Before any unit has been added, zero units are omitted; after that, zero or one-digit
        // values are padded to two digits. So 3,605,000 ms gives "1h:00m:05s" and 5,000 gives
        // "05s". Millis are dropped, so anything under one second yields "0s".
        fun formatter(number: Long, postfix: String) = when {
            number >= 10 -> "$number${postfix}"
            number > 0 || builder.isNotEmpty() -> "0$number${postfix}"
            else -> null
        }

        // Minutes must be added before seconds are formatted, because the padding rule reads
        // builder.
        formatter(p.minutes, "m")?.let { builder += it }
        formatter(p.seconds, "s")?.let { builder += it }

        return builder.joinToString(":").ifEmpty { "0s" }
    }

    fun prettyPresentation(ms: Long): String {
        return when {
            // Exactly 1000 is excluded so that it reads "1s". Everything else below 2 s, negatives
            // included, stays in millis, so 1,500 gives "1500ms".
            ms < 2000 && ms != 1000L -> "${ms}ms"
            // Below two minutes, seconds are not split into minutes: 65,300 gives "65s 300ms".
            ms < 120000 -> {
                val sec = ms / 1000
                val rem = ms - sec * 1000
                buildString {
                    append("${sec}s")
                    if (rem > 0) append(" ${rem}ms")
                }
            }
            // Leftover millis are dropped: 125,000 gives "2m 5s".
            ms < 7200000 -> {
                val min = (ms / 60) / 1000
                val sec = (ms - min * 60 * 1000) / 1000
                buildString {
                    append("${min}m")
                    if (sec > 0) append(" ${sec}s")
                }
            }
            // Below 48 h, hours are not turned into days, so 90,000,000 gives "25h".
            ms < 172_800_000 -> {
                toPrettyHoursAndMinutes(ms)
            }
            else -> {
                toPrettyDaysAndHours(ms)
            }
        }
    }

    fun prettyRepresentationRoundToMinute(ms: Long): String {
        return when {
            // Anything under a minute, negatives included, collapses to one label.
            ms < 60000 -> {
                "< 1m"
            }
            // Integer division truncates, so 119,999 ms gives "1m".
            ms < 3600000 -> {
                val min = (ms / 60) / 1000
                "${min}m"
            }
            // Days take over from one day onward, not from 48 h as in prettyPresentation.
            ms < 86_400_000 -> {
                toPrettyHoursAndMinutes(ms)
            }
            else -> {
                toPrettyDaysAndHours(ms)
            }
        }
    }

    private fun toPrettyDaysAndHours(ms: Long): String {
        // 176,400,000 ms (49 h) gives day 2 and hours 1. That renders as "2 ", then the pluralized
        // "day", then " 1h"; minutes are dropped.
        val day = (ms / 24) / 60 / 60 / 1000
        val hours = (ms - day * 24 * 60 * 60 * 1000) / 60 / 60 / 1000
        return buildString {
            append("$day ${"day".pluralize(day)}")
            if (hours > 0) append(" ${hours}h")
        }
    }

    private fun toPrettyHoursAndMinutes(ms: Long): String {
        // 5,430,000 ms gives hours 1 and min 30, so "1h 30m".
        val hours = (ms / 60) / 60 / 1000
        val min = (ms - hours * 60 * 60 * 1000) / 60 / 1000
        return buildString {
            append("${hours}h")
            if (min > 0) append(" ${min}m")
        }
    }

    fun parseDuration(text: String): Long {
        // Spaces anywhere are removed and case is folded, so "1 M" becomes "1m", which is 60,000
        // ms.
        val value = text.replace(" ", "").trim { it <= ' ' }.lowercase()

        // "ms" is tested before "s" because it also ends in "s". Text with no suffix is read as
        // millis, and a non-numeric remainder makes toLong throw NumberFormatException.
        return if (value.endsWith("ms")) {
            value.substring(0, value.length - 2).toLong()
        } else if (value.endsWith("s")) {
            value.substring(0, value.length - 1).toLong().seconds.toLong(DurationUnit.MILLISECONDS)
        } else if (value.endsWith("m")) {
            value.substring(0, value.length - 1).toLong().minutes.toLong(DurationUnit.MILLISECONDS)
        } else if (value.endsWith("h")) {
            value.substring(0, value.length - 1).toLong().hours.toLong(DurationUnit.MILLISECONDS)
        } else {
            value.toLong()
        }
    }

    private data class DurationParameters(
        val hours: Long,
        val minutes: Long,
        val seconds: Long,
        val millis: Long
    ) {

        companion object {
            /**
             * Peels off units by successive subtraction: 3,725,042 ms gives 1 h, 2 m, 5 s and 42
             * ms. Hours are never folded into days.
             */
            fun fromMillis(totalMillis: Long): DurationParameters {
                var time = totalMillis
                val hours = time / 1000 / 60 / 60
                time -= hours * 1000 * 60 * 60
                val minutes = time / 1000 / 60
                time -= minutes * 1000 * 60
                val seconds = time / 1000
                val millis = time - seconds * 1000

                return DurationParameters(
                    hours = hours,
                    minutes = minutes,
                    seconds = seconds,
                    millis = millis
                )
            }
        }
    }
}
