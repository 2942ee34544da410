package circlet.settings

import runtime.reactive.Property

/**
 * A group of choices of a setting: its [title], the choices with the active one marked, what choosing one does, and
 * whether the group is greyed out ([isMuted]).
 */
class VariantModel<T>(
    val title: String,
    val state: Property<List<VariantEntry<T>>>,
    val onClick: (T) -> Unit,
    val isMuted: Property<Boolean>
)

/**
 * One choice of a [VariantModel]: the [value] it sets, shown with its title and description.
 */
class VariantEntry<T>(
    val active: Boolean,
    val title: String,
    val description: String,
    val value: T
)
