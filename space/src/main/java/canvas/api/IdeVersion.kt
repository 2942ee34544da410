/*
 * IDE release descriptor holding version, build and quality, all required strings.
 */
package canvas.api

data class IdeVersion(
    val version: String,
    val build: String,
    val quality: String
)
