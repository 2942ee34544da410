package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * The decorators of the custom fields service's calls.
 */
object CustomFieldsServiceApiDecorators : ApiDecoratorCollection()
