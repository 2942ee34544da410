package runtime.batchSource

/**
 * Marks the parts of the batch source aggregator that only its own code uses.
 */
@Retention(AnnotationRetention.BINARY)
annotation class KefirInternalFeature
