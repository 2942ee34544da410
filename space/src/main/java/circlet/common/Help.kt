/*
 * Builds help page addresses and extracts a major.minor version from version text.
 */
package circlet.common

fun spaceportHelpUrl(topic: String = "introduction.html", version: String? = null) =
    "https://www.jetbrains.com/help/codecanvas${version?.let { "/$it" } ?: ""}/$topic"

private val appVersionRegex = """^(\d+\.\d+)\.*""".toRegex()

/**
 * For example, "Version 1.2.3" gives "1.2". Text that does not start with digits gives null.
 */
fun String.toAppVersion(): String? =
    removePrefix("Version ").let {
        appVersionRegex.find(it)?.groupValues?.get(1)
    }
