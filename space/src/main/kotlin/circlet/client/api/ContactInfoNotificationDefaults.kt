package circlet.client.api

/**
 * The contact info's notification defaults, its member [M2ChannelContactInfo.notificationDefaults] (which a call
 * always resolves to). Kept so that the import of `circlet.client.api.notificationDefaults` resolves.
 */
val M2ChannelContactInfo.notificationDefaults: ChannelSpecificDefaults?
    get() = notificationDefaults
