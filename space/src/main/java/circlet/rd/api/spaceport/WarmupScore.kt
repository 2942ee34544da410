/*
 * Lists the three score levels that a warmup lookup can report.
 */
package circlet.rd.api.spaceport

enum class WarmupScore {
    BestMatch,
    Good,
    NotFound,
}
