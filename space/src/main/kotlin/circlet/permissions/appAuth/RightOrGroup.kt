package circlet.permissions.appAuth

/**
 * A row of an authorization's list of rights: the title of a group of rights, or one right of it.
 */
sealed class RightOrGroup {
    /**
     * A Group row is only a heading: it has a title and no rights.
     */
    class Group(val title: String) : RightOrGroup()

    class Right(val right: RightWithDependencies) : RightOrGroup()
}
