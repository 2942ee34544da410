/*
 * Provides two shared filter instances, published and notPublished, as companion singletons that
 * differ only in the label they report.
 */
package circlet.documentFilters

abstract class PublicationStatusFilter {
    companion object {
        /**
         * Equality is by reference, since no equals override is declared.
         */
        val published = object : PublicationStatusFilter() {
            override fun presentationName(): String {
                return "Published"
            }
        }
        val notPublished = object : PublicationStatusFilter() {
            override fun presentationName(): String {
                return "Unpublished"
            }
        }
    }

    abstract fun presentationName(): String
}
