package circlet.platform.client.pagedListImpl

import libraries.priratia.KLoggers

/**
 * The logger of the paged lists over batch iterables.
 */
internal val log = KLoggers.logger(PagedListImplSpecialInlinedLoggerClosure)
