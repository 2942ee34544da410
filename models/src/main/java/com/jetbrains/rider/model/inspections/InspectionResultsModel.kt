/*
 * Holds an inspection results view that is shared over rd: a label, a list of IssueModel entries,
 * an optional calculating flag, and signals for navigating to a single result, navigating to a
 * group, and closing. Callers build it with the label-only constructor, which creates fresh child
 * entities, while read and deepClone go through the private constructor with ready-made children.
 * Each child is registered as a bindable child, so binding the model binds all of them, and the
 * public getters expose them through reactive interfaces. The serialization context exists only
 * after read or write has run, and asking for it earlier throws.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdUsageGroupNavigationData
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionResultsModel private constructor(
    val searchLabel: String,
    private val _issues: RdList<IssueModel>,
    private val _isCalculating: RdOptionalProperty<Boolean>,
    private val _navigateTo: RdSignal<InspectionResultNavigateTo>,
    private val _navigateToGroup: RdSignal<RdUsageGroupNavigationData>,
    private val _close: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<InspectionResultsModel> {
        override val _type: KClass<InspectionResultsModel> = InspectionResultsModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6189011452935030694)
        
        /**
         * Reads the id first, then the label, then the children in the order write emits them;
         * withId gives the new model that same id.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionResultsModel  {
            val _id = RdId.read(buffer)
            val searchLabel = buffer.readString()
            val issues = RdList.read(ctx, buffer, IssueModel)
            val isCalculating = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val navigateTo = RdSignal.read(ctx, buffer, InspectionResultNavigateTo)
            val navigateToGroup = RdSignal.read(ctx, buffer, RdUsageGroupNavigationData)
            val close = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = InspectionResultsModel(searchLabel, issues, isCalculating, navigateTo, navigateToGroup, close).withId(_id)
            // Derives a context from ctx that records this model as an intern root under the named
            // scope, and keeps it for serializationContext.
            res.mySerializationContext = ctx.withInternRootsHere(res, "InspectionResultsInternScope")
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionResultsModel)  {
            // The id must come before every field because read expects it first.
            value.rdid.write(buffer)
            buffer.writeString(value.searchLabel)
            RdList.write(ctx, buffer, value._issues)
            RdOptionalProperty.write(ctx, buffer, value._isCalculating)
            RdSignal.write(ctx, buffer, value._navigateTo)
            RdSignal.write(ctx, buffer, value._navigateToGroup)
            RdSignal.write(ctx, buffer, value._close)
            // A model that was written also gets its context stored here, so it behaves the same
            // as one that was read.
            value.mySerializationContext = ctx.withInternRootsHere(value, "InspectionResultsInternScope")
        }
        
        
    }
    //fields
    val issues : IMutableViewableList<IssueModel> get() = _issues
    val isCalculating : IOptProperty<Boolean> get() = _isCalculating
    val navigateTo : ISignal<InspectionResultNavigateTo> get() = _navigateTo
    val navigateToGroup : ISignal<RdUsageGroupNavigationData> get() = _navigateToGroup
    val close : ISignal<Unit> get() = _close
    //initializer
    init {
        // Only the list and the optional property get optimizeNested; the three signals keep the
        // library default.
        _issues.optimizeNested = true
        _isCalculating.optimizeNested = true
    }
    
    init {
        // Each child is added under a name, so binding this model binds each child under that
        // name.
        bindableChildren.add("issues" to _issues)
        bindableChildren.add("isCalculating" to _isCalculating)
        bindableChildren.add("navigateTo" to _navigateTo)
        bindableChildren.add("navigateToGroup" to _navigateToGroup)
        bindableChildren.add("close" to _close)
    }
    
    //secondary constructor
    constructor(
        searchLabel: String
    ) : this(
        searchLabel,
        RdList(IssueModel),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdSignal(InspectionResultNavigateTo),
        RdSignal(RdUsageGroupNavigationData),
        RdSignal(FrameworkMarshallers.Void)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionResultsModel (")
        printer.indent {
            print("searchLabel = "); searchLabel.print(printer); println()
            print("issues = "); _issues.print(printer); println()
            print("isCalculating = "); _isCalculating.print(printer); println()
            print("navigateTo = "); _navigateTo.print(printer); println()
            print("navigateToGroup = "); _navigateToGroup.print(printer); println()
            print("close = "); _close.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InspectionResultsModel  {
        return InspectionResultsModel(
            searchLabel,
            _issues.deepClonePolymorphic(),
            _isCalculating.deepClonePolymorphic(),
            _navigateTo.deepClonePolymorphic(),
            _navigateToGroup.deepClonePolymorphic(),
            _close.deepClonePolymorphic()
        )
    }
    
    /**
     * Stays null until read or write assigns it.
     */
    private var mySerializationContext: SerializationCtx? = null
    override val serializationContext: SerializationCtx
        get() = mySerializationContext ?: throw IllegalStateException("Attempting to get serialization context too soon for ${this.location}")
}
