/*
 * Provides helpers for a JSON log layout: build metadata read once from a version.txt file in the
 * working directory, a cached host name, a UTC timestamp formatter, and views over a logged
 * throwable's cause chain and class hierarchy. The parsed build data feeds both putLogAppVersion
 * and tracingVersionMap. When the file is absent or malformed, these write nothing or return an
 * empty map.
 */
package runtime.logging

import ch.qos.logback.classic.spi.IThrowableProxy
import ch.qos.logback.classic.spi.ThrowableProxy
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import runtime.json.JsonBuilderContext
import runtime.utils.application_host
import runtime.utils.application_stack_name
import runtime.utils.application_version

/**
 * Resolved once on first access; if the lookup fails, a fixed placeholder is used instead of
 * throwing.
 */
internal val computedHostName: String by lazy {
    try {
        InetAddress.getLocalHost().hostName
    } catch (e: UnknownHostException) {
        "unknown-host"
    }
}

/**
 * Null when the file is missing or has too few or too short lines; the lazy delegate reads the
 * file at most once per process, so later edits to it are not seen.
 */
private val logAppVersion: LogAppVersion? by lazy {
    val file = File(File(System.getProperty("user.dir")), "version.txt")
    if (file.exists()) {
        val lines = file.readLines()
        try {
            // Each line holds a fixed-length key prefix followed by the value
            val version = lines[0].substring(8)
            val buildNumber = version.trim().split(4) { parts -> parts[3].toLongOrNull() }
            val buildTime = lines[1].substring(9)
            val gitCommit = lines[2].substring(13)
            val gitBranch = lines[3].substring(8)
            LogAppVersion(version, buildNumber, buildTime, gitCommit, gitBranch)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    } else null
}

private const val version = 1

fun JsonBuilderContext.putLogAppVersion() {
    // Writes no app_build object at all when build metadata is unavailable.
    logAppVersion?.let { info ->
        "app_build".put {
            put("version", info.version)
            put("date", info.date)
            put("commit", info.commit)
            put("branch", info.branch)
        }
    }
}

val appVersion: String?
    get() = logAppVersion?.version

/**
 * A missing build number is reported as "0"; without version metadata the map is empty, so host
 * and stack names are dropped as well.
 */
val tracingVersionMap: Map<String, String>
    get() = logAppVersion?.let { info ->
        mutableMapOf(
            "buildNumber" to (info.build ?: 0L).toString(),
            "hostname" to application_host,
            "stack_name" to application_stack_name,
            "version" to info.version,
            "branch" to info.branch,
            "deployment_version" to application_version
        )
    } ?: emptyMap()

private val ISO_DATETIME_TIME_ZONE_FORMAT_WITH_MILLIS: DateTimeFormatter =
    DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()

/**
 * Formats epoch milliseconds in UTC, e.g. 0 becomes 1970-01-01T00:00:00.000Z.
 */
fun dateFormat(timestamp: Long): String =
    ISO_DATETIME_TIME_ZONE_FORMAT_WITH_MILLIS.print(timestamp)

internal val IThrowableProxy.error: ErrorInfo
    get() = ErrorInfo(className, message)

/**
 * Starts with this proxy itself and follows cause links until one is null, capped at 15 entries.
 */
internal val IThrowableProxy.allCauses: Sequence<IThrowableProxy>
    get() = generateSequence(this) { it.cause }.take(15)

/**
 * Walks the superclasses of the wrapped throwable, leaving out its own class and going up to and
 * including Object, and each entry reuses this proxy's message; e.g. IllegalStateException yields
 * RuntimeException, Exception, Throwable and Object.
 */
internal val ThrowableProxy.superErrors: Sequence<ErrorInfo>
    get() = generateSequence(throwable.javaClass.superclass) { it.superclass }
        .take(15)
        .map { ErrorInfo(it.name, message) }

private inline fun <T> String.split(
    minParts: Int,
    maxParts: Int = minParts,
    delimiter: Char = '.',
    factory: (List<String>) -> T
): T? {
    // The limit is one above maxParts, so input with too many parts yields an extra element and
    // fails the size check instead of being merged into the last part.
    val parts = split(delimiter, limit = maxParts + 1)
        .takeIf { it.size in minParts..maxParts } ?: return null
    return factory(parts)
}
