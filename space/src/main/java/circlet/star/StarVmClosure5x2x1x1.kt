/*
 * Fetches the starred topics, returning an empty list when the API gives null.
 */
package circlet.star

import circlet.client.api.impl.star

internal class StarVmClosure5x2x1x1(private val starVm: StarVm) : suspend () -> List<String> {
    override suspend fun invoke(): List<String> {
        return starVm.client.api.star().starredTopics().orEmpty()
    }
}
