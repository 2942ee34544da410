package circlet.m2.headers.new_

/**
 * Makes the header extension of channels of one type; a null type makes the default one.
 */
class ChannelHeaderVMExtFactory(
    val channelType: String?,
    val create: (ChannelHeaderVMExtContext) -> ChannelHeaderVMExt
)
