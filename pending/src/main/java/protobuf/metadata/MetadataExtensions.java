/*
 * Declares twelve static extension descriptors that add extra fields to message types from the
 * metadata package, plus one method that passes every one of them to a registry. Ten of them are
 * repeated lists of b_2 messages. packageExtension holds a single int32 and compileTimeValue a
 * single nested message. An extension is told apart by its field number within its container type.
 * That is why 150 appears on many different containers, while the n_2 container carries 150, 151,
 * 152 and 153 with no number used twice.
 */
package protobuf.metadata;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.b_2;
import kotlin.reflect.jvm.internal.impl.metadata.c;
import kotlin.reflect.jvm.internal.impl.metadata.d_2;
import kotlin.reflect.jvm.internal.impl.metadata.g_2;
import kotlin.reflect.jvm.internal.impl.metadata.l_2;
import kotlin.reflect.jvm.internal.impl.metadata.n_2;
import kotlin.reflect.jvm.internal.impl.metadata.q_2;
import kotlin.reflect.jvm.internal.impl.metadata.s_2;
import kotlin.reflect.jvm.internal.impl.metadata.u_2;
import kotlin.reflect.jvm.internal.impl.protobuf.i_2;
import kotlin.reflect.jvm.internal.impl.protobuf.z_2;

// Protobuf extensions on metadata messages, keyed by field number.
/** @noinspection JavadocBlankLines*/
public final class MetadataExtensions {

    /**
     * A singular INT32 field numbered 151 on l_2: the 0 is the value read when the field is
     * absent, and the two nulls are the message prototype and enum map, which a plain int does not
     * need.
     */
    public static final i_2.f_2<l_2 , Integer> packageExtension =
            i_2.newSingularGeneratedExtension(
                    l_2.getDefaultInstance(),
                    0,
                    null,
                    null,
                    151,
                    z_2.b_2.INT32,
                    Integer.class);

    /**
     * Every repeated descriptor passes the container's default instance, the b_2 element
     * prototype, a null enum map, the field number, MESSAGE as the field type and false for
     * packing, since message elements cannot be packed.
     */
    public static final i_2.f_2<c, List<b_2>>
            classAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    c.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    public static final i_2.f_2<d_2 , List<b_2>>
            constructorAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    d_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    /**
     * The metadata i_2 type is fully qualified here because the simple name i_2 is imported from
     * the protobuf package and refers to the factory class.
     */
    public static final i_2.f_2<kotlin.reflect.jvm.internal.impl.metadata.i_2 , List<b_2>>
            functionAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    kotlin.reflect.jvm.internal.impl.metadata.i_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    public static final i_2.f_2<n_2 , List<b_2>>
            propertyAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    n_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    /**
     * Uses 152 so it does not collide with propertyAnnotation's 150 on the same n_2 container.
     */
    public static final i_2.f_2<n_2 , List<b_2>>
            propertyGetterAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    n_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    152,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    /**
     * Uses 153, the third distinct repeated number on n_2 after 150 and 152.
     */
    public static final i_2.f_2<n_2 , List<b_2>>
            propertySetterAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    n_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    153,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    /**
     * Singular message field 151 on n_2, whose default instance serves as both the absent-value
     * default and the message prototype; the nested b_2.b_3.c type is written out in full because
     * the simple name c is already bound to the imported top-level c.
     */
    public static final i_2.f_2<n_2, kotlin.reflect.jvm.internal.impl.metadata.b_2.b_3.c>
            compileTimeValue =
            i_2.newSingularGeneratedExtension(
                    n_2.getDefaultInstance(),
                    kotlin.reflect.jvm.internal.impl.metadata.b_2.b_3.c.getDefaultInstance(),
                    kotlin.reflect.jvm.internal.impl.metadata.b_2.b_3.c.getDefaultInstance(),
                    null,
                    151,
                    z_2.b_2.MESSAGE,
                    kotlin.reflect.jvm.internal.impl.metadata.b_2.b_3.c.class);

    /**
     * Shares number 150 with the other annotation lists, which is allowed because the container
     * g_2 is a different type.
     */
    public static final i_2.f_2<g_2, List<b_2>>
            enumEntryAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    g_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    public static final i_2.f_2<u_2, List<b_2>>
            typeAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    u_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    public static final i_2.f_2<q_2, List<b_2>>
            typeParameterAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    q_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    public static final i_2.f_2<s_2, List<b_2>>
            valueParameterAnnotation =
            i_2.newRepeatedGeneratedExtension(
                    s_2.getDefaultInstance(),
                    b_2.getDefaultInstance(),
                    null,
                    150,
                    z_2.b_2.MESSAGE,
                    false,
                    b_2.class);

    /**
     * Passes each of the twelve descriptors to registry.a in declaration order; a descriptor added
     * above but not listed here is never handed to the registry.
     */
    public static void registerAllExtensions(kotlin.reflect.jvm.internal.impl.protobuf.g_2 registry) {
        registry.a(packageExtension);
        registry.a(classAnnotation);
        registry.a(constructorAnnotation);
        registry.a(functionAnnotation);
        registry.a(propertyAnnotation);
        registry.a(propertyGetterAnnotation);
        registry.a(propertySetterAnnotation);
        registry.a(compileTimeValue);
        registry.a(enumEntryAnnotation);
        registry.a(typeAnnotation);
        registry.a(typeParameterAnnotation);
        registry.a(valueParameterAnnotation);
    }
}
