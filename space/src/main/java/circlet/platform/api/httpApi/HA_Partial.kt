/*
 * Describes which fields of a result to include: everything, a recursive depth, or an explicit
 * named list whose entries carry their own nested description. parse turns a text field list into
 * this tree, and print writes an explicit list back in the same syntax. Explicit equality and
 * hashing go through the name map, so field order does not affect comparison.
 */
package circlet.platform.api.httpApi

sealed class HA_Partial {
    object FullInclusion : HA_Partial()
    data class Recursive(val depth: Int) : HA_Partial()

    data class Explicit(val children: List<HA_PartialEntry>) : HA_Partial() {
        fun childrenByName(): Map<String, HA_Partial> = children.associate { it.name to it.childPartial }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Explicit

            // Falls back to comparing name maps, so [a, b] equals [b, a]; a repeated name keeps
            // only its last child in the map.
            return children == other.children || childrenByName() == other.childrenByName()
        }

        /**
         * Hashes the same map equals falls back on, so values that compare equal also hash equal.
         */
        override fun hashCode(): Int = childrenByName().hashCode()

        /**
         * Example: a with FullInclusion and b with Explicit[c with Recursive(2)] print as
         * a,b(c!2).
         */
        fun print(): String = children.joinToString(separator = ",") {
            val name = it.name
            val childPartial = it.childPartial
            val childrenPart = when (childPartial) {
                FullInclusion -> ""
                is Recursive -> "!${childPartial.depth}"
                is Explicit -> "(${childPartial.print()})"
            }
            "$name$childrenPart"
        }
    }

    companion object {

        // Parses a comma-separated field list; "name(...)" holds nested fields, "name!n" a recursive depth.
        fun parse(str: String?): HA_Partial {
            // Null or empty input means include everything, not an empty explicit list.
            if (str == null || str.isEmpty()) return FullInclusion

            val result = mutableMapOf<String, HA_PartialEntry>()

            var prevChar: Char
            val fieldNameBuf = StringBuilder()
            val childrenBuf = StringBuilder()
            var nestingCount = 0

            // The appended comma makes the else branch flush the last field, so no separate step
            // is needed after the loop.
            for (char in "$str,") {
                prevChar = char
                when {
                    prevChar == '(' -> {
                        childrenBuf.append(prevChar)
                        nestingCount += 1
                    }
                    prevChar == ')' -> {
                        childrenBuf.append(prevChar)
                        nestingCount -= 1
                    }
                    // Inside parentheses every character, commas included, goes to childrenBuf for
                    // the recursive parse.
                    nestingCount > 0 -> {
                        childrenBuf.append(prevChar)
                    }
                    // An unmatched ')' drives the count below zero, and the character after it
                    // throws here; the appended comma guarantees such a character exists.
                    nestingCount < 0 -> throw IncorrectPartialException()
                    prevChar != ',' -> fieldNameBuf.append(prevChar)
                    else -> {
                        val fieldNameRaw = fieldNameBuf.toString()
                        val entry = when {
                            // Example: "team!3" gives depth 3 and "team!" depth 1; a non-numeric
                            // depth makes toInt throw.
                            fieldNameRaw.contains('!') -> HA_PartialEntry(
                                fieldNameRaw.substringBefore('!'),
                                Recursive(fieldNameRaw.substringAfter('!').let {
                                    if (it.isEmpty()) 1 else it.toInt()
                                })
                            )
                            else -> {
                                val childrenRaw = childrenBuf.toString()
                                HA_PartialEntry(
                                    fieldNameRaw,
                                    if (childrenRaw.isNotEmpty()) parse(childrenRaw.substring(1, childrenRaw.length - 1))
                                    else FullInclusion
                                )
                            }
                        }
                        // A repeated name replaces the earlier entry but keeps its original
                        // position in the insertion-ordered map.
                        result[entry.name] = entry
                        fieldNameBuf.setLength(0)
                        childrenBuf.setLength(0)
                    }
                }
            }

            // A leftover positive count means some '(' was never closed.
            if (nestingCount != 0) {
                throw IncorrectPartialException("check parentheses")
            }

            return Explicit(result.values.toList())
        }

    }
}
