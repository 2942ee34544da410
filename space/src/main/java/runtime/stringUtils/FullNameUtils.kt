/*
 * Turns a written person name, or the part of an email address before '@', into a FullName of
 * salutation, first names, middle initials, last name and suffix. Both entry points split their
 * input into words and pass them to parseFullName(List), which strips a leading salutation and a
 * trailing suffix, takes leading words as first names or initials, and keeps the rest as the last
 * name.
 */
package runtime.stringUtils

/**
 * HANDLE EMAIL ADDRESSES LIKE PEOPLE NAMES
 */

/**
 * return a map from lowercase suffix to the normal string
 */
private val sufficesMap = listOf("I", "II", "III", "IV", "V", "Senior", "Junior", "Jr", "Sr", "PhD", "APR", "RPh", "PE", "MD", "MA", "DMD", "CME", "BVM", "CFRE", "CLU", "CPA", "CSC", "CSJ", "DC", "DD", "DDS", "DO", "DVM", "EdD", "Esq", "JD", "LLD", "OD", "OSB", "PC", "Ret", "RGS", "RN", "RNC", "SHCJ", "SJ", "SNJM", "SSMO", "USA", "USAF", "USAFR", "USAR", "USCG", "USMC", "USMCR", "USN", "USNR").associateBy { it.lowercase() }

/**
 * lowercase words that start a compound last name
 */
private val prefixes = setOf("vere", "von", "van", "de", "del", "della", "di", "da", "pietro", "vanden", "du", "st.", "st", "la", "lo", "ter", "o", "o", "mac", "fitz")

fun extractFullNameFromEmail(email: String): FullName {
    val username = email.substringBefore('@')
    val components: List<String> = if ('.' in username) {
        username.split('.')
    } else {
        username.splitByCamelHumpsAndPunctuation('-')
    }
    return parseFullName(components)
}

fun parseFullName(fullName: String): FullName {
    // remove any ( and ) and everything between them
    val p1 = fullName.indexOf('(')
    val p2 = fullName.indexOf(')')
    // Only the first '(' and the first ')' count: "Ann (Annie) Lee" becomes "Ann  Lee", and the
    // blank filter below drops the empty word left by the double space.
    val cleaned = if (p1 >= 0 && p2 > p1) {
        fullName.removeRange(p1, p2 + 1)
    } else fullName
    // split on space
    val splice = cleaned.split(' ').filter { it.isNotBlank() }
    return parseFullName(splice)
}


fun parseFullName(words: List<String>): FullName {
    if (words.isEmpty()) return FullName.EMPTY
    // get components
    var components = words

    // look for salutation
    val salutation = components.firstOrNull()?.takeIfSalutation()
    components = components.drop(if (salutation != null) 1 else 0)

    // look for suffix
    val suffix = components.lastOrNull()?.takeIfSuffix()
    components = components.dropLast(if (suffix != null) 1 else 0)

    // gather first names and middles
    val firstNames = ArrayList<String>()
    val middles = ArrayList<String>()

    // A single leading initial with no initial after it becomes a middle initial and leaves the
    // first name empty, so ["J.", "Smith"] gives middle "J." and last name "Smith".
    components.firstOrNull()?.let { firstName ->
        if (firstName.isInitial()) {
            val next = components.getOrNull(1)
            if (next != null && next.isInitial()) {
                // two leading initials: the first one is kept as the first name
                firstNames.add(firstName.uppercase())
            } else {
                middles.add(firstName.uppercase())
            }
        } else {
            firstNames.add(firstName.fixCase())
        }
        components = components.drop(1)
    }

    // add middle initials and middle names
    while (components.size > 1) {
        val firstName = components.first()
        // A prefix word such as "van" ends the first names and starts the last name unless it is a
        // single uppercase letter: "Ludwig van Beethoven" gives first name Ludwig and last name
        // "Van Beethoven".
        val isCapitalizedName = !firstName.isCompoundLastName() || (firstName.isInitial() && firstName == firstName.uppercase())
        if (!isCapitalizedName) break
        if (firstName.isInitial()) {
            middles.add(firstName.uppercase())
        } else {
            firstNames.add(firstName.fixCase())
        }
        components = components.drop(1)
    }

    // last names
    val lastNames = components.map { it.fixCase() }
    val firstName = firstNames.joinToString(" ").trim()
    val middle = middles.joinToString(" ").trim().takeIf { it.isNotEmpty() }
    val lastName = lastNames.joinToString(" ").trim()
    return FullName(salutation, firstName, middle, lastName, suffix)
}

private fun String.normalize(): String =
        replace(".", "").lowercase()

private fun String.takeIfSalutation(): String? =
        when (this.normalize()) {
            "master" -> "Mr."
            "mister" -> "Mr."
            "dr" -> "Dr."
            "fr" -> "Fr."
            "mr" -> "Mr."
            "ms" -> "Ms."
            "mrs" -> "Mrs."
            "rev" -> "Rev."
            "miss" -> "Ms."
            else -> null
        }

private fun String.takeIfSuffix(): String? =
        sufficesMap[replace(".", "").lowercase()]

private fun String.isInitial(): Boolean =
        normalize().length == 1

/**
 * Each part between hyphens, then between dots, is capitalised unless it is already mixed case:
 * "mary-jane" becomes "Mary-Jane" while "McKay" is kept.
 */
private fun String.fixCase(): String {
    return safeUCFirst("-").safeUCFirst(".")
}

private fun String.safeUCFirst(separator: String): String = split(separator)
        .joinToString(separator) { component ->
            if (component.isMixedCase()) component else component.capitalize()
        }

private fun String.isMixedCase(): Boolean = any { it.isAlpha() && it.isUpperCase() } && any { it.isAlpha() && it.isLowerCase() }

private fun String.isCompoundLastName(): Boolean = lowercase() in prefixes
