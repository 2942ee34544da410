/*
 * Holds one section's settings, keyed by a string that equality compares without regard to case;
 * the constructor's prefix array is not kept as given but turned into the prefixes set.
 */
package runtime.batchSource

class SectionModel(
	val weight: Int,
	val displayName: String?,
	val key: String,
	val size: Int = 5,
	val hint: String? = null,
	val generalScopeOnly: Boolean = false,
	sectionPrefixes: Array<String> = arrayOf()
) {
	/**
	 * Duplicate prefixes collapse into one entry here.
	 */
	val prefixes = sectionPrefixes.toSet()

	companion object {
		// Gives weight 1, no display name and the default size of 5.
		fun default(key: String = ""): SectionModel {
			return SectionModel(1, null, key)
		}
	}

	override fun equals(other: Any?): Boolean
		 = other === this || (other as? SectionModel)?.key?.equals(this.key, ignoreCase = true) == true

	override fun hashCode(): Int
		 = key.hashCode()

	private infix fun <T: Comparable<T>> Collection<T>.areEqual(other: Collection<T>): Boolean
		= (this.size == other.size) && (this.sortedBy { it }.zip(other.sortedBy { it }).all { it.first == it.second })
}
