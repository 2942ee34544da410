/*
 * SolutionAnalysisErrors holds the analysis state of one file as an rd protocol model. The file
 * name, optional icon and file key are fixed at construction. Four counts, an error list and a
 * boolean are optional reactive properties, and two signals carry navigation and ignore requests.
 * The companion marshaller writes the entity id, then the plain fields, then every property and
 * signal in one fixed order, and read consumes them in that same order. All eight reactive members
 * are registered as bindable children, and the public getters expose them through their interface
 * types while the concrete instances stay private.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SolutionAnalysisErrors private constructor(
    val fileName: String,
    val icon: IconModel?,
    val fileKey: SolutionAnalysisIdWithContext,
    private val _totalErrorCount: RdOptionalProperty<Int>,
    private val _totalWarningCount: RdOptionalProperty<Int>,
    private val _visibleErrorCount: RdOptionalProperty<Int>,
    private val _visibleWarningCount: RdOptionalProperty<Int>,
    private val _errors: RdOptionalProperty<SolutionAnalysisErrorListWithIgnore>,
    private val _requireUpdates: RdOptionalProperty<Boolean>,
    private val _navigateToError: RdSignal<SolutionAnalysisNavigation>,
    private val _ignoreIssues: RdSignal<SolutionAnalysisIgnore>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<SolutionAnalysisErrors> {
        override val _type: KClass<SolutionAnalysisErrors> = SolutionAnalysisErrors::class
        override val id: RdId get() = RdId(598735729843869491)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SolutionAnalysisErrors  {
            // The entity's own RdId comes first because write emits value.rdid first. It is
            // reattached with withId at the end so the rebuilt object keeps the sender's id.
            val id = RdId.read(buffer)
            val fileName = buffer.readString()
            // The icon is read only when the nullable marker says one is present. It is read
            // polymorphically, so whatever IconModel subtype was written comes back.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val fileKey = SolutionAnalysisIdWithContext.read(ctx, buffer)
            // All four counts share the Int marshaller, so nothing in the stream tells them apart.
            // If their order here differs from write, the values are swapped silently instead of
            // failing.
            val totalErrorCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val totalWarningCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val visibleErrorCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val visibleWarningCount = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // The companion of SolutionAnalysisErrorListWithIgnore serves as the value marshaller
            // for the errors property.
            val errors = RdOptionalProperty.read(ctx, buffer, SolutionAnalysisErrorListWithIgnore)
            val requireUpdates = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The signals are read after all properties, matching their position at the end of
            // write.
            val navigateToError = RdSignal.read(ctx, buffer, SolutionAnalysisNavigation)
            val ignoreIssues = RdSignal.read(ctx, buffer, SolutionAnalysisIgnore)
            // The private constructor is used so the deserialized properties and signals become
            // this object's members, instead of the fresh ones the secondary constructor would
            // create.
            return SolutionAnalysisErrors(fileName, icon, fileKey, totalErrorCount, totalWarningCount, visibleErrorCount, visibleWarningCount, errors, requireUpdates, navigateToError, ignoreIssues).withId(id)
        }
        
        /**
         * Mirrors read field by field, so any added, removed or reordered field must change in
         * both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SolutionAnalysisErrors)  {
            value.rdid.write(buffer)
            buffer.writeString(value.fileName)
            // writePolymorphic records the icon's runtime type along with its data, which
            // readPolymorphic needs to pick the subtype.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            SolutionAnalysisIdWithContext.write(ctx, buffer, value.fileKey)
            RdOptionalProperty.write(ctx, buffer, value._totalErrorCount)
            RdOptionalProperty.write(ctx, buffer, value._totalWarningCount)
            RdOptionalProperty.write(ctx, buffer, value._visibleErrorCount)
            RdOptionalProperty.write(ctx, buffer, value._visibleWarningCount)
            RdOptionalProperty.write(ctx, buffer, value._errors)
            RdOptionalProperty.write(ctx, buffer, value._requireUpdates)
            RdSignal.write(ctx, buffer, value._navigateToError)
            RdSignal.write(ctx, buffer, value._ignoreIssues)
        }
        
        
    }
    //fields
    val totalErrorCount: IOptProperty<Int> get() = _totalErrorCount
    /**
     * Each getter returns the private property instance itself, so callers observe and set the
     * same live state that is serialized and bound.
     */
    val totalWarningCount: IOptProperty<Int> get() = _totalWarningCount
    val visibleErrorCount: IOptProperty<Int> get() = _visibleErrorCount
    val visibleWarningCount: IOptProperty<Int> get() = _visibleWarningCount
    val errors: IOptProperty<SolutionAnalysisErrorListWithIgnore> get() = _errors
    val requireUpdates: IOptProperty<Boolean> get() = _requireUpdates
    /**
     * The signals are exposed as ISignal, so callers fire or subscribe to requests on the instance
     * registered below.
     */
    val navigateToError: ISignal<SolutionAnalysisNavigation> get() = _navigateToError
    val ignoreIssues: ISignal<SolutionAnalysisIgnore> get() = _ignoreIssues
    //initializer
    init {
        // optimizeNested is set on the six properties only, and never on the two signals.
        _totalErrorCount.optimizeNested = true
        _totalWarningCount.optimizeNested = true
        _visibleErrorCount.optimizeNested = true
        _visibleWarningCount.optimizeNested = true
        _errors.optimizeNested = true
        _requireUpdates.optimizeNested = true
    }
    
    init {
        // Each property and signal is added under its field name. Binding this object then brings
        // these children along, so a member left out of this list would stay unbound.
        bindableChildren.add("totalErrorCount" to _totalErrorCount)
        bindableChildren.add("totalWarningCount" to _totalWarningCount)
        bindableChildren.add("visibleErrorCount" to _visibleErrorCount)
        bindableChildren.add("visibleWarningCount" to _visibleWarningCount)
        bindableChildren.add("errors" to _errors)
        bindableChildren.add("requireUpdates" to _requireUpdates)
        bindableChildren.add("navigateToError" to _navigateToError)
        bindableChildren.add("ignoreIssues" to _ignoreIssues)
    }
    
    //secondary constructor
    constructor(
        fileName: String,
        icon: IconModel?,
        fileKey: SolutionAnalysisIdWithContext
    ) : this(
        fileName,
        icon,
        fileKey,
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<SolutionAnalysisErrorListWithIgnore>(SolutionAnalysisErrorListWithIgnore),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<SolutionAnalysisNavigation>(SolutionAnalysisNavigation),
        RdSignal<SolutionAnalysisIgnore>(SolutionAnalysisIgnore)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output lists the header, then one indented line per field in declaration order, then
        // a closing parenthesis.
        printer.println("SolutionAnalysisErrors (")
        printer.indent {
            print("fileName = "); fileName.print(printer); println()
            // The icon is nullable, so its print extension handles the absent case.
            print("icon = "); icon.print(printer); println()
            print("fileKey = "); fileKey.print(printer); println()
            print("totalErrorCount = "); _totalErrorCount.print(printer); println()
            print("totalWarningCount = "); _totalWarningCount.print(printer); println()
            print("visibleErrorCount = "); _visibleErrorCount.print(printer); println()
            print("visibleWarningCount = "); _visibleWarningCount.print(printer); println()
            print("errors = "); _errors.print(printer); println()
            print("requireUpdates = "); _requireUpdates.print(printer); println()
            print("navigateToError = "); _navigateToError.print(printer); println()
            print("ignoreIssues = "); _ignoreIssues.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): SolutionAnalysisErrors   {
        // fileName, icon and fileKey are passed by reference. Each property and signal is
        // deep-cloned, so the copy does not share reactive state with the source.
        return SolutionAnalysisErrors(
            fileName,
            icon,
            fileKey,
            _totalErrorCount.deepClonePolymorphic(),
            _totalWarningCount.deepClonePolymorphic(),
            _visibleErrorCount.deepClonePolymorphic(),
            _visibleWarningCount.deepClonePolymorphic(),
            _errors.deepClonePolymorphic(),
            _requireUpdates.deepClonePolymorphic(),
            _navigateToError.deepClonePolymorphic(),
            _ignoreIssues.deepClonePolymorphic()
        )
    }
}
