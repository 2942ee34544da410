package runtime.batchSource

/**
 * A batch source of one section of a sectioned list.
 */
interface WeightedBatchSource<out T> : BatchSource<T> {
    /**
     * Sources with an equal section form one section of the list.
     */
    val section: SectionModel
}
