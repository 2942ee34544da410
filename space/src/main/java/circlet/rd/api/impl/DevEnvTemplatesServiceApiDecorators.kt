/*
 * A single shared decorator collection that the devEnvTemplatesService extension passes to each
 * proxy it builds.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object DevEnvTemplatesServiceApiDecorators : ApiDecoratorCollection()
