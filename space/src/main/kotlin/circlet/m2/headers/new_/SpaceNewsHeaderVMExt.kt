package circlet.m2.headers.new_

/**
 * The header extension shared by every news feed channel.
 */
object SpaceNewsHeaderVMExt : ChannelHeaderVMExt
