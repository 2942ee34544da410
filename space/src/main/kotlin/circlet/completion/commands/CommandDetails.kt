package circlet.completion.commands

import circlet.client.api.apps.CommandDetail
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetails

/**
 * What a completion item of an application's [command] stands for.
 */
class CommandDetails(val command: CommandDetail) : GotoItemDetails

/**
 * The completion item of an application's [command]: keyed and shown by its name, with what it
 * does below.
 */
fun gotoItem(command: CommandDetail, weight: Int): GotoItem =
    GotoItem(
        key = command.name,
        weight = weight,
        name = command.name,
        details = CommandDetails(command),
        secondaryText = listOf(command.description).filter { it.isNotEmpty() }
    )
