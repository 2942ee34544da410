package circlet.completion

/**
 * A message's text as its editor shows it ([clientView]: mentions, channel links... in their plain form),
 * with the ranges of that text that completions made ([completions], each end exclusive).
 */
data class UnwrappedMessage(
    val clientView: String,
    val completions: List<IntRange> = emptyList()
)
