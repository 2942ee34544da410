/*
 * Represents one cleanup profile shared over the rd protocol, mixing plain values fixed at
 * construction with reactive members that stay live once the model is bound. The companion
 * marshaller writes the RdId and then each field in declaration order, and read rebuilds the model
 * from the same sequence before reattaching the id with withId. Two optional properties and two
 * String-to-Boolean calls are held privately, exposed through getters, registered as bindable
 * children at construction, and cloned one by one in deepClone along with the actions array.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so a model is built either by the marshaller, which passes
 * in reactive members it has already deserialized, or by the public secondary constructor, which
 * creates fresh ones.
 */
class CleanupProfileModel private constructor(
    val uid: String,
    profileName: RdOptionalProperty<String>,
    val isRecentlyUsed: Boolean,
    val isReadOnly: Boolean,
    isDefaultFroSilentCleanup: RdOptionalProperty<Boolean>,
    val actions: Array<ProfileActionModel>,
    val initialIdeaCounterpartProfile: String,
    setNewIdeaCounterpartProfile: RdCall<String, Boolean>,
    val initialRiderCounterpartProfile: String,
    setNewRiderCounterpartProfile: RdCall<String, Boolean>
) : RdBindableBase() {
    
    companion object : IMarshaller<CleanupProfileModel> {
        override val _type: KClass<CleanupProfileModel> = CleanupProfileModel::class
        /**
         * The getter wraps the same fixed constant in a new RdId on each access.
         */
        override val id: RdId get() = RdId(-5433597207823144783L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CleanupProfileModel  {
            // Fields are read in exactly the order write emits them: id, uid, profileName, the two
            // booleans, isDefaultFroSilentCleanup, actions, and then each counterpart string
            // followed by its call. Moving one read without the matching write misreads everything
            // after it.
            val id = RdId.read(buffer)
            val uid = buffer.readString()
            val profileName = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val isRecentlyUsed = buffer.readBool()
            val isReadOnly = buffer.readBool()
            val isDefaultFroSilentCleanup = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Each action is read polymorphically, so an element written as any registered
            // ProfileActionModel subtype comes back as that subtype, and an element of another
            // type fails the cast with ClassCastException. An empty array comes back empty.
            val actions = buffer.readArray { (ctx.serializers.readPolymorphic(ctx, buffer, ProfileActionModel) as ProfileActionModel) }
            val initialIdeaCounterpartProfile = buffer.readString()
            val setNewIdeaCounterpartProfile = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Bool)
            val initialRiderCounterpartProfile = buffer.readString()
            val setNewRiderCounterpartProfile = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Bool)
            // withId restores the identity that was read first, so the rebuilt model keeps the
            // sender's id.
            return CleanupProfileModel(uid, profileName, isRecentlyUsed, isReadOnly, isDefaultFroSilentCleanup, actions, initialIdeaCounterpartProfile, setNewIdeaCounterpartProfile, initialRiderCounterpartProfile, setNewRiderCounterpartProfile).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CleanupProfileModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.uid)
            RdOptionalProperty.write(ctx, buffer, value._profileName)
            buffer.writeBool(value.isRecentlyUsed)
            buffer.writeBool(value.isReadOnly)
            RdOptionalProperty.write(ctx, buffer, value._isDefaultFroSilentCleanup)
            // writePolymorphic stores each element's runtime type with its data, and read uses
            // that type to choose the subtype marshaller.
            buffer.writeArray(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeString(value.initialIdeaCounterpartProfile)
            RdCall.write(ctx, buffer, value._setNewIdeaCounterpartProfile)
            buffer.writeString(value.initialRiderCounterpartProfile)
            RdCall.write(ctx, buffer, value._setNewRiderCounterpartProfile)
        }
        
        
    }
    /**
     * The reactive members live in private fields of their concrete rd types, which the companion
     * needs for RdOptionalProperty.write and RdCall.write. Callers see profileName only as an
     * IOptProperty.
     */
    private val _profileName: RdOptionalProperty<String> = profileName
    val profileName: IOptProperty<String> get() = _profileName
    private val _isDefaultFroSilentCleanup: RdOptionalProperty<Boolean> = isDefaultFroSilentCleanup
    val isDefaultFroSilentCleanup: IOptProperty<Boolean> get() = _isDefaultFroSilentCleanup
    private val _setNewIdeaCounterpartProfile: RdCall<String, Boolean> = setNewIdeaCounterpartProfile
    val setNewIdeaCounterpartProfile: RdCall<String, Boolean> get() = _setNewIdeaCounterpartProfile
    private val _setNewRiderCounterpartProfile: RdCall<String, Boolean> = setNewRiderCounterpartProfile
    val setNewRiderCounterpartProfile: RdCall<String, Boolean> get() = _setNewRiderCounterpartProfile
    init {
        // Both optional properties get optimizeNested here, during construction and before the
        // model can be bound.
        _profileName.optimizeNested = true
        _isDefaultFroSilentCleanup.optimizeNested = true
    }
    
    init {
        // RdBindableBase binds each named child together with this model. actions is added as a
        // whole array, and the immutable strings and booleans are not registered.
        bindableChildren.add("profileName" to _profileName)
        bindableChildren.add("isDefaultFroSilentCleanup" to _isDefaultFroSilentCleanup)
        bindableChildren.add("actions" to actions)
        bindableChildren.add("setNewIdeaCounterpartProfile" to _setNewIdeaCounterpartProfile)
        bindableChildren.add("setNewRiderCounterpartProfile" to _setNewRiderCounterpartProfile)
    }
    
    /**
     * Public entry point for a new profile: profileName and isDefaultFroSilentCleanup start unset,
     * and both counterpart calls are fresh RdCall instances with String requests and Boolean
     * responses.
     */
    constructor(
        uid: String,
        isRecentlyUsed: Boolean,
        isReadOnly: Boolean,
        actions: Array<ProfileActionModel>,
        initialIdeaCounterpartProfile: String,
        initialRiderCounterpartProfile: String
    ) : this(
        uid,
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        isRecentlyUsed,
        isReadOnly,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        actions,
        initialIdeaCounterpartProfile,
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        initialRiderCounterpartProfile,
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool)
        )
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("CleanupProfileModel (")
        printer.indent {
            print("uid = "); uid.print(printer); println()
            print("profileName = "); _profileName.print(printer); println()
            print("isRecentlyUsed = "); isRecentlyUsed.print(printer); println()
            print("isReadOnly = "); isReadOnly.print(printer); println()
            print("isDefaultFroSilentCleanup = "); _isDefaultFroSilentCleanup.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("initialIdeaCounterpartProfile = "); initialIdeaCounterpartProfile.print(printer); println()
            print("setNewIdeaCounterpartProfile = "); _setNewIdeaCounterpartProfile.print(printer); println()
            print("initialRiderCounterpartProfile = "); initialRiderCounterpartProfile.print(printer); println()
            print("setNewRiderCounterpartProfile = "); _setNewRiderCounterpartProfile.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Immutable values are shared as they are, while the two optional properties, the actions
     * array and both calls are deep-cloned, so the copy holds its own reactive members. The copy
     * is built without withId and does not carry this instance's RdId.
     */
    override fun deepClone(): CleanupProfileModel   {
        return CleanupProfileModel(
            uid,
            _profileName.deepClonePolymorphic(),
            isRecentlyUsed,
            isReadOnly,
            _isDefaultFroSilentCleanup.deepClonePolymorphic(),
            actions.deepClonePolymorphic(),
            initialIdeaCounterpartProfile,
            _setNewIdeaCounterpartProfile.deepClonePolymorphic(),
            initialRiderCounterpartProfile,
            _setNewRiderCounterpartProfile.deepClonePolymorphic()
        )
    }
}
