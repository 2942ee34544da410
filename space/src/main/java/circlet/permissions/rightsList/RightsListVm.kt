/*
 * Loads a list of rights through the source, hides rights whose optional feature is switched off
 * in the workspace, wraps the rest in per-right view models ordered by group, and links them
 * through their dependency codes. A filtered list state is built on that result. Save and the
 * admin-approval check both wait for it to load before passing rights to the source, and save
 * sends only modified rights together with the comment text.
 */
package circlet.permissions.rightsList

import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.OptionalFeature
import circlet.workspaces.Workspace
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.getLiveLoaded
import runtime.reactive.mutableProperty
import runtime.x.XFilteredListSimpleState

open class RightsListVm(
        ctx: VMCtx,
        private val source: RightsListVmSource,
        private val workspace: Workspace
) : VMBase(ctx) {
    val displayStatus: Boolean get() = source.getDisplayStatus()
    val header: String get() = source.getHeader()
    val comment = mutableProperty("")
    val commentVisible = source.getCommentVisible()

    private val rights: Property<LoadingProperty<List<RightDescriptorDTOWithState>>> = derived {
        load {
            with(source) { this@derived.allRights() }
        }
    }

    private fun rightFeatureEnabled(
        right: RightDescriptorDTOWithState,
        enabledFeatureFlags: List<String>,
        featuresFfEnabled: Boolean,
        enabledFeatures: Set<OptionalFeature>
    ): Boolean {
        // A right with no optional feature is always shown.
        val feature = right.right.optionalFeature ?: return true

        // When the optional-features flag itself is off, every right is shown whatever its feature
        // state.
        if (!featuresFfEnabled) {
            return true
        }

        // the feature can't be turned off while its toggle flag is disabled
        val featureFf = feature.featureFlags?.allowToTurnOffFeature?.name
        if (featureFf != null && featureFf !in enabledFeatureFlags) {
            return true
        }

        return feature in enabledFeatures
    }

    val rightsGroupsToShow : LifetimedLoadingProperty<List<RightWithStateVm>> = derivedLoading(this) { lt ->
        val rightsLive = lt.getLiveLoaded(lt.getLive(rights))
        val ffs = lt.getLive(workspace.optionalFeaturesVM.enabledOptionalFeatures)
        val enabledFeatureFlags = lt.getLive(workspace.featureFlags.enabledFeatureFlags)
        val featuresFfEnabled = enabledFeatureFlags.contains(AppFeatureFlag.OptionalFeatures.name)

        // groupBy followed by flatMap clusters rights of the same group; the stable sortedBy then
        // orders the groups and keeps the order of rights within each group.
        val ret = rightsLive
                .filter { right -> rightFeatureEnabled(right, enabledFeatureFlags, featuresFfEnabled, ffs) }
                .groupBy { it.right.group }
                .flatMap { (_, rights) ->
                    rights.map { RightWithStateVm(lt.lifetime, it) }
                }
                .sortedBy { it.right.right.group }

        val retByCode = ret.associateBy { it.right.right.rightCode }

        // Dependency codes that match no shown right are skipped, so links exist only between
        // rights that passed the filter, and each link is recorded on both sides.
        ret.forEach { right ->
            right.right.right.dependencies.forEach { code ->
                val anotherRight = retByCode[code] ?: return@forEach
                right.addDependency(anotherRight)
                anotherRight.addDependent(right)
            }
        }
        ret
    }

    protected val rightsGroupsToShowListState: LifetimedLoadingProperty<XFilteredListSimpleState<RightWithStateVm>> = derivedLoading(this) { lt ->
        val rights = lt.getLiveLoaded(rightsGroupsToShow)
        // Each matcher filters the already loaded list rather than loading rights again.
        XFilteredListSimpleState({ matcher -> rights.filter { it.match(matcher) } }, lt.lifetime, 20)
    }

    suspend fun hasRequestsToBeApprovedByAdmin(): Boolean = source.hasRequestsToBeApprovedByAdmin(rightsGroupsToShow.awaitLoaded())

    suspend fun save(requestRightsInAuthorizedContexts: Boolean) {
            source.save(requestRightsInAuthorizedContexts, rightsGroupsToShow.awaitLoaded().filter { it.modified.value }, comment.value)
    }
}
