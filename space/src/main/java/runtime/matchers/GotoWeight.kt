/*
 * Holds constant search weights for item types, mostly single powers of two. Several types share
 * one weight, and the meta values give the bounds.
 */
package runtime.matchers

object GotoWeight {

    // Search weights for every type of items

    const val Archived = 1 shl 30
    const val Me = 1 shl 29

    const val Profile = 1 shl 25
    const val Channel = 1 shl 24
    const val Command = 1 shl 23
    const val Project = 1 shl 22

    /**
     * Channel plus 8 places private channels just above public ones, still far below Command.
     */
    const val PrivateChannel = Channel + 8

    const val Team = 1 shl 21
    const val FirstClassEntityWithTypo = 1 shl 18

    const val Blog = 1 shl 17
    const val Issue = 1 shl 16
    const val Application = 1 shl 15
    const val KbArticle = 1 shl 14
    const val KbBook = 1 shl 13
    const val KbFolder = 1 shl 12
    /**
     * Equal to KbFolder; Location, Package, Commit and Branch below also share a single value.
     */
    const val Repository = 1 shl 12
    const val Review = 1 shl 11
    const val SecondClassEntityWithTypo = 1 shl 10

    const val AutomationJob = 1 shl 9
    const val Service = 1 shl 9

    const val Message = 1 shl 8

    const val Location = 1 shl 7
    const val Package = 1 shl 7
    const val Commit = 1 shl 7
    const val Branch = 1 shl 7

    const val SourceFile = 1 shl 6
    const val SourceBranch = 1 shl 5

    const val SourceFileContent = SourceBranch

    // Meta weights

    const val Negative = 1 shl 30
    /**
     * Equals 1073741823: every bit below the 1 shl 30 used by Archived and Negative is set.
     */
    const val MaxWeight = (1 shl 30) - 1
    const val MinWeight = 1

}
