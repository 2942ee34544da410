package circlet.m2.headers.new_

/**
 * The header extension of channel types that register none of their own.
 */
object DefaultHeaderVMExt : ChannelHeaderVMExt
