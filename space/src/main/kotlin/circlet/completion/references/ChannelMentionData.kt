package circlet.completion.references

import circlet.common.mentions.MentionData
import runtime.routing.Location

/**
 * A mention of a channel: "#name" while editing, the service's "[\#name](location)" link when stored
 * (the form `PublicChannelsCompletion` reads back).
 */
class ChannelMentionData(clientView: String, location: Location) :
    MentionData(clientView, "[\\$clientView](${location.href})", location)
