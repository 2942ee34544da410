package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.getEnabledHiddenFeatures
import circlet.platform.api.ExtArena
import circlet.platform.api.Ref
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.id
import runtime.stringUtils.wordBoundaryIndexes

const val LEGACY_PROJECT_METHOD = "Legacy project method."

/**
 * A key starts with an uppercase letter, followed by 1 to 200 letters or digits, each optionally
 * preceded by a single '_' or '-'. So keys are at least two characters long and never end in, or
 * repeat, a separator: "AB" and "MY-PROJ" match, "A" and "AB-" do not. Only non-capturing groups
 * are used, so embedding this pattern keeps the group indexes the parsers below depend on.
 */
val PROJECT_KEY_RE by lazy { Regex("[A-Z](?:(?:[_-][A-Z0-9])|[A-Z0-9]){1,200}") }

val ProjectFeaturesRecord.allEnabledFeatures: List<ProjectFeature>
    get() = when {
        // With no stored feature settings, every feature counts as enabled.
        features == null -> ProjectFeature.entries
        else -> {
            val enabledStoredFeatures = features.filter { it.enabled }.map { it.feature }
            // Hidden features are derived from the enabled stored ones, so they are appended after
            // filtering.
            enabledStoredFeatures + getEnabledHiddenFeatures(enabledStoredFeatures)
        }
    }

fun ProjectFeaturesUsageRecord.getFeatureUsage(feature: ProjectFeature) =
    featuresUsage?.firstOrNull { it.feature == feature }

fun ProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.firstOrNull { it.feature == feature }?.items ?: emptyList()

fun PersonalProjectPinsRecord.getForFeature(feature: ProjectFeature) =
    featurePins?.firstOrNull { it.feature == feature }?.items ?: emptyList()

val ProfileProjectSidebarSettings.projectId: String
    get() = id

val ProjectKey.identifier: ProjectIdentifier.Key
    get() = ProjectIdentifier.Key(key)

val PR_PrivateProject.identifier: ProjectIdentifier.Key
    get() = key.identifier

val REVIEW_MENTION_RE by lazy {
    // Groups are 1 legacy "mr-KEY-N" or "cr-KEY-N" (2 type, 3 key, 4 number) and 5 modern
    // "KEY-MR-N" (6 key, 7 type, 8 number). \d{1,9} caps the number at 999999999, so toInt()
    // cannot overflow.
    Regex(
        "((mr|cr)-(${PROJECT_KEY_RE.pattern})-(\\d{1,9}))|((${PROJECT_KEY_RE.pattern})-(MR|CR)-(\\d{1,9}))",
        RegexOption.IGNORE_CASE
    )
}

val ISSUE_MENTION_RE by lazy {
    // Groups are 1 legacy "i-KEY-N" (2 key, 3 number) and 4 modern "KEY-T-N" (5 key, 6 number).
    Regex(
        "(i-(${PROJECT_KEY_RE.pattern})-(\\d{1,9}))|((${PROJECT_KEY_RE.pattern})-T-(\\d{1,9}))",
        RegexOption.IGNORE_CASE
    )
}

val DEPLOY_TARGET_RE by lazy {
    Regex("(${PROJECT_KEY_RE.pattern})-DT-(\\d{1,9})", RegexOption.IGNORE_CASE)
}

const val MAX_MENTION_LENGTH = 50

inline fun <T> parseReviewKey(reviewKey: String, codeReview: (ProjectKey, Int, Boolean) -> T, mergeRequest: (ProjectKey, Int, Boolean) -> T): T? {
    // Groups of the unmatched alternative are empty strings, which is why each branch checks
    // isNotEmpty(). IGNORE_CASE lets the key arrive in lowercase, so it is uppercased. The Boolean
    // is true for the legacy form.
    val result = REVIEW_MENTION_RE.matchEntire(reviewKey) ?: return null
    val values = result.groupValues

    val legacyType = values[2]
    val legacyProjectKey = values[3]
    val legacyNumber = values[4]

    val modernProjectKey = values[6]
    val modernType = values[7]
    val modernNumber = values[8]

    return when {
        legacyType.equals("mr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty() -> {
            mergeRequest(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
        }
        legacyType.equals("cr", ignoreCase = true) && legacyProjectKey.isNotEmpty() && legacyNumber.isNotEmpty() -> {
            codeReview(ProjectKey(legacyProjectKey.uppercase()), legacyNumber.toInt(), true)
        }
        modernType.equals("MR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty() -> {
            mergeRequest(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
        }
        modernType.equals("CR", ignoreCase = true) && modernProjectKey.isNotEmpty() && modernNumber.isNotEmpty() -> {
            codeReview(ProjectKey(modernProjectKey.uppercase()), modernNumber.toInt(), false)
        }
        else -> null
    }
}

inline fun <T> parseIssueId(issueId: String, body: (ProjectKey, Int, Boolean) -> T): T? {
    val result = ISSUE_MENTION_RE.matchEntire(issueId) ?: return null
    val values = result.groupValues

    val legacyProjectKey = values[2]
    val legacyIssueNumber = values[3]

    val modernProjectKey = values[5]
    val modernIssueNumber = values[6]

    return when {
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> {
            body(ProjectKey(legacyProjectKey.uppercase()), legacyIssueNumber.toInt(), true)
        }
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> {
            body(ProjectKey(modernProjectKey.uppercase()), modernIssueNumber.toInt(), false)
        }
        else -> null
    }
}

/**
 * Finds all mentions of issues in a text and returns results of lambda for these mentions
 */
fun <T> parseIssueIds(text: String, body: (ProjectKey, Int, Boolean) -> T): List<T> {
    // A match is tried only at word-boundary indexes, and matchAt anchors it there, so mentions
    // glued to preceding word characters are skipped.
    return text.wordBoundaryIndexes().dropLast(1)
        .mapNotNull { i -> ISSUE_MENTION_RE.matchAt(text, i) }
        .mapNotNull { parseIssueIdMatchResult(it, body) }
}

inline fun <T> parseIssueIdMatchResult(matchResult: MatchResult, body: (ProjectKey, Int, Boolean) -> T): T? {
    val values = matchResult.groupValues

    val legacyProjectKey = values[2]
    val legacyIssueNumber = values[3]

    val modernProjectKey = values[5]
    val modernIssueNumber = values[6]

    return when {
        legacyProjectKey.isNotEmpty() && legacyIssueNumber.isNotEmpty() -> {
            body(ProjectKey(legacyProjectKey.uppercase()), legacyIssueNumber.toInt(), true)
        }
        modernProjectKey.isNotEmpty() && modernIssueNumber.isNotEmpty() -> {
            body(ProjectKey(modernProjectKey.uppercase()), modernIssueNumber.toInt(), false)
        }
        else -> null
    }
}

fun parseDeployTargetId(deployTargetId: String): Pair<ProjectKey, Int>? {
    val result = DEPLOY_TARGET_RE.matchEntire(deployTargetId)?.groupValues ?: return null

    val projectKey = result[1]
    val targetNumber = result[2]

    return ProjectKey(projectKey) to targetNumber.toInt()
}

fun ExtArena<*>.projectExtensionArenaId(projectId: String): String {
    val parent = id(parent, projectId)
    return arenaIdForExtRecord(this, projectId, parent)
}
