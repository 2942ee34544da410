package circlet.m2.contacts2

import circlet.client.api.ProjectKey
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A code review's row in the chats: its key and the tag its state, turn and role give it.
 */
class RichCodeReviewInfoTest {
    /**
     * Project "ABC" and number 7 give the key; isMergeRequest picks "MR" or "CR" in it.
     */
    private fun review(state: String, isMergeRequest: Boolean = true, role: String? = null, reviewerState: String? = null,
                       theirTurn: Boolean? = null, isMerged: Boolean? = null) =
        RichCodeReviewInfo(state, "Fix", ProjectKey("ABC"), isMergeRequest, 7, role, reviewerState, null, theirTurn, isMerged)

    @Test
    fun `a review's key and tag follow its state, turn and role`() {
        assertEquals("ABC-MR-7", review("Opened").reviewKey)
        assertEquals("ABC-CR-7", review("Opened", isMergeRequest = false).reviewKey)
        assertEquals("Merged" to "Success", review("Closed", isMerged = true).tagToTagKind)
        // The state is read regardless of case, and an accepted reviewer state gives "Accepted"
        // even on the author's turn.
        assertEquals("Accepted" to "Success", review("OPENED", role = "Author", reviewerState = "Accepted", theirTurn = true).tagToTagKind)
        assertEquals("Needs my attention" to "Starred", review("Opened", role = "Author", theirTurn = true).tagToTagKind)
        assertEquals("Waiting for updates" to "Inactive", review("Opened", role = "Reviewer", theirTurn = false).tagToTagKind)
        // A watcher gets the plain open tag, whatever the turn.
        assertEquals("Open" to "Normal", review("Opened", role = "Watcher", theirTurn = true).tagToTagKind)
        assertEquals("Closed" to "Inactive", review("closed").tagToTagKind)
        // An unknown state falls back to the open tag.
        assertEquals("Open" to "Normal", review("Unknown").tagToTagKind)
    }
}
