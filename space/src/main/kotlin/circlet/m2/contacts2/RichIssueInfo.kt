package circlet.m2.contacts2

/**
 * What a contact row shows of the issue a chat is about (as [RichCodeReviewInfo] does for a code review); a row
 * builder takes it where the contact has one.
 */
internal class RichIssueInfo
