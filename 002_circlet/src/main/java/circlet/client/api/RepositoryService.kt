package circlet.client.api

const val DefaultBranchName = "main"

@Suppress("SpellCheckingInspection")
const val EXCLUDE_EVERYONE = "-:@Everyone"

const val MinRepositoryNameLength = 2
const val MaxRepositoryNameLength = 64

/**
 * True when no push restriction is set: flags count as off unless exactly true, and blank regexes
 * or empty file lists count as unset.
 */
fun GitRepositorySettings.PushRestrictions.isEmpty() =
        checkAuthenticatedCommitter != true
                && requireSignature != true
                && verifySignature != true
                && maxFileSize == null
                && defaultForbiddenFilesList != true
                && forbiddenFileNames.isNullOrEmpty()
                && commitMessageRegex.isNullOrBlank()
                && commitMessageNegativeRegex.isNullOrBlank()
                && windowsCompatibility != true

fun GitRepositorySettings.SafeMerge.isEmpty() = configOid.isBlank()

fun GitRepositorySettings.PreReceiveHook.isEmpty() = serverUrl.isNullOrBlank() && script.isNullOrBlank() && scriptOid.isNullOrBlank()

/**
 * Returns (valid, message); the message is null only when valid.
 */
fun repositoryNameValid(name: String): Pair<Boolean, String?> {
    if (name.isBlank()) return false to "Repository name should not be left blank"
    // Both bounds inclusive: "ab" (2) and 64-char names pass.
    if (name.length !in MinRepositoryNameLength..MaxRepositoryNameLength)
        return false to "Repository name should be between $MinRepositoryNameLength and $MaxRepositoryNameLength " +
                "characters long"
    // ASCII only; non-Latin letters fail even though Char.isLetter would accept them.
    if (!name.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' || it == '_' || it == '.' })
        return false to "Repository name should only include letters, digits, and '-', '_', '.' characters"
    // Checked after the character check, since "." is otherwise allowed.
    if (name.endsWith(".git")) return false to "Repository name should not end with '.git'"
    return true to null
}
