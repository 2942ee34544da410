/*
 * Status tag with a single value, which marks an archived channel.
 */
package circlet.gotoEverything

enum class GotoStatusTag {
    ArchivedChannel
}
