package runtime.code

import circlet.platform.api.serialization.ApiSerializable

/**
 * A piece of markup laid over a code snippet before it is highlighted.
 */
@ApiSerializable
class SyntaxMarkup
