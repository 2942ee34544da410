package circlet.permissions.appAuth

/**
 * An action offered on an application's authorization: its [title], the [id] its control is known by, and what it does.
 */
class AuthorizationAction(val title: String, val id: String, val action: () -> Unit)
