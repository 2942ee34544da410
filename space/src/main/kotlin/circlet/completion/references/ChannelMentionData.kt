package circlet.completion.references

import circlet.common.mentions.MentionData
import runtime.routing.Location

/**
 * A mention of a channel: typed as `#name` ([clientView]), stored as a markdown link to the
 * channel (`[\#name](location)`), the form the channels' completion reads back.
 */
class ChannelMentionData(clientView: String, location: Location) :
    MentionData(clientView, "[\\$clientView](${location.href})", location)
