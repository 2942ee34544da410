/*
 * Defines the reactive model of an open solution that is bound and serialized between two protocol
 * peers as one unit. The companion object is the marshaller: read() rebuilds an instance from a
 * buffer and write() emits one, both walking the members in the same fixed order. Two init blocks
 * then set per-member flags and register every reactive member as a named bindable child. Members
 * are built either by read(), through the private constructor, or by the public two-argument
 * constructor with fresh empty members. Either read() or write() must run for an instance before
 * its serialization context can be used.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes every member ready-made, so read() and deepClone() can supply
 * existing ones. The public constructor asks only for projectId and solutionOpenStrategy. It
 * creates the rest fresh: nullable properties start at null, optional properties start unset, and
 * the nested models start from their no-argument constructors.
 */
class Solution private constructor(
    val projectId: RdProjectId,
    private val _closingProjectBeforeSave: RdSignal<Unit>,
    private val _close: RdSignal<RdSolutionCloseOptions>,
    val solutionOpenStrategy: RdSolutionOpenStrategy,
    val solutionProperties: RdSolutionProperties,
    val solutionLifecycle: SolutionLifecycle,
    val daemon: DaemonModel,
    val actionPopupSession: ActionPopupSession,
    private val _leadsPopupModel: RdOptionalProperty<BeAbstractPopup>,
    val customData: RdCustomData,
    private val _projectCacheFileName: RdProperty<String?>,
    private val _isLoaded: RdOptionalProperty<Boolean>,
    private val _isLoading: RdOptionalProperty<Boolean>,
    private val _activeMsBuildPath: RdProperty<String?>,
    private val _readonlyMode: RdProperty<ReadonlyModeReasons?>,
    private val _welcomeScreenProject: RdOptionalProperty<WelcomeScreenProjectModel>,
    private val _writeLockAcquired: RdSignal<WriteLockInfo>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<Solution> {
        /**
         * Ties this marshaller to the Solution class so a serializer registry can look the
         * marshaller up by type.
         */
        override val _type: KClass<Solution> = Solution::class
        /**
         * A fixed identifier for the Solution type; the getter builds a new RdId on each access
         * from the same constant, so both peers see the same value.
         */
        override val id: RdId get() = RdId(18590193151660L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Solution  {
            // The field order read here must match write() exactly: the id first, then each member
            // in constructor order; reordering either side corrupts every field after the change.
            val _id = RdId.read(buffer)
            // projectId comes first after the id and is read as a plain value, not as a reactive
            // member.
            val projectId = RdProjectId.read(ctx, buffer)
            // The Void marshaller means this signal's firings carry no payload.
            val closingProjectBeforeSave = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val close = RdSignal.read(ctx, buffer, RdSolutionCloseOptions)
            // solutionOpenStrategy is written polymorphically, so a subtype must be registered
            // with ctx.serializers on both sides or this read fails.
            val solutionOpenStrategy = ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionOpenStrategy) as RdSolutionOpenStrategy
            // Nested models read their own members from the same buffer, so their layouts are part
            // of this object's layout too.
            val solutionProperties = RdSolutionProperties.read(ctx, buffer)
            val solutionLifecycle = SolutionLifecycle.read(ctx, buffer)
            val daemon = DaemonModel.read(ctx, buffer)
            val actionPopupSession = ActionPopupSession.read(ctx, buffer)
            // An optional property can be unset, unlike the nullable RdProperty members that
            // always hold a value, possibly null.
            val leadsPopupModel = RdOptionalProperty.read(ctx, buffer, BeAbstractPopup)
            val customData = RdCustomData.read(ctx, buffer)
            // Uses the same shared nullable marshaller as the public constructor, so a property
            // read here and one built locally encode values the same way.
            val projectCacheFileName = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val isLoaded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isLoading = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val activeMsBuildPath = RdProperty.read(ctx, buffer, stringNullableSerializer)
            // ReadonlyModeReasons is wrapped as nullable, so a null value means no read-only
            // reason is set.
            val readonlyMode = RdProperty.read(ctx, buffer, readonlyModeReasonsNullableSerializer)
            val welcomeScreenProject = RdOptionalProperty.read(ctx, buffer, WelcomeScreenProjectModel)
            val writeLockAcquired = RdSignal.read(ctx, buffer, WriteLockInfo)
            // Arguments are positional and must follow the private constructor's parameter order;
            // the two Boolean properties sit next to each other, so swapping them would still
            // compile.
            val res = Solution(projectId, closingProjectBeforeSave, close, solutionOpenStrategy, solutionProperties, solutionLifecycle, daemon, actionPopupSession, leadsPopupModel, customData, projectCacheFileName, isLoaded, isLoading, activeMsBuildPath, readonlyMode, welcomeScreenProject, writeLockAcquired)
            res.withId(_id).also{
                // Intern roots are keyed to this instance's id, so the context is taken after
                // withId has assigned it, not before.
                res.mySerializationContext = ctx.withInternRootsHere(it, "Solution")
            }
            return res
        }
        
        
        /**
         * Mirror of read(): any field added, removed or moved must change in both methods
         * together, or the peer misreads the stream.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Solution)  {
            // The id goes first so read() can restore this instance's identity before it reads any
            // member.
            value.rdid.write(buffer)
            RdProjectId.write(ctx, buffer, value.projectId)
            // Signals are written by their marshaller, not by any value, since a signal holds no
            // current state to send.
            RdSignal.write(ctx, buffer, value._closingProjectBeforeSave)
            RdSignal.write(ctx, buffer, value._close)
            // Written through the registry, unlike the other members, because the concrete subtype
            // of solutionOpenStrategy can vary.
            ctx.serializers.writePolymorphic(ctx, buffer, value.solutionOpenStrategy)
            RdSolutionProperties.write(ctx, buffer, value.solutionProperties)
            SolutionLifecycle.write(ctx, buffer, value.solutionLifecycle)
            DaemonModel.write(ctx, buffer, value.daemon)
            ActionPopupSession.write(ctx, buffer, value.actionPopupSession)
            // Each member uses the write method of its own kind, RdOptionalProperty for
            // unset-capable values and RdProperty for nullable ones, matching the calls in read().
            RdOptionalProperty.write(ctx, buffer, value._leadsPopupModel)
            RdCustomData.write(ctx, buffer, value.customData)
            RdProperty.write(ctx, buffer, value._projectCacheFileName)
            RdOptionalProperty.write(ctx, buffer, value._isLoaded)
            RdOptionalProperty.write(ctx, buffer, value._isLoading)
            RdProperty.write(ctx, buffer, value._activeMsBuildPath)
            RdProperty.write(ctx, buffer, value._readonlyMode)
            RdOptionalProperty.write(ctx, buffer, value._welcomeScreenProject)
            RdSignal.write(ctx, buffer, value._writeLockAcquired)
            
            // The context is captured only after the whole object is written, so
            // serializationContext throws until this instance has been either written or read.
            value.mySerializationContext = ctx.withInternRootsHere(value, "Solution")
        }
        
        
        /**
         * Shared nullable marshallers; the secondary constructor uses the same instances as
         * read(), so both paths serialize these properties the same way.
         */
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * Built once for the companion, so every Solution shares this marshaller instance.
         */
        private val readonlyModeReasonsNullableSerializer = ReadonlyModeReasons.marshaller.nullable()
    }
    
    /**
     * Backing store for serializationContext; it stays null until read() or write() assigns it,
     * and deepClone() returns an instance where it is again null.
     */
    private var mySerializationContext: SerializationCtx? = null
    
    /**
     * Only the value-holding properties are marked optimizeNested; signals and nested models are
     * left as they are.
     */
    init {
        // _leadsPopupModel is an optional property too but is not set here, so it keeps its
        // default optimizeNested value.
        _projectCacheFileName.optimizeNested = true
        _isLoaded.optimizeNested = true
        _isLoading.optimizeNested = true
        _activeMsBuildPath.optimizeNested = true
        _readonlyMode.optimizeNested = true
        _welcomeScreenProject.optimizeNested = true
        // close and activeMsBuildPath are the only async members; this is why close is exposed as
        // IAsyncSignal while the other signals are plain ISignal.
        _close.async = true
        // activeMsBuildPath is async while still being exposed below as a plain IProperty.
        _activeMsBuildPath.async = true
    }
    
    /**
     * Each child is registered under its wire name, so these strings must stay stable between
     * peers.
     */
    init {
        // projectId is not registered as a child. It is treated as a value throughout: written
        // directly, and passed to clones without being copied.
        bindableChildren.add("closingProjectBeforeSave" to _closingProjectBeforeSave)
        bindableChildren.add("close" to _close)
        // Registered like the other nested models even though it is read polymorphically.
        bindableChildren.add("solutionOpenStrategy" to solutionOpenStrategy)
        bindableChildren.add("solutionProperties" to solutionProperties)
        bindableChildren.add("solutionLifecycle" to solutionLifecycle)
        bindableChildren.add("daemon" to daemon)
        bindableChildren.add("actionPopupSession" to actionPopupSession)
        bindableChildren.add("leadsPopupModel" to _leadsPopupModel)
        bindableChildren.add("customData" to customData)
        bindableChildren.add("projectCacheFileName" to _projectCacheFileName)
        bindableChildren.add("isLoaded" to _isLoaded)
        bindableChildren.add("isLoading" to _isLoading)
        bindableChildren.add("activeMsBuildPath" to _activeMsBuildPath)
        bindableChildren.add("readonlyMode" to _readonlyMode)
        bindableChildren.add("welcomeScreenProject" to _welcomeScreenProject)
        bindableChildren.add("writeLockAcquired" to _writeLockAcquired)
    }
    
    //secondary constructor
    constructor(
        projectId: RdProjectId,
        solutionOpenStrategy: RdSolutionOpenStrategy
    ) : this(
        projectId,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<RdSolutionCloseOptions>(RdSolutionCloseOptions),
        solutionOpenStrategy,
        RdSolutionProperties(),
        SolutionLifecycle(),
        DaemonModel(),
        ActionPopupSession(),
        RdOptionalProperty<BeAbstractPopup>(BeAbstractPopup),
        RdCustomData(),
        RdProperty<String?>(null, stringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdProperty<ReadonlyModeReasons?>(null, readonlyModeReasonsNullableSerializer),
        RdOptionalProperty<WelcomeScreenProjectModel>(WelcomeScreenProjectModel),
        RdSignal<WriteLockInfo>(WriteLockInfo)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Produces a header line "Solution (", then one indented "name = value" line per member in
        // constructor order, then a closing parenthesis.
        printer.println("Solution (")
        printer.indent {
            // Each entry prints the label, delegates the value to the member's own print, then
            // ends the line, so nested output keeps the current indent.
            print("projectId = "); projectId.print(printer); println()
            print("closingProjectBeforeSave = "); _closingProjectBeforeSave.print(printer); println()
            print("close = "); _close.print(printer); println()
            print("solutionOpenStrategy = "); solutionOpenStrategy.print(printer); println()
            print("solutionProperties = "); solutionProperties.print(printer); println()
            print("solutionLifecycle = "); solutionLifecycle.print(printer); println()
            print("daemon = "); daemon.print(printer); println()
            print("actionPopupSession = "); actionPopupSession.print(printer); println()
            print("leadsPopupModel = "); _leadsPopupModel.print(printer); println()
            print("customData = "); customData.print(printer); println()
            print("projectCacheFileName = "); _projectCacheFileName.print(printer); println()
            print("isLoaded = "); _isLoaded.print(printer); println()
            print("isLoading = "); _isLoading.print(printer); println()
            print("activeMsBuildPath = "); _activeMsBuildPath.print(printer); println()
            print("readonlyMode = "); _readonlyMode.print(printer); println()
            print("welcomeScreenProject = "); _welcomeScreenProject.print(printer); println()
            print("writeLockAcquired = "); _writeLockAcquired.print(printer); println()
        }
        // No newline follows the closing parenthesis, so the caller decides what comes after it.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): Solution   {
        // Every reactive member and nested model is cloned through deepClonePolymorphic, which
        // keeps the concrete subtype of solutionOpenStrategy. projectId is passed as the same
        // reference. The clone is built by the private constructor, so its init blocks set the
        // flags and register the children again. Its serialization context is unset, so it throws
        // until the clone is itself read or written.
        return Solution(
            projectId,
            _closingProjectBeforeSave.deepClonePolymorphic(),
            _close.deepClonePolymorphic(),
            solutionOpenStrategy.deepClonePolymorphic(),
            solutionProperties.deepClonePolymorphic(),
            solutionLifecycle.deepClonePolymorphic(),
            daemon.deepClonePolymorphic(),
            actionPopupSession.deepClonePolymorphic(),
            _leadsPopupModel.deepClonePolymorphic(),
            customData.deepClonePolymorphic(),
            _projectCacheFileName.deepClonePolymorphic(),
            _isLoaded.deepClonePolymorphic(),
            _isLoading.deepClonePolymorphic(),
            _activeMsBuildPath.deepClonePolymorphic(),
            _readonlyMode.deepClonePolymorphic(),
            _welcomeScreenProject.deepClonePolymorphic(),
            _writeLockAcquired.deepClonePolymorphic()
        )
    }
    /**
     * Read-only views over the private reactive members, so callers cannot replace a member, only
     * observe it or fire it.
     */
    val closingProjectBeforeSave: ISignal<Unit> get() = _closingProjectBeforeSave
    /**
     * close is the one signal typed IAsyncSignal, which matches its async flag in the init block.
     */
    val close: IAsyncSignal<RdSolutionCloseOptions> get() = _close
    val leadsPopupModel: IOptProperty<BeAbstractPopup> get() = _leadsPopupModel
    val projectCacheFileName: IProperty<String?> get() = _projectCacheFileName
    val isLoaded: IOptProperty<Boolean> get() = _isLoaded
    val isLoading: IOptProperty<Boolean> get() = _isLoading
    /**
     * Exposed as IProperty so callers can set or observe the MSBuild path, while the async setting
     * stays on the private member.
     */
    val activeMsBuildPath: IProperty<String?> get() = _activeMsBuildPath
    val readonlyMode: IProperty<ReadonlyModeReasons?> get() = _readonlyMode
    val welcomeScreenProject: IOptProperty<WelcomeScreenProjectModel> get() = _welcomeScreenProject
    /**
     * writeLockAcquired fires with a WriteLockInfo payload, marshalled by WriteLockInfo as set up
     * in the constructor and read().
     */
    val writeLockAcquired: ISignal<WriteLockInfo> get() = _writeLockAcquired
    /**
     * This throws until read() or write() has run for this instance; the message names its
     * location to help trace early access.
     */
    override val serializationContext: SerializationCtx
        get() = mySerializationContext ?: error("Attempting to get serialization context too soon for $location")
    
}
