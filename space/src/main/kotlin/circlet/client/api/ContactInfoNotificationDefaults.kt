package circlet.client.api

/**
 * The notification defaults of a channel whose contact info is also its content info; null for the others.
 */
val M2ChannelContactInfo.notificationDefaults: ChannelSpecificDefaults?
    get() = (this as? M2ChannelContentInfo)?.notificationDefaults
