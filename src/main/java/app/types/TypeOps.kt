/*
 * Wraps kotlin-reflect's shared classic type system context in static methods whose parameters and
 * results use the descriptor classes (KotlinType, SimpleType, TypeProjection, TypeConstructor)
 * instead of the marker interfaces. Most methods forward one call to the context and narrow its
 * result with a cast; a failed cast throws ClassCastException at that call. A few add their own
 * step: captureArguments falls back to its input, isLocalConstructor reads the declaration
 * descriptor, sameConstructors and unwrap do not ask the context, and toVarianceKind maps
 * descriptor variances. The object keeps no state besides the context reference, so calls need no
 * order.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType
import kotlin.reflect.jvm.internal.impl.types.DynamicType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

/**
 * The type operations of the classic (descriptor based) Kotlin type system that [TypeSystemOps]
 * implementations forward to; each one is answered by kotlin-reflect's classic type system
 * context.
 */
object TypeOps {
    /**
     * The single context every method below forwards to; it is the object's only field.
     */
    private val context = SimpleClassicTypeSystemContext.INSTANCE

    /** The dynamic type behind a flexible [type]. */
    @JvmStatic
    fun asSpecialType(type: KotlinTypeMarker): DynamicType =
        context.asDynamicType(context.asFlexibleType(type)!!) as DynamicType

    /**
     * The context hands back a marker; the cast narrows it to the KotlinType that callers of
     * TypeSystemOps.createFlexible expect.
     */
    @JvmStatic
    fun createFlexible(lower: SimpleTypeMarker, upper: SimpleTypeMarker): KotlinType =
        context.createFlexibleType(lower, upper) as KotlinType

    /**
     * The nullable cast passes a null from the context through, so callers get null instead of an
     * exception when the context finds no flexible form.
     */
    @JvmStatic
    fun asFlexible(type: KotlinTypeMarker): FlexibleType? = context.asFlexibleType(type) as FlexibleType?

    @JvmStatic
    fun upperBound(type: FlexibleType): SimpleType = context.upperBound(type) as SimpleType

    /**
     * Together with upperBound this splits a flexible type into its two simple bounds, the reverse
     * of createFlexible.
     */
    @JvmStatic
    fun lowerBound(type: FlexibleType): SimpleType = context.lowerBound(type) as SimpleType

    /**
     * Goes through the context's rigid form; a null from the context comes back as null.
     */
    @JvmStatic
    fun asSimple(type: KotlinTypeMarker): SimpleType? = context.asRigidType(type) as SimpleType?

    @JvmStatic
    fun parameterAt(constructor: TypeConstructorMarker, index: Int): TypeParameterDescriptor =
        context.getParameter(constructor, index) as TypeParameterDescriptor

    /**
     * Answered by the context alone; the constructor's parameters and supertypes are read through
     * parameterAt and supertypesOf.
     */
    @JvmStatic
    fun isClassConstructor(constructor: TypeConstructorMarker): Boolean = context.isClassTypeConstructor(constructor)

    /**
     * Returned as Collection<*>, so callers cast each supertype themselves.
     */
    @JvmStatic
    fun supertypesOf(constructor: TypeConstructorMarker): Collection<*> = context.supertypes(constructor)

    /** Whether the constructor of [type] is the one of kotlin.Any. */
    @JvmStatic
    fun isAnyConstructor(type: SimpleTypeMarker): Boolean = context.isAnyConstructor(context.typeConstructor(type))

    /**
     * Null when the context finds no captured form; captureModeOf, isOldCaptured,
     * capturedConstructorOf and capturedLowerType all need the non-null result.
     */
    @JvmStatic
    fun asCaptured(type: SimpleTypeMarker): CapturedTypeMarker? = context.asCapturedType(type)

    /**
     * The list marker is what TypeSystemOps.argumentOf and argumentListSize read.
     */
    @JvmStatic
    fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker = context.asArgumentList(type)

    /** [type] with its arguments captured for subtyping; [type] itself when there is nothing to capture. */
    @JvmStatic
    fun captureArguments(type: SimpleTypeMarker): SimpleType =
        (context.captureFromArguments(type, CaptureStatus.FOR_SUBTYPING) ?: type) as SimpleType

    /**
     * Takes only the new captured constructor class.
     */
    @JvmStatic
    fun projectionOf(constructor: NewCapturedTypeConstructor): TypeProjection =
        context.projection(constructor) as TypeProjection

    /**
     * Valid indices for argumentAt run from 0 to this count minus one; a type with two arguments
     * gives 2, so indices 0 and 1.
     */
    @JvmStatic
    fun argumentCount(type: KotlinTypeMarker): Int = context.argumentsCount(type)

    /**
     * The TypeConstructor returned here is the class isLocalConstructor casts its argument to.
     */
    @JvmStatic
    fun constructorOf(type: SimpleTypeMarker): TypeConstructor = context.typeConstructor(type) as TypeConstructor

    /**
     * Valid indices for parameterAt run from 0 to this count minus one.
     */
    @JvmStatic
    fun parameterCount(constructor: TypeConstructorMarker): Int = context.parametersCount(constructor)

    @JvmStatic
    fun isIntersectionConstructor(constructor: TypeConstructorMarker): Boolean = context.isIntersection(constructor)

    @JvmStatic
    fun isNullableType(type: KotlinTypeMarker): Boolean = context.isNullableType(type)

    /**
     * Takes the result of asCaptured.
     */
    @JvmStatic
    fun isOldCaptured(type: CapturedTypeMarker): Boolean = context.isOldCapturedType(type)

    @JvmStatic
    fun isSingleClassifier(type: SimpleTypeMarker): Boolean = context.isSingleClassifierType(type)

    /**
     * The index must lie below argumentCount of the same type.
     */
    @JvmStatic
    fun argumentAt(type: KotlinTypeMarker, index: Int): TypeProjection = context.getArgument(type, index) as TypeProjection

    /**
     * Null when the context finds no definitely-not-null form; originalOf takes the non-null
     * result back to the type it wraps.
     */
    @JvmStatic
    fun asNotNull(type: SimpleTypeMarker): DefinitelyNotNullType? =
        context.asDefinitelyNotNullType(type) as DefinitelyNotNullType?

    @JvmStatic
    fun captureModeOf(type: CapturedTypeMarker): CaptureStatus = context.captureStatus(type)

    /** [type] made definitely not null (a type parameter) or not null (any other type). */
    @JvmStatic
    fun normalize(type: KotlinTypeMarker): KotlinTypeMarker = context.makeDefinitelyNotNullOrNotNull(type)

    /** The possible types of an integer literal type. */
    @JvmStatic
    fun typeSetOf(type: SimpleTypeMarker): Set<*> = context.possibleIntegerTypes(type).toSet()

    @JvmStatic
    fun isDenotable(constructor: TypeConstructorMarker): Boolean = context.isDenotable(constructor)

    /**
     * Pair with isStarProjection and projectionVariance to know how the returned type is used.
     */
    @JvmStatic
    fun projectedType(projection: TypeProjection): KotlinType = context.getType(projection) as KotlinType

    /**
     * markNullable true asks for the nullable form of the type, false for the not-null form.
     */
    @JvmStatic
    fun withNullability(type: SimpleTypeMarker, markNullable: Boolean): SimpleType =
        context.withNullability(type, markNullable) as SimpleType

    /** Whether [parameter] has a bound that refers back to [constructor]. */
    @JvmStatic
    fun dependsOn(parameter: TypeParameterDescriptor, constructor: TypeConstructorMarker): Boolean =
        context.hasRecursiveBounds(parameter, constructor)

    /** Whether the class or type parameter of [constructor] is declared locally. */
    @JvmStatic
    fun isLocalConstructor(constructor: TypeConstructorMarker): Boolean {
        // The cast needs the descriptor constructor class; any other marker class throws
        // ClassCastException here.
        val descriptor = (constructor as TypeConstructor).declarationDescriptor
        // A constructor with no declaration descriptor counts as not local.
        return descriptor != null && DescriptorUtils.isLocal(descriptor)
    }

    /**
     * Forwarded unchanged; the policy comes from the context and the type given.
     */
    @JvmStatic
    fun supertypePolicy(type: SimpleTypeMarker): TypeCheckerState.SupertypesPolicy =
        context.substitutionSupertypePolicy(type)

    /** Whether both types share the very same argument list. */
    @JvmStatic
    fun sameTypes(a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean = context.identicalArguments(a, b)

    /**
     * Compared with equals directly, without the context.
     */
    @JvmStatic
    fun sameConstructors(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean = c1 == c2

    @JvmStatic
    fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean = context.isNothingConstructor(constructor)

    /**
     * Inverse of asNotNull: from the definitely-not-null type back to the simple type it wraps.
     */
    @JvmStatic
    fun originalOf(type: DefinitelyNotNullType): SimpleType = context.original(type) as SimpleType

    @JvmStatic
    fun isStarProjection(projection: TypeProjection): Boolean = context.isStarProjection(projection)

    /** Fails unless [type] is a simple type. */
    @JvmStatic
    fun checkSimple(type: SimpleTypeMarker) {
        // require throws IllegalArgumentException; the message adds the marker's class so the
        // unexpected implementation can be seen.
        require(type is SimpleType) { "ClassicTypeSystemContext couldn't handle: $type, ${type::class}" }
    }

    /** Fails unless [type] is a rigid (non-flexible) simple type. */
    @JvmStatic
    fun checkRigid(type: SimpleTypeMarker) {
        // Same test and message as checkSimple, so any marker that is not a SimpleType fails here
        // too.
        require(type is SimpleType) { "ClassicTypeSystemContext couldn't handle: $type, ${type::class}" }
    }

    @JvmStatic
    fun capturedConstructorOf(type: CapturedTypeMarker): CapturedTypeConstructorMarker = context.typeConstructor(type)

    @JvmStatic
    fun isFinalClassConstructor(constructor: TypeConstructorMarker): Boolean =
        context.isCommonFinalClassConstructor(constructor)

    /**
     * Already in TypeVariance form; toVarianceKind gives the same form for a descriptor Variance.
     */
    @JvmStatic
    fun projectionVariance(projection: TypeProjection): TypeVariance = context.getVariance(projection)

    /**
     * Only whether a type parameter classifier is found counts; the classifier itself is dropped.
     */
    @JvmStatic
    fun isTypeParameterConstructor(constructor: TypeConstructorMarker): Boolean =
        context.getTypeParameterClassifier(constructor) != null

    /**
     * The cast comes first, so only KotlinType markers get through to unwrap.
     */
    @JvmStatic
    fun unwrap(type: KotlinTypeMarker): KotlinType = (type as KotlinType).unwrap()

    /**
     * The context's result is narrowed to KotlinType by the cast.
     */
    @JvmStatic
    fun capturedLowerType(type: CapturedTypeMarker): KotlinType = context.lowerType(type) as KotlinType

    /** The type-system variance of a descriptor [variance]. */
    @JvmStatic
    fun toVarianceKind(variance: Variance): TypeVariance = when (variance) {
        // The when covers all three Variance constants, so it needs no else branch, and a new
        // constant would stop this from compiling.
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
}
