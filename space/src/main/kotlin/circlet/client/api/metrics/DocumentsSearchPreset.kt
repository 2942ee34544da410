package circlet.client.api.metrics

import circlet.documentFilters.QuickFilter

/** The presets of the documents search filters. */
typealias DocumentsSearchPreset = QuickFilter
