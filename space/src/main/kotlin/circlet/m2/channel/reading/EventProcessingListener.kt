package circlet.m2.channel.reading

/**
 * Hears each reader event once its strategy has processed it (also when processing failed).
 */
fun interface EventProcessingListener {
    fun onProcessCompleted(event: ReaderEvent)
}
