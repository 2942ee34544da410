/*
 * An empty decorator collection, which userGroups() hands to each proxy it builds.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object UserGroupsApiDecorators : ApiDecoratorCollection() {
    
}
