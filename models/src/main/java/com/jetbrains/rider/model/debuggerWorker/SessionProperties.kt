/*
 * Holds a bundle of debugger session settings as reactive child properties on one bindable node,
 * and converts that bundle to and from a byte stream. Most settings are optional properties that
 * start with no value. One nullable property carries hot reload info, and one mutable string set
 * carries extra locations. The companion object writes the id and then every child in a fixed
 * order, and read decodes them in the same order and rebuilds the node through the private
 * constructor. Every constructor path runs the init block, which flags each child and registers it
 * by name so it is bound along with the parent. The no-argument constructor builds a local
 * instance with every optional value unset and hotReloadInfo null.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSet
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Each of the 46 constructor parameters is one child of this node: 44 optional properties, one
 * nullable property and one set. Their order is a shared contract. read, deepClone and the
 * no-argument constructor all pass arguments positionally in this order, so a field moved here
 * must move in all three, and in write and print as well. Children are stored privately and
 * exposed further down as interface-typed views.
 */
class SessionProperties private constructor(
    private val _allowImplicitTargetInvoke: RdOptionalProperty<Boolean>,
    private val _automaticallyRefreshWatches: RdOptionalProperty<Boolean>,
    private val _evaluationTimeout: RdOptionalProperty<Int>,
    private val _tryInterpret: RdOptionalProperty<Boolean>,
    private val _breakOnUserUnhandledExceptions: RdOptionalProperty<Boolean>,
    private val _trackHandledExceptionsInAsyncCode: RdOptionalProperty<Boolean>,
    private val _userUnhandledExceptionsIgnoreList: RdOptionalProperty<List<String>>,
    private val _breakOnUnhandledExceptions: RdOptionalProperty<Boolean>,
    private val _processExceptionsOutsideMyCode: RdOptionalProperty<Boolean>,
    private val _disableJitOptimizationOnModuleLoad: RdOptionalProperty<Boolean>,
    private val _deOptimizeMethodsOnStepInAndMethodsWithBreakpoints: RdOptionalProperty<Boolean>,
    private val _enableExternalSourceDebug: RdOptionalProperty<Boolean>,
    private val _ignorePrecompiledAssemblies: RdOptionalProperty<Boolean>,
    private val _editAndContinueEnabled: RdOptionalProperty<Boolean>,
    private val _showFullyQualifiedTypeNames: RdOptionalProperty<Boolean>,
    private val _objectFlattenHierarchy: RdOptionalProperty<Boolean>,
    private val _groupNonPublicMembers: RdOptionalProperty<Boolean>,
    private val _clusterArrays: RdOptionalProperty<Boolean>,
    private val _showRawNodeForDebuggerBrowsableValues: RdOptionalProperty<Boolean>,
    private val _showCompilerGeneratedMembers: RdOptionalProperty<Boolean>,
    private val _showTypeVariables: RdOptionalProperty<Boolean>,
    private val _enableHeuristicPathResolve: RdOptionalProperty<Boolean>,
    private val _showHexIntegerValues: RdOptionalProperty<Boolean>,
    private val _showReturnValues: RdOptionalProperty<Boolean>,
    private val _returnValuesTimeout: RdOptionalProperty<Int>,
    private val _debugKind: RdOptionalProperty<DebugKind>,
    private val _remoteDebug: RdOptionalProperty<Boolean>,
    private val _encDiagnosticsEnabled: RdOptionalProperty<Boolean>,
    private val _pinToTopShouldChangePresentation: RdOptionalProperty<Boolean>,
    private val _pinToTopRecursionLevel: RdOptionalProperty<Int>,
    private val _smartStepIntoByDefault: RdOptionalProperty<Boolean>,
    private val _smartStepIntoShowAlreadyExecutedTargets: RdOptionalProperty<Boolean>,
    private val _forceLoadMethodByToken: RdOptionalProperty<Boolean>,
    private val _hotReloadInfo: RdProperty<HotReloadInfo?>,
    private val _ellipsizeStrings: RdOptionalProperty<Boolean>,
    private val _ellipsizedLength: RdOptionalProperty<Int>,
    private val _pathMapResolverEnabled: RdOptionalProperty<Boolean>,
    private val _backendUrlResolverEnabled: RdOptionalProperty<Boolean>,
    private val _disableMethodOnCrash: RdOptionalProperty<Boolean>,
    private val _enableSingleThreadStepper: RdOptionalProperty<Boolean>,
    private val _disableRuntimeLoadTimeout: RdOptionalProperty<Boolean>,
    private val _dFATimeout: RdOptionalProperty<Int>,
    private val _disableSteppingHandlers: RdOptionalProperty<Boolean>,
    private val _showElapsedTimeBetweenDebuggerStops: RdOptionalProperty<Boolean>,
    private val _forceEventPipesForTimeBetweenDebuggerStops: RdOptionalProperty<Boolean>,
    private val _additionalPdbLocations: RdSet<String>
) : RdBindableBase() {
    // The companion is the marshaller for this type. Its read and write define the byte layout,
    // and the private constructor is the only other way an instance is made.
    companion object : IMarshaller<SessionProperties> {
        /**
         * Reports the Kotlin class this marshaller handles. Together with id, it is what the
         * IMarshaller contract offers so SessionProperties values can be matched to this
         * companion.
         */
        override val _type: KClass<SessionProperties> = SessionProperties::class
        /**
         * This fixed id identifies the type on the wire. Both peers must agree on it, so it must
         * not be edited by hand.
         */
        override val id: RdId get() = RdId(-8082627774045605738)
        
        /**
         * These are built once and shared by read, the secondary constructor and every instance,
         * which keeps a single marshaller per field shape.
         */
        private val stringListSerializer = FrameworkMarshallers.String.list()
        /**
         * HotReloadInfo is wrapped as nullable because the hotReloadInfo field is an RdProperty
         * that may hold null. The optional fields use the bare marshallers instead.
         */
        private val hotReloadInfoNullableSerializer = HotReloadInfo.nullable()
        
        /**
         * The suppression covers casts inside the read path. The decoded types are fixed by the
         * marshallers chosen for each field.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionProperties  {
            // The id travels with the object so the copy built below can be given the same RdId
            // through withId. Dropping it would leave the received instance without the identity
            // its peer knows it by.
            val _id = RdId.read(buffer)
            // First field after the id. Each RdOptionalProperty.read call creates a new property
            // object from the bytes for one field. The marshaller named at each position must be
            // the one the no-argument constructor gives the same field, here Bool. Otherwise an
            // instance created locally and one received from a peer would not encode that field
            // the same way.
            val allowImplicitTargetInvoke = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val automaticallyRefreshWatches = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Third field, and the first of five Int fields. The others are returnValuesTimeout,
            // pinToTopRecursionLevel, ellipsizedLength and dFATimeout. Changing the type of any of
            // them means editing this read, the matching constructor parameter, the getter and the
            // no-argument constructor together, because nothing else links those places.
            val evaluationTimeout = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val tryInterpret = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val breakOnUserUnhandledExceptions = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val trackHandledExceptionsInAsyncCode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The whole list is a single optional value decoded with the shared String-list
            // marshaller. A change to this field replaces the entire list at once, which differs
            // from additionalPdbLocations at the end, where elements live in a set.
            val userUnhandledExceptionsIgnoreList = RdOptionalProperty.read(ctx, buffer, stringListSerializer)
            val breakOnUnhandledExceptions = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val processExceptionsOutsideMyCode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val disableJitOptimizationOnModuleLoad = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Bool fields like this one carry no tag that names them, so only their position in
            // the stream tells them apart. Two neighbouring Bools exchanged in read alone would
            // decode without error but swap the settings.
            val deOptimizeMethodsOnStepInAndMethodsWithBreakpoints = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enableExternalSourceDebug = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val ignorePrecompiledAssemblies = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val editAndContinueEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showFullyQualifiedTypeNames = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val objectFlattenHierarchy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val groupNonPublicMembers = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val clusterArrays = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showRawNodeForDebuggerBrowsableValues = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showCompilerGeneratedMembers = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showTypeVariables = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enableHeuristicPathResolve = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showHexIntegerValues = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // showReturnValues, a Bool, is directly followed by returnValuesTimeout, an Int. Here
            // the order mismatch would not stay silent in meaning: a Bool's bytes taken as the
            // start of an Int would shift every later field.
            val showReturnValues = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val returnValuesTimeout = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // debugKind is decoded with DebugKind.marshaller instead of a FrameworkMarshallers
            // entry. It is one of two fields whose encoding is owned by another model type, the
            // other being hotReloadInfo, so a change inside DebugKind's marshaller changes the
            // bytes at this position too.
            val debugKind = RdOptionalProperty.read(ctx, buffer, DebugKind.marshaller)
            val remoteDebug = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val encDiagnosticsEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // pinToTopRecursionLevel is an Int. It sits right after the Bool
            // pinToTopShouldChangePresentation, so the two must keep this order in read, write,
            // the constructors and deepClone alike.
            val pinToTopShouldChangePresentation = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val pinToTopRecursionLevel = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val smartStepIntoByDefault = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val smartStepIntoShowAlreadyExecutedTargets = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // forceLoadMethodByToken is the 33rd field and the last optional one before
            // hotReloadInfo. A new field inserted here would also need to go between the same two
            // writes, the same two constructor arguments and the same two clone calls.
            val forceLoadMethodByToken = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // This is the only field read with RdProperty instead of RdOptionalProperty. The
            // marshaller is the nullable wrapper, so null is a legitimate transmitted value here
            // and not an "unset" marker.
            val hotReloadInfo = RdProperty.read(ctx, buffer, hotReloadInfoNullableSerializer)
            // Reading returns to RdOptionalProperty from the 35th field onward. ellipsizeStrings
            // decodes correctly only if the RdProperty read of hotReloadInfo consumed exactly the
            // bytes its RdProperty write produced.
            val ellipsizeStrings = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // ellipsizedLength is the fourth Int field and follows the Bool ellipsizeStrings. As
            // with the other Int fields, the Int marshaller named here must match the one used in
            // the no-argument constructor.
            val ellipsizedLength = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val pathMapResolverEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val backendUrlResolverEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val disableMethodOnCrash = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enableSingleThreadStepper = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val disableRuntimeLoadTimeout = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // dFATimeout is the last of the five Int fields. It is read with
            // FrameworkMarshallers.Int between two Bool fields, so a type mix-up here would
            // misalign the three fields that still follow.
            val dFATimeout = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val disableSteppingHandlers = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val showElapsedTimeBetweenDebuggerStops = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // This is the 45th and last property field. After it, only the set remains in the
            // stream, which matches the order in which write ends.
            val forceEventPipesForTimeBetweenDebuggerStops = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The set of strings is read with the plain String marshaller. Duplicates collapse
            // because the container is a set.
            val additionalPdbLocations = RdSet.read(ctx, buffer, FrameworkMarshallers.String)
            // Arguments go positionally into the private constructor, so this list must follow the
            // constructor's parameter order. Two adjacent fields of the same type, such as two
            // Bool properties, would compile if swapped but would exchange their values without
            // any error.
            return SessionProperties(
                allowImplicitTargetInvoke,
                automaticallyRefreshWatches,
                evaluationTimeout,
                tryInterpret,
                breakOnUserUnhandledExceptions,
                trackHandledExceptionsInAsyncCode,
                userUnhandledExceptionsIgnoreList,
                breakOnUnhandledExceptions,
                processExceptionsOutsideMyCode,
                disableJitOptimizationOnModuleLoad,
                deOptimizeMethodsOnStepInAndMethodsWithBreakpoints,
                enableExternalSourceDebug,
                ignorePrecompiledAssemblies,
                editAndContinueEnabled,
                showFullyQualifiedTypeNames,
                objectFlattenHierarchy,
                groupNonPublicMembers,
                clusterArrays,
                showRawNodeForDebuggerBrowsableValues,
                showCompilerGeneratedMembers,
                showTypeVariables,
                enableHeuristicPathResolve,
                showHexIntegerValues,
                showReturnValues,
                returnValuesTimeout,
                debugKind,
                remoteDebug,
                encDiagnosticsEnabled,
                pinToTopShouldChangePresentation,
                pinToTopRecursionLevel,
                smartStepIntoByDefault,
                smartStepIntoShowAlreadyExecutedTargets,
                forceLoadMethodByToken,
                hotReloadInfo,
                ellipsizeStrings,
                ellipsizedLength,
                pathMapResolverEnabled,
                backendUrlResolverEnabled,
                disableMethodOnCrash,
                enableSingleThreadStepper,
                disableRuntimeLoadTimeout,
                dFATimeout,
                disableSteppingHandlers,
                showElapsedTimeBetweenDebuggerStops,
                forceEventPipesForTimeBetweenDebuggerStops,
                additionalPdbLocations
            ).withId(_id)
        }
        
        /**
         * The write order here is the wire format. It must match read field for field: the id
         * first, then 45 optional properties with hotReloadInfo as the 34th entry, then the set
         * last. Adding, removing or reordering a field in only one of the two methods shifts every
         * later value onto the wrong marshaller. A Bool could then be read where an Int was
         * written, and the stream would be misread silently rather than failing on that field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionProperties)  {
            // The rdid of the value is written before any field, which is the counterpart of
            // RdId.read at the top of read.
            value.rdid.write(buffer)
            // Unlike read, write passes no marshaller, so each child is encoded with whatever it
            // was built with. Both the no-argument constructor and read give this child Bool, so
            // the bytes written here are the ones read expects at this position.
            RdOptionalProperty.write(ctx, buffer, value._allowImplicitTargetInvoke)
            RdOptionalProperty.write(ctx, buffer, value._automaticallyRefreshWatches)
            // Third write, an Int. Both paths that create this child give it
            // FrameworkMarshallers.Int, so the field keeps the same encoding whether the instance
            // was built locally or received from the stream.
            RdOptionalProperty.write(ctx, buffer, value._evaluationTimeout)
            RdOptionalProperty.write(ctx, buffer, value._tryInterpret)
            RdOptionalProperty.write(ctx, buffer, value._breakOnUserUnhandledExceptions)
            RdOptionalProperty.write(ctx, buffer, value._trackHandledExceptionsInAsyncCode)
            // The ignore list is written as one optional value holding the whole list. A peer
            // reading it gets the complete list in a single field, not a sequence of element
            // changes.
            RdOptionalProperty.write(ctx, buffer, value._userUnhandledExceptionsIgnoreList)
            RdOptionalProperty.write(ctx, buffer, value._breakOnUnhandledExceptions)
            RdOptionalProperty.write(ctx, buffer, value._processExceptionsOutsideMyCode)
            RdOptionalProperty.write(ctx, buffer, value._disableJitOptimizationOnModuleLoad)
            RdOptionalProperty.write(ctx, buffer, value._deOptimizeMethodsOnStepInAndMethodsWithBreakpoints)
            RdOptionalProperty.write(ctx, buffer, value._enableExternalSourceDebug)
            RdOptionalProperty.write(ctx, buffer, value._ignorePrecompiledAssemblies)
            RdOptionalProperty.write(ctx, buffer, value._editAndContinueEnabled)
            RdOptionalProperty.write(ctx, buffer, value._showFullyQualifiedTypeNames)
            RdOptionalProperty.write(ctx, buffer, value._objectFlattenHierarchy)
            RdOptionalProperty.write(ctx, buffer, value._groupNonPublicMembers)
            RdOptionalProperty.write(ctx, buffer, value._clusterArrays)
            RdOptionalProperty.write(ctx, buffer, value._showRawNodeForDebuggerBrowsableValues)
            RdOptionalProperty.write(ctx, buffer, value._showCompilerGeneratedMembers)
            RdOptionalProperty.write(ctx, buffer, value._showTypeVariables)
            RdOptionalProperty.write(ctx, buffer, value._enableHeuristicPathResolve)
            RdOptionalProperty.write(ctx, buffer, value._showHexIntegerValues)
            RdOptionalProperty.write(ctx, buffer, value._showReturnValues)
            RdOptionalProperty.write(ctx, buffer, value._returnValuesTimeout)
            // debugKind is written through the marshaller its property was built with, which both
            // constructors set to DebugKind.marshaller, so this position depends on that type's
            // own encoding.
            RdOptionalProperty.write(ctx, buffer, value._debugKind)
            RdOptionalProperty.write(ctx, buffer, value._remoteDebug)
            RdOptionalProperty.write(ctx, buffer, value._encDiagnosticsEnabled)
            RdOptionalProperty.write(ctx, buffer, value._pinToTopShouldChangePresentation)
            RdOptionalProperty.write(ctx, buffer, value._pinToTopRecursionLevel)
            RdOptionalProperty.write(ctx, buffer, value._smartStepIntoByDefault)
            RdOptionalProperty.write(ctx, buffer, value._smartStepIntoShowAlreadyExecutedTargets)
            // Last optional property before hotReloadInfo. Anything written between this line and
            // the next must also be read between the same two reads.
            RdOptionalProperty.write(ctx, buffer, value._forceLoadMethodByToken)
            // This field is written with RdProperty to match how read decodes it. Changing either
            // side to the optional form alone breaks the stream from this field onward.
            RdProperty.write(ctx, buffer, value._hotReloadInfo)
            // Writing returns to the optional form after hotReloadInfo. The ten optional fields
            // from here to forceEventPipesForTimeBetweenDebuggerStops follow the same order as
            // their reads.
            RdOptionalProperty.write(ctx, buffer, value._ellipsizeStrings)
            RdOptionalProperty.write(ctx, buffer, value._ellipsizedLength)
            RdOptionalProperty.write(ctx, buffer, value._pathMapResolverEnabled)
            RdOptionalProperty.write(ctx, buffer, value._backendUrlResolverEnabled)
            RdOptionalProperty.write(ctx, buffer, value._disableMethodOnCrash)
            RdOptionalProperty.write(ctx, buffer, value._enableSingleThreadStepper)
            RdOptionalProperty.write(ctx, buffer, value._disableRuntimeLoadTimeout)
            // dFATimeout is written as an Int between two Bool writes, in the same position it
            // occupies in read, where FrameworkMarshallers.Int decodes it.
            RdOptionalProperty.write(ctx, buffer, value._dFATimeout)
            RdOptionalProperty.write(ctx, buffer, value._disableSteppingHandlers)
            RdOptionalProperty.write(ctx, buffer, value._showElapsedTimeBetweenDebuggerStops)
            // Final optional property. Only the set write follows, so the stream ends with the set
            // in both directions.
            RdOptionalProperty.write(ctx, buffer, value._forceEventPipesForTimeBetweenDebuggerStops)
            // The set is written last and read last. A new field added after it has to go after it
            // in read as well.
            RdSet.write(ctx, buffer, value._additionalPdbLocations)
        }
        
        
        /**
         * Prints one "name = value" line per field in declaration order. The indent printer
         * formats each line while each child prints its value through printer. An unset optional
         * property prints through its own print method, not as false or zero.
         */
        private fun print(value: SessionProperties, printer: PrettyPrinter, indent:  PrettyPrinter) {
            // Each statement prints the label through indent, the value through printer, and then
            // ends the line through indent. When the public print calls this, it passes
            // printer.indent's receiver as indent, so the labels follow that receiver's
            // indentation.
            indent.print("allowImplicitTargetInvoke = "); value._allowImplicitTargetInvoke.print(printer); indent.println()
            indent.print("automaticallyRefreshWatches = "); value._automaticallyRefreshWatches.print(printer); indent.println()
            indent.print("evaluationTimeout = "); value._evaluationTimeout.print(printer); indent.println()
            indent.print("tryInterpret = "); value._tryInterpret.print(printer); indent.println()
            indent.print("breakOnUserUnhandledExceptions = "); value._breakOnUserUnhandledExceptions.print(printer); indent.println()
            indent.print("trackHandledExceptionsInAsyncCode = "); value._trackHandledExceptionsInAsyncCode.print(printer); indent.println()
            // The list prints as one value through its property's own print, so its elements
            // appear on this field's line rather than on separate labeled lines.
            indent.print("userUnhandledExceptionsIgnoreList = "); value._userUnhandledExceptionsIgnoreList.print(printer); indent.println()
            indent.print("breakOnUnhandledExceptions = "); value._breakOnUnhandledExceptions.print(printer); indent.println()
            indent.print("processExceptionsOutsideMyCode = "); value._processExceptionsOutsideMyCode.print(printer); indent.println()
            indent.print("disableJitOptimizationOnModuleLoad = "); value._disableJitOptimizationOnModuleLoad.print(printer); indent.println()
            indent.print("deOptimizeMethodsOnStepInAndMethodsWithBreakpoints = "); value._deOptimizeMethodsOnStepInAndMethodsWithBreakpoints.print(printer); indent.println()
            indent.print("enableExternalSourceDebug = "); value._enableExternalSourceDebug.print(printer); indent.println()
            indent.print("ignorePrecompiledAssemblies = "); value._ignorePrecompiledAssemblies.print(printer); indent.println()
            indent.print("editAndContinueEnabled = "); value._editAndContinueEnabled.print(printer); indent.println()
            indent.print("showFullyQualifiedTypeNames = "); value._showFullyQualifiedTypeNames.print(printer); indent.println()
            indent.print("objectFlattenHierarchy = "); value._objectFlattenHierarchy.print(printer); indent.println()
            indent.print("groupNonPublicMembers = "); value._groupNonPublicMembers.print(printer); indent.println()
            indent.print("clusterArrays = "); value._clusterArrays.print(printer); indent.println()
            indent.print("showRawNodeForDebuggerBrowsableValues = "); value._showRawNodeForDebuggerBrowsableValues.print(printer); indent.println()
            indent.print("showCompilerGeneratedMembers = "); value._showCompilerGeneratedMembers.print(printer); indent.println()
            indent.print("showTypeVariables = "); value._showTypeVariables.print(printer); indent.println()
            indent.print("enableHeuristicPathResolve = "); value._enableHeuristicPathResolve.print(printer); indent.println()
            indent.print("showHexIntegerValues = "); value._showHexIntegerValues.print(printer); indent.println()
            indent.print("showReturnValues = "); value._showReturnValues.print(printer); indent.println()
            indent.print("returnValuesTimeout = "); value._returnValuesTimeout.print(printer); indent.println()
            // debugKind prints through its property, so the text shown comes from that property's
            // print and the DebugKind value it holds, not from this method.
            indent.print("debugKind = "); value._debugKind.print(printer); indent.println()
            indent.print("remoteDebug = "); value._remoteDebug.print(printer); indent.println()
            indent.print("encDiagnosticsEnabled = "); value._encDiagnosticsEnabled.print(printer); indent.println()
            indent.print("pinToTopShouldChangePresentation = "); value._pinToTopShouldChangePresentation.print(printer); indent.println()
            indent.print("pinToTopRecursionLevel = "); value._pinToTopRecursionLevel.print(printer); indent.println()
            indent.print("smartStepIntoByDefault = "); value._smartStepIntoByDefault.print(printer); indent.println()
            indent.print("smartStepIntoShowAlreadyExecutedTargets = "); value._smartStepIntoShowAlreadyExecutedTargets.print(printer); indent.println()
            indent.print("forceLoadMethodByToken = "); value._forceLoadMethodByToken.print(printer); indent.println()
            // For this field a printed null is a real value of the property. It is not the unset
            // state that the optional fields show when they were never assigned.
            indent.print("hotReloadInfo = "); value._hotReloadInfo.print(printer); indent.println()
            indent.print("ellipsizeStrings = "); value._ellipsizeStrings.print(printer); indent.println()
            indent.print("ellipsizedLength = "); value._ellipsizedLength.print(printer); indent.println()
            indent.print("pathMapResolverEnabled = "); value._pathMapResolverEnabled.print(printer); indent.println()
            indent.print("backendUrlResolverEnabled = "); value._backendUrlResolverEnabled.print(printer); indent.println()
            indent.print("disableMethodOnCrash = "); value._disableMethodOnCrash.print(printer); indent.println()
            indent.print("enableSingleThreadStepper = "); value._enableSingleThreadStepper.print(printer); indent.println()
            indent.print("disableRuntimeLoadTimeout = "); value._disableRuntimeLoadTimeout.print(printer); indent.println()
            indent.print("dFATimeout = "); value._dFATimeout.print(printer); indent.println()
            indent.print("disableSteppingHandlers = "); value._disableSteppingHandlers.print(printer); indent.println()
            indent.print("showElapsedTimeBetweenDebuggerStops = "); value._showElapsedTimeBetweenDebuggerStops.print(printer); indent.println()
            indent.print("forceEventPipesForTimeBetweenDebuggerStops = "); value._forceEventPipesForTimeBetweenDebuggerStops.print(printer); indent.println()
            // The set prints its current elements through its own print. An empty set still gets
            // its labeled line, so the output always has one line per field, 46 in all.
            indent.print("additionalPdbLocations = "); value._additionalPdbLocations.print(printer); indent.println()
        }
    }
    //fields
    val allowImplicitTargetInvoke: IOptProperty<Boolean> get() = _allowImplicitTargetInvoke
    // Getters return the private child itself behind an interface type, not a copy. Setting or
    // observing through this view acts on the same object that write serializes and that
    // bindableChildren registers.
    val automaticallyRefreshWatches: IOptProperty<Boolean> get() = _automaticallyRefreshWatches
    val evaluationTimeout: IOptProperty<Int> get() = _evaluationTimeout
    val tryInterpret: IOptProperty<Boolean> get() = _tryInterpret
    val breakOnUserUnhandledExceptions: IOptProperty<Boolean> get() = _breakOnUserUnhandledExceptions
    val trackHandledExceptionsInAsyncCode: IOptProperty<Boolean> get() = _trackHandledExceptionsInAsyncCode
    // The list is exposed as a single optional value. Callers replace the whole list to change it,
    // since the view offers no per-element edits.
    val userUnhandledExceptionsIgnoreList: IOptProperty<List<String>> get() = _userUnhandledExceptionsIgnoreList
    val breakOnUnhandledExceptions: IOptProperty<Boolean> get() = _breakOnUnhandledExceptions
    val processExceptionsOutsideMyCode: IOptProperty<Boolean> get() = _processExceptionsOutsideMyCode
    val disableJitOptimizationOnModuleLoad: IOptProperty<Boolean> get() = _disableJitOptimizationOnModuleLoad
    val deOptimizeMethodsOnStepInAndMethodsWithBreakpoints: IOptProperty<Boolean> get() = _deOptimizeMethodsOnStepInAndMethodsWithBreakpoints
    val enableExternalSourceDebug: IOptProperty<Boolean> get() = _enableExternalSourceDebug
    val ignorePrecompiledAssemblies: IOptProperty<Boolean> get() = _ignorePrecompiledAssemblies
    val editAndContinueEnabled: IOptProperty<Boolean> get() = _editAndContinueEnabled
    val showFullyQualifiedTypeNames: IOptProperty<Boolean> get() = _showFullyQualifiedTypeNames
    val objectFlattenHierarchy: IOptProperty<Boolean> get() = _objectFlattenHierarchy
    val groupNonPublicMembers: IOptProperty<Boolean> get() = _groupNonPublicMembers
    val clusterArrays: IOptProperty<Boolean> get() = _clusterArrays
    val showRawNodeForDebuggerBrowsableValues: IOptProperty<Boolean> get() = _showRawNodeForDebuggerBrowsableValues
    val showCompilerGeneratedMembers: IOptProperty<Boolean> get() = _showCompilerGeneratedMembers
    val showTypeVariables: IOptProperty<Boolean> get() = _showTypeVariables
    val enableHeuristicPathResolve: IOptProperty<Boolean> get() = _enableHeuristicPathResolve
    val showHexIntegerValues: IOptProperty<Boolean> get() = _showHexIntegerValues
    val showReturnValues: IOptProperty<Boolean> get() = _showReturnValues
    // returnValuesTimeout is exposed as an optional Int. Before any value is set it is unset, not
    // zero, and the no-argument constructor gives it no initial value.
    val returnValuesTimeout: IOptProperty<Int> get() = _returnValuesTimeout
    // debugKind uses the same read-only optional view as the other settings, even though its
    // values come from DebugKind rather than a primitive type.
    val debugKind: IOptProperty<DebugKind> get() = _debugKind
    val remoteDebug: IOptProperty<Boolean> get() = _remoteDebug
    val encDiagnosticsEnabled: IOptProperty<Boolean> get() = _encDiagnosticsEnabled
    val pinToTopShouldChangePresentation: IOptProperty<Boolean> get() = _pinToTopShouldChangePresentation
    val pinToTopRecursionLevel: IOptProperty<Int> get() = _pinToTopRecursionLevel
    val smartStepIntoByDefault: IOptProperty<Boolean> get() = _smartStepIntoByDefault
    val smartStepIntoShowAlreadyExecutedTargets: IOptProperty<Boolean> get() = _smartStepIntoShowAlreadyExecutedTargets
    // Last optional view before the nullable hotReloadInfo view. Its value type is Boolean,
    // encoded with the Bool marshaller in both constructors.
    val forceLoadMethodByToken: IOptProperty<Boolean> get() = _forceLoadMethodByToken
    // This is typed IProperty with a nullable value, not IOptProperty. Callers always get a value
    // here, and null means no info rather than "not yet set".
    val hotReloadInfo: IProperty<HotReloadInfo?> get() = _hotReloadInfo
    // The views from here to forceEventPipesForTimeBetweenDebuggerStops return to IOptProperty,
    // matching the optional fields that follow hotReloadInfo in the stream.
    val ellipsizeStrings: IOptProperty<Boolean> get() = _ellipsizeStrings
    val ellipsizedLength: IOptProperty<Int> get() = _ellipsizedLength
    val pathMapResolverEnabled: IOptProperty<Boolean> get() = _pathMapResolverEnabled
    val backendUrlResolverEnabled: IOptProperty<Boolean> get() = _backendUrlResolverEnabled
    val disableMethodOnCrash: IOptProperty<Boolean> get() = _disableMethodOnCrash
    val enableSingleThreadStepper: IOptProperty<Boolean> get() = _enableSingleThreadStepper
    val disableRuntimeLoadTimeout: IOptProperty<Boolean> get() = _disableRuntimeLoadTimeout
    // dFATimeout is an optional Int like the other four Int settings. Reading its value before one
    // is set follows IOptProperty's unset behaviour, not a zero default.
    val dFATimeout: IOptProperty<Int> get() = _dFATimeout
    val disableSteppingHandlers: IOptProperty<Boolean> get() = _disableSteppingHandlers
    val showElapsedTimeBetweenDebuggerStops: IOptProperty<Boolean> get() = _showElapsedTimeBetweenDebuggerStops
    // Last read-only view. The only public member after it is the set, which is typed as mutable.
    val forceEventPipesForTimeBetweenDebuggerStops: IOptProperty<Boolean> get() = _forceEventPipesForTimeBetweenDebuggerStops
    // Unlike the other views, this one is mutable, so callers can add and remove paths directly.
    val additionalPdbLocations: IMutableViewableSet<String> get() = _additionalPdbLocations
    //initializer
    init {
        // Every child, including the nullable property and the set, gets optimizeNested set to
        // true. A new field should get the same line so it behaves like its siblings.
        _allowImplicitTargetInvoke.optimizeNested = true
        // optimizeNested is set on each child object itself. The init block runs for every
        // constructor path, including read and deepClone, so instances from all three sources get
        // these flags.
        _automaticallyRefreshWatches.optimizeNested = true
        _evaluationTimeout.optimizeNested = true
        _tryInterpret.optimizeNested = true
        _breakOnUserUnhandledExceptions.optimizeNested = true
        _trackHandledExceptionsInAsyncCode.optimizeNested = true
        // The list property gets the same flag as the scalar ones. Its element type does not
        // change how it is set up here.
        _userUnhandledExceptionsIgnoreList.optimizeNested = true
        _breakOnUnhandledExceptions.optimizeNested = true
        _processExceptionsOutsideMyCode.optimizeNested = true
        _disableJitOptimizationOnModuleLoad.optimizeNested = true
        _deOptimizeMethodsOnStepInAndMethodsWithBreakpoints.optimizeNested = true
        _enableExternalSourceDebug.optimizeNested = true
        _ignorePrecompiledAssemblies.optimizeNested = true
        _editAndContinueEnabled.optimizeNested = true
        _showFullyQualifiedTypeNames.optimizeNested = true
        _objectFlattenHierarchy.optimizeNested = true
        _groupNonPublicMembers.optimizeNested = true
        _clusterArrays.optimizeNested = true
        _showRawNodeForDebuggerBrowsableValues.optimizeNested = true
        _showCompilerGeneratedMembers.optimizeNested = true
        _showTypeVariables.optimizeNested = true
        _enableHeuristicPathResolve.optimizeNested = true
        _showHexIntegerValues.optimizeNested = true
        _showReturnValues.optimizeNested = true
        _returnValuesTimeout.optimizeNested = true
        _debugKind.optimizeNested = true
        _remoteDebug.optimizeNested = true
        _encDiagnosticsEnabled.optimizeNested = true
        _pinToTopShouldChangePresentation.optimizeNested = true
        _pinToTopRecursionLevel.optimizeNested = true
        _smartStepIntoByDefault.optimizeNested = true
        _smartStepIntoShowAlreadyExecutedTargets.optimizeNested = true
        _forceLoadMethodByToken.optimizeNested = true
        // The nullable hotReloadInfo property gets the flag like the optional ones, even though it
        // is a different property class.
        _hotReloadInfo.optimizeNested = true
        _ellipsizeStrings.optimizeNested = true
        _ellipsizedLength.optimizeNested = true
        _pathMapResolverEnabled.optimizeNested = true
        _backendUrlResolverEnabled.optimizeNested = true
        _disableMethodOnCrash.optimizeNested = true
        _enableSingleThreadStepper.optimizeNested = true
        _disableRuntimeLoadTimeout.optimizeNested = true
        _dFATimeout.optimizeNested = true
        _disableSteppingHandlers.optimizeNested = true
        _showElapsedTimeBetweenDebuggerStops.optimizeNested = true
        _forceEventPipesForTimeBetweenDebuggerStops.optimizeNested = true
        // The set is the 46th and last child flagged. Every constructor parameter therefore
        // receives optimizeNested, with no exception by type.
        _additionalPdbLocations.optimizeNested = true
        
        
        // Only these three children are flagged async; every other child keeps the default. If a
        // field is added or renamed, decide deliberately whether it needs this flag, since the
        // flag is set here by name and not derived from the type.
        _processExceptionsOutsideMyCode.async = true
        // editAndContinueEnabled is the second of the three async children. The flag is stored on
        // the child object, so copies made by deepClone get it only because init runs again for
        // them.
        _editAndContinueEnabled.async = true
        // hotReloadInfo, the nullable property, is the third async child. The other 43 children
        // are never marked here.
        _hotReloadInfo.async = true
        // Each child is registered under its public name, and the strings must match the property
        // names exactly. A child left out of this list is not bound along with its parent, so its
        // changes would not propagate.
        bindableChildren.add("allowImplicitTargetInvoke" to _allowImplicitTargetInvoke)
        // Registration order follows constructor order, but only the names tie each entry to its
        // child. A name typed wrong here would register the child under that wrong name.
        bindableChildren.add("automaticallyRefreshWatches" to _automaticallyRefreshWatches)
        bindableChildren.add("evaluationTimeout" to _evaluationTimeout)
        bindableChildren.add("tryInterpret" to _tryInterpret)
        bindableChildren.add("breakOnUserUnhandledExceptions" to _breakOnUserUnhandledExceptions)
        bindableChildren.add("trackHandledExceptionsInAsyncCode" to _trackHandledExceptionsInAsyncCode)
        bindableChildren.add("userUnhandledExceptionsIgnoreList" to _userUnhandledExceptionsIgnoreList)
        bindableChildren.add("breakOnUnhandledExceptions" to _breakOnUnhandledExceptions)
        bindableChildren.add("processExceptionsOutsideMyCode" to _processExceptionsOutsideMyCode)
        bindableChildren.add("disableJitOptimizationOnModuleLoad" to _disableJitOptimizationOnModuleLoad)
        // Long names are registered exactly as spelled in the public getter. Any rename of the
        // getter must be applied to this string by hand, because nothing checks that the two
        // match.
        bindableChildren.add("deOptimizeMethodsOnStepInAndMethodsWithBreakpoints" to _deOptimizeMethodsOnStepInAndMethodsWithBreakpoints)
        bindableChildren.add("enableExternalSourceDebug" to _enableExternalSourceDebug)
        bindableChildren.add("ignorePrecompiledAssemblies" to _ignorePrecompiledAssemblies)
        bindableChildren.add("editAndContinueEnabled" to _editAndContinueEnabled)
        bindableChildren.add("showFullyQualifiedTypeNames" to _showFullyQualifiedTypeNames)
        bindableChildren.add("objectFlattenHierarchy" to _objectFlattenHierarchy)
        bindableChildren.add("groupNonPublicMembers" to _groupNonPublicMembers)
        bindableChildren.add("clusterArrays" to _clusterArrays)
        bindableChildren.add("showRawNodeForDebuggerBrowsableValues" to _showRawNodeForDebuggerBrowsableValues)
        bindableChildren.add("showCompilerGeneratedMembers" to _showCompilerGeneratedMembers)
        bindableChildren.add("showTypeVariables" to _showTypeVariables)
        bindableChildren.add("enableHeuristicPathResolve" to _enableHeuristicPathResolve)
        bindableChildren.add("showHexIntegerValues" to _showHexIntegerValues)
        bindableChildren.add("showReturnValues" to _showReturnValues)
        bindableChildren.add("returnValuesTimeout" to _returnValuesTimeout)
        bindableChildren.add("debugKind" to _debugKind)
        bindableChildren.add("remoteDebug" to _remoteDebug)
        bindableChildren.add("encDiagnosticsEnabled" to _encDiagnosticsEnabled)
        bindableChildren.add("pinToTopShouldChangePresentation" to _pinToTopShouldChangePresentation)
        bindableChildren.add("pinToTopRecursionLevel" to _pinToTopRecursionLevel)
        bindableChildren.add("smartStepIntoByDefault" to _smartStepIntoByDefault)
        bindableChildren.add("smartStepIntoShowAlreadyExecutedTargets" to _smartStepIntoShowAlreadyExecutedTargets)
        bindableChildren.add("forceLoadMethodByToken" to _forceLoadMethodByToken)
        // The nullable property is registered like the optional ones, so it is bound together with
        // its siblings despite its different type.
        bindableChildren.add("hotReloadInfo" to _hotReloadInfo)
        bindableChildren.add("ellipsizeStrings" to _ellipsizeStrings)
        bindableChildren.add("ellipsizedLength" to _ellipsizedLength)
        bindableChildren.add("pathMapResolverEnabled" to _pathMapResolverEnabled)
        bindableChildren.add("backendUrlResolverEnabled" to _backendUrlResolverEnabled)
        bindableChildren.add("disableMethodOnCrash" to _disableMethodOnCrash)
        bindableChildren.add("enableSingleThreadStepper" to _enableSingleThreadStepper)
        bindableChildren.add("disableRuntimeLoadTimeout" to _disableRuntimeLoadTimeout)
        // dFATimeout is registered under the same casing its getter uses, including the capital
        // letters after the first.
        bindableChildren.add("dFATimeout" to _dFATimeout)
        bindableChildren.add("disableSteppingHandlers" to _disableSteppingHandlers)
        bindableChildren.add("showElapsedTimeBetweenDebuggerStops" to _showElapsedTimeBetweenDebuggerStops)
        bindableChildren.add("forceEventPipesForTimeBetweenDebuggerStops" to _forceEventPipesForTimeBetweenDebuggerStops)
        // The set is registered last. Including it means that binding the parent also binds the
        // set, as it does every other child registered above.
        bindableChildren.add("additionalPdbLocations" to _additionalPdbLocations)
    }
    
    //secondary constructor
    constructor() : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<List<String>>(stringListSerializer), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        RdOptionalProperty<DebugKind>(DebugKind.marshaller), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdProperty<HotReloadInfo?>(null, hotReloadInfoNullableSerializer), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), 
        RdSet<String>(FrameworkMarshallers.String)
    )
    
    // Wraps the field list in "SessionProperties (" and ")". The nested lines are indented by
    // passing the indenting receiver as the third argument.
    override fun print(printer: PrettyPrinter)  {
        // The opening text is printed with println, so the field lines start on a new line below
        // it.
        printer.println("SessionProperties (")
        // Inside this block, the receiver is the printer that applies the extra indentation to the
        // nested field lines.
        printer.indent {
            // The qualified this refers to this instance, while the plain this refers to the
            // indent block's receiver. Swapping them would not compile, because the first
            // parameter of the companion print must be a SessionProperties.
            print(this@SessionProperties, printer, this)
        }
        // The closing paren is printed without a newline, so whatever the caller prints next can
        // follow on the same line.
        printer.print(")")
    }
    // Each child is cloned on its own, and the result is built through the private constructor
    // without withId. The clone therefore carries no RdId of its own and shares no child objects
    // with this instance.
    override fun deepClone(): SessionProperties   {
        // Arguments go in private-constructor order, as in read, and each clone returns to the
        // position it came from. Because the private constructor runs init, the copy gets the same
        // flags and child registrations as the original.
        return SessionProperties(
            _allowImplicitTargetInvoke.deepClonePolymorphic(),
            _automaticallyRefreshWatches.deepClonePolymorphic(),
            _evaluationTimeout.deepClonePolymorphic(),
            _tryInterpret.deepClonePolymorphic(),
            _breakOnUserUnhandledExceptions.deepClonePolymorphic(),
            _trackHandledExceptionsInAsyncCode.deepClonePolymorphic(),
            _userUnhandledExceptionsIgnoreList.deepClonePolymorphic(),
            _breakOnUnhandledExceptions.deepClonePolymorphic(),
            _processExceptionsOutsideMyCode.deepClonePolymorphic(),
            _disableJitOptimizationOnModuleLoad.deepClonePolymorphic(),
            _deOptimizeMethodsOnStepInAndMethodsWithBreakpoints.deepClonePolymorphic(),
            _enableExternalSourceDebug.deepClonePolymorphic(),
            _ignorePrecompiledAssemblies.deepClonePolymorphic(),
            _editAndContinueEnabled.deepClonePolymorphic(),
            _showFullyQualifiedTypeNames.deepClonePolymorphic(),
            _objectFlattenHierarchy.deepClonePolymorphic(),
            _groupNonPublicMembers.deepClonePolymorphic(),
            _clusterArrays.deepClonePolymorphic(),
            _showRawNodeForDebuggerBrowsableValues.deepClonePolymorphic(),
            _showCompilerGeneratedMembers.deepClonePolymorphic(),
            _showTypeVariables.deepClonePolymorphic(),
            _enableHeuristicPathResolve.deepClonePolymorphic(),
            _showHexIntegerValues.deepClonePolymorphic(),
            _showReturnValues.deepClonePolymorphic(),
            _returnValuesTimeout.deepClonePolymorphic(),
            _debugKind.deepClonePolymorphic(),
            _remoteDebug.deepClonePolymorphic(),
            _encDiagnosticsEnabled.deepClonePolymorphic(),
            _pinToTopShouldChangePresentation.deepClonePolymorphic(),
            _pinToTopRecursionLevel.deepClonePolymorphic(),
            _smartStepIntoByDefault.deepClonePolymorphic(),
            _smartStepIntoShowAlreadyExecutedTargets.deepClonePolymorphic(),
            _forceLoadMethodByToken.deepClonePolymorphic(),
            _hotReloadInfo.deepClonePolymorphic(),
            _ellipsizeStrings.deepClonePolymorphic(),
            _ellipsizedLength.deepClonePolymorphic(),
            _pathMapResolverEnabled.deepClonePolymorphic(),
            _backendUrlResolverEnabled.deepClonePolymorphic(),
            _disableMethodOnCrash.deepClonePolymorphic(),
            _enableSingleThreadStepper.deepClonePolymorphic(),
            _disableRuntimeLoadTimeout.deepClonePolymorphic(),
            _dFATimeout.deepClonePolymorphic(),
            _disableSteppingHandlers.deepClonePolymorphic(),
            _showElapsedTimeBetweenDebuggerStops.deepClonePolymorphic(),
            _forceEventPipesForTimeBetweenDebuggerStops.deepClonePolymorphic(),
            _additionalPdbLocations.deepClonePolymorphic()
        )
    }
}
