package circlet.rd.spaceport.devenv

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.sshKeys
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.impl.rdDevConfigurationsService
import circlet.rd.api.impl.rdDevConfigurationsWarmupService
import circlet.rd.api.impl.rdDevEnvService
import circlet.rd.api.spaceport.InNewDevEnvParameters
import circlet.rd.api.spaceport.RdCreateDevEnv
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdPersonalParameterMapping
import circlet.rd.api.spaceport.RepoWithBranch
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.spaceport.devconf.branchPlaceholder
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.batch.batchAll
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The form of a new dev environment made from a template (dev configuration): the template, the
 * environment's name, the branch of each repository, the warm-up snapshot, the personal parameters
 * and the state of the template's hot pool. [initialParameters] is what the form starts from (the
 * service resolves it to a template and branches); [onTemplateUsed] hears of the template of each
 * environment created.
 */
class CreateDevEnvVm(
    ctx: VMCtx,
    private val project: ProjectIdentifier?,
    private val messages: CreateDevConfBasedDevEnvMessages,
    private val client: KCircletClient,
    initialParameters: InNewDevEnvParameters?,
    private val onTemplateUsed: (Ref<RdDevConfiguration>) -> Unit,
) : VMBase(ctx) {
    private val service = client.api.rdDevEnvService()

    val templateRef: MutableProperty<Ref<RdDevConfiguration>?> = mutableProperty(null)

    /**
     * Loads every shared template in one call (batchAll), and a null project is passed on as it
     * is.
     */
    val availableTemplates: LoadingProperty<List<Ref<RdDevConfiguration>>> = load {
        client.api.rdDevConfigurationsService().availableConfigurations(batchAll, project, ConfigVisibility.Shared).data
    }

    val template: Property<RdDevConfiguration?> = derived { templateRef.live?.resolve() }

    val envName: MutableProperty<String> = mutableProperty("")

    /**
     * The branch of a template with one repository; empty for the template's own branch.
     */
    val branch: MutableProperty<String> = mutableProperty("")

    val branchPlaceholder: Property<String> = derived { messages.branchPlaceholder(template.live) }

    val warmupEnabled: MutableProperty<Boolean> = mutableProperty(true)

    /**
     * Reloaded on each template change; with no template the list is empty and no call is made.
     */
    val availableWarmups: LoadingProperty<List<Ref<Rd_WarmupExec>>> = load(templateRef) { ref ->
        ref?.let { rdDevConfigurationsWarmupService(client.api).getByDevConfId(it.id) } ?: emptyList()
    }

    private val foundWarmup = mutableProperty<Ref<Rd_WarmupExec>?>(null)

    /**
     * The warm-up snapshot the environment starts from, when [warmupEnabled].
     */
    val warmupRef: Property<Ref<Rd_WarmupExec>?> = derived { if (warmupEnabled.live) foundWarmup.live else null }

    val repoBranchOverrideVm: RepoBranchOverrideVm = RepoBranchOverrideVmImpl(ctx, template, warmupRef, messages)

    /**
     * The branch of each repository of the template (null: the template's branch).
     */
    private val reposWithBranch: Property<List<RepoWithBranch>> = derived {
        val connections = template.live?.repoConnections.orEmpty()
        // With several repositories each branch comes from its override row; with one or none, the
        // single branch field applies. Blank text becomes null, e.g. "  " gives null, which means
        // the template's own branch.
        if (connections.size > 1) {
            repoBranchOverrideVm.overrides.live.map { RepoWithBranch(it.repoId.live, it.branch.live.trim().ifEmpty { null }) }
        }
        else {
            connections.map { RepoWithBranch(it.connection.id, branch.live.trim().ifEmpty { null }) }
        }
    }

    /**
     * The warm-up snapshot that suits the template and branches, as the service finds it.
     */
    val warmup: LoadingProperty<Ref<Rd_WarmupExec>?> = load(derived { templateRef.live to reposWithBranch.live }) { (ref, repos) ->
        ref?.let { service.findSuitableWarmup(it.id, repos).warmup }
    }

    private val hotPoolState = mutableProperty<RdHotPoolState?>(null)

    /**
     * The state of the template's hot pool for the chosen warm-up and branches.
     */
    val standbyPoolState: Property<RdHotPoolState?> = hotPoolState

    val userHasNoSshKeys: LoadingProperty<Boolean> = load {
        client.api.sshKeys().sshKeys(ProfileIdentifier.Me).isEmpty()
    }

    val personalParametersVm: DevConfPersonalParametersVm = DevConfPersonalParametersVm(ctx, template, client)

    val userParametersVm: UserPersonalParametersVm = UserPersonalParametersVm(ctx, client)

    init {
        // Copied into a plain property so that warmupRef can hide it while warm-up is off.
        warmup.forEach(lifetime) { foundWarmup.value = it.getOrNull() }
        // A new template starts with its own branches.
        templateRef.forEach(lifetime) {
            branch.value = ""
            repoBranchOverrideVm.overrides.value = emptyList()
        }
        followHotPool()
        launch {
            if (envName.value.isEmpty()) envName.value = service.generateEnvironmentName()
            val resolved = service.resolveNewDevEnvParameters(initialParameters, ConfigVisibility.Shared)
            // A template the user picked while this was resolving wins, and the resolved template
            // and branches are dropped.
            if (templateRef.value == null && resolved.template != null) {
                // Set the template before the branches, because its change handler clears branch
                // and overrides.
                templateRef.value = resolved.template
                // Repositories with no resolved branch are skipped and keep the template's branch.
                val repos = resolved.reposWithBranch.orEmpty().filter { it.branch != null }
                // Reads the template derived from the ref just set. If it does not resolve, the
                // count is 0 and the single-branch path runs.
                if ((template.value?.repoConnections?.size ?: 0) > 1) {
                    repos.forEach { repoBranchOverrideVm.addNewOverride(it.externalRepoTid, it.branch) }
                }
                else {
                    // A single repository takes only the first resolved branch, and any others are
                    // ignored.
                    repos.firstOrNull()?.branch?.let { branch.value = it }
                }
            }
        }
    }

    /**
     * Follows the hot pool state of the chosen template, warm-up and branches, each choice on a
     * flux of its own.
     */
    private fun followHotPool() {
        // Each new choice ends the previous query's lifetime, so updates from an older channel
        // stop arriving.
        val queries = SequentialLifetimes(lifetime)
        derived { Triple(templateRef.live, warmupRef.live, reposWithBranch.live) }.forEach(lifetime) { (ref, warmupRef, repos) ->
            val lt = queries.next()
            // Cleared first so the previous choice's state is not shown while the new one loads.
            hotPoolState.value = null
            // With no template there is no query, and the state stays null.
            if (ref == null) return@forEach
            launch(lt, ui) {
                val channel = service.getHotPoolState2(lt.nested(), ref.id, warmupRef?.id, repos)
                hotPoolState.value = channel.initial
                // Each update replaces the state until the channel ends or lt is terminated.
                for (update in channel.channel) hotPoolState.value = update
            }
        }
    }

    /**
     * Creates the environment from the template with the form's name, branches, warm-up and
     * personal parameters.
     */
    suspend fun create(): Ref<Rd_Workspace> {
        // Throws IllegalStateException when no template is chosen.
        val ref = checkNotNull(templateRef.value) { "No dev environment template chosen" }
        // Mappings with no chosen user parameter are left out of the request.
        val parameters = personalParametersVm.parametersMapping.value.mapNotNull { mapping ->
            val id = mapping.userParameterId.value ?: return@mapNotNull null
            when (mapping) {
                is PersonalParameterMapping.EnvVarPersonalParameterMapping -> RdPersonalParameterMapping.EnvVarParameter(mapping.name, id)
                is PersonalParameterMapping.FilePersonalParameterMapping -> RdPersonalParameterMapping.FileParameter(mapping.path, id)
            }
        }
        val devEnv = service.create(
            RdCreateDevEnv.DevConfBased(
                devConfId = ref.id,
                name = envName.value.trim(),
                reposWithBranch = reposWithBranch.value,
                personalParameters = parameters,
                warmupSnapshotId = warmupRef.value?.id,
            )
        )
        // Called only after the service returns, so a failed create does not report the template.
        onTemplateUsed(ref)
        return devEnv
    }
}
