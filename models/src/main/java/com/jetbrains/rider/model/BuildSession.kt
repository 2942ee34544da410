/*
 * Describes one build run as an rd model object. Fixed settings are kept as plain values, and live
 * state is kept in reactive signals and properties that can be bound and synchronized. The private
 * constructor receives every member. The public secondary constructor creates fresh reactive
 * members, while the companion marshaller's read rebuilds them from a buffer. Write and read
 * handle the same fields in the same order, so adding, removing or reordering a field means
 * changing both, along with print and deepClone.
 */
package com.jetbrains.rider.model

import com.jetbrains.rider.model.build.BuildEvent
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Reactive members stay private with their concrete rd types so the marshaller and deepClone can
 * reach them; callers see them only through the reactive interfaces below.
 */
class BuildSession private constructor(
    val operation: BuildTargetBase,
    val alwaysHidden: Boolean,
    private val _cancel: RdSignal<Unit>,
    private val _progress: RdProperty<Double>,
    private val _activeProjectName: RdProperty<String>,
    val activateBuildResultsWindow: Boolean,
    private val _logFileName: RdOptionalProperty<String>,
    private val _result: RdSignal<BuildResult>,
    private val _buildEventRefs: RdSignal<List<BuildEventRef>>,
    private val _buildEvents: RdSignal<List<BuildEvent>>,
    val eventsStoragePath: String,
    val output: BuildSessionOutput,
    val progressTitle: String,
    val dumbOpeningIsApplicable: Boolean,
    val silentBuild: Boolean
) : RdBindableBase() {
    //fields
    val cancel: ISignal<Unit> get() = _cancel
    /**
     * When built through the secondary constructor, progress starts at 0.0 and logFileName is an
     * optional property with no initial value.
     */
    val progress: IProperty<Double> get() = _progress
    val activeProjectName: IProperty<String> get() = _activeProjectName
    val logFileName: IOptProperty<String> get() = _logFileName
    val result: ISignal<BuildResult> get() = _result
    val buildEventRefs: ISignal<List<BuildEventRef>> get() = _buildEventRefs
    val buildEvents: ISignal<List<BuildEvent>> get() = _buildEvents
    //initializer
    init {
        // optimizeNested is set only on the three properties carrying a Double or String; the
        // signals and output keep their default.
        _progress.optimizeNested = true
        _activeProjectName.optimizeNested = true
        _logFileName.optimizeNested = true
    }

    init {
        // Each reactive member plus output is registered under its name as a bindable child, eight
        // entries in all, so they take part when the session is bound; operation, the Booleans and
        // the Strings are not registered.
        bindableChildren.add("cancel" to _cancel)
        bindableChildren.add("progress" to _progress)
        bindableChildren.add("activeProjectName" to _activeProjectName)
        bindableChildren.add("logFileName" to _logFileName)
        bindableChildren.add("result" to _result)
        bindableChildren.add("buildEventRefs" to _buildEventRefs)
        bindableChildren.add("buildEvents" to _buildEvents)
        bindableChildren.add("output" to output)
    }

    //secondary constructor
    constructor(
        operation: BuildTargetBase,
        alwaysHidden: Boolean,
        activateBuildResultsWindow: Boolean,
        eventsStoragePath: String,
        progressTitle: String,
        dumbOpeningIsApplicable: Boolean,
        silentBuild: Boolean
    ) : this(
        operation,
        alwaysHidden,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<Double>(0.0, FrameworkMarshallers.Double),
        RdProperty<String>("", FrameworkMarshallers.String),
        activateBuildResultsWindow,
        RdOptionalProperty(FrameworkMarshallers.String),
        RdSignal<BuildResult>(BuildResult),
        RdSignal<List<BuildEventRef>>(BuildSession.buildEventRefListSerializer),
        RdSignal<List<BuildEvent>>(BuildSession.buildEventListSerializer),
        eventsStoragePath,
        BuildSessionOutput(),
        progressTitle,
        dumbOpeningIsApplicable,
        silentBuild
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints one field per indented line in constructor order, reading the private reactive
        // members directly.
        printer.println("BuildSession (")
        printer.indent {
            print("operation = "); operation.print(printer); println()
            print("alwaysHidden = "); alwaysHidden.print(printer); println()
            print("cancel = "); _cancel.print(printer); println()
            print("progress = "); _progress.print(printer); println()
            print("activeProjectName = "); _activeProjectName.print(printer); println()
            print("activateBuildResultsWindow = "); activateBuildResultsWindow.print(printer); println()
            print("logFileName = "); _logFileName.print(printer); println()
            print("result = "); _result.print(printer); println()
            print("buildEventRefs = "); _buildEventRefs.print(printer); println()
            print("buildEvents = "); _buildEvents.print(printer); println()
            print("eventsStoragePath = "); eventsStoragePath.print(printer); println()
            print("output = "); output.print(printer); println()
            print("progressTitle = "); progressTitle.print(printer); println()
            print("dumbOpeningIsApplicable = "); dumbOpeningIsApplicable.print(printer); println()
            print("silentBuild = "); silentBuild.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BuildSession   {
        // Deep-clones every reactive member and output, but passes operation, the Booleans and the
        // Strings through unchanged; withId is not applied, so the clone does not carry this
        // session's id.
        return BuildSession(
            operation,
            alwaysHidden,
            _cancel.deepClonePolymorphic(),
            _progress.deepClonePolymorphic(),
            _activeProjectName.deepClonePolymorphic(),
            activateBuildResultsWindow,
            _logFileName.deepClonePolymorphic(),
            _result.deepClonePolymorphic(),
            _buildEventRefs.deepClonePolymorphic(),
            _buildEvents.deepClonePolymorphic(),
            eventsStoragePath,
            output.deepClonePolymorphic(),
            progressTitle,
            dumbOpeningIsApplicable,
            silentBuild
        )
    }

    companion object : IMarshaller<BuildSession> {
        override val _type: KClass<BuildSession> = BuildSession::class
        /**
         * The getter builds a new RdId from the fixed constant on each access.
         */
        override val id: RdId get() = RdId(-1705424096503223301)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildSession  {
            // The object's own id comes first in the stream and is reattached with withId only
            // after all fields are read.
            val _id = RdId.read(buffer)
            // Read polymorphically, so the concrete BuildTargetBase subtype recorded by
            // writePolymorphic is restored.
            val operation = ctx.serializers.readPolymorphic(ctx, buffer, BuildTargetBase) as BuildTargetBase
            val alwaysHidden = buffer.readBool()
            // Each reactive member is read with the same marshaller the secondary constructor
            // uses, so read and freshly built sessions agree on value types.
            val cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val progress = RdProperty.read(ctx, buffer, FrameworkMarshallers.Double)
            val activeProjectName = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val activateBuildResultsWindow = buffer.readBool()
            val logFileName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val result = RdSignal.read(ctx, buffer, BuildResult)
            val buildEventRefs = RdSignal.read(ctx, buffer, BuildSession.buildEventRefListSerializer)
            val buildEvents = RdSignal.read(ctx, buffer, BuildSession.buildEventListSerializer)
            // The order must mirror write exactly: after the id come 15 fields. For example,
            // progress is the fourth, as a Double, and silentBuild is the last, as a Boolean;
            // swapping any two reads would misread the buffer.
            val eventsStoragePath = buffer.readString()
            val output = BuildSessionOutput.read(ctx, buffer)
            val progressTitle = buffer.readString()
            val dumbOpeningIsApplicable = buffer.readBool()
            val silentBuild = buffer.readBool()
            return BuildSession(operation, alwaysHidden, cancel, progress, activeProjectName, activateBuildResultsWindow, logFileName, result, buildEventRefs, buildEvents, eventsStoragePath, output, progressTitle, dumbOpeningIsApplicable, silentBuild).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildSession)  {
            // Writes rdid first to match read, then each field in declared order; output delegates
            // to BuildSessionOutput.write.
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.operation)
            buffer.writeBool(value.alwaysHidden)
            RdSignal.write(ctx, buffer, value._cancel)
            RdProperty.write(ctx, buffer, value._progress)
            RdProperty.write(ctx, buffer, value._activeProjectName)
            buffer.writeBool(value.activateBuildResultsWindow)
            RdOptionalProperty.write(ctx, buffer, value._logFileName)
            RdSignal.write(ctx, buffer, value._result)
            RdSignal.write(ctx, buffer, value._buildEventRefs)
            RdSignal.write(ctx, buffer, value._buildEvents)
            buffer.writeString(value.eventsStoragePath)
            BuildSessionOutput.write(ctx, buffer, value.output)
            buffer.writeString(value.progressTitle)
            buffer.writeBool(value.dumbOpeningIsApplicable)
            buffer.writeBool(value.silentBuild)
        }

        /**
         * List marshallers built from the element marshallers; both the secondary constructor and
         * read use them, so both produce signals of the same list type.
         */
        private val buildEventRefListSerializer = BuildEventRef.list()
        private val buildEventListSerializer = BuildEvent.list()

    }
}
