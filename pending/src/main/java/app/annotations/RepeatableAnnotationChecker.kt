/*
 * Builds a set of top-level ClassIds from six JvmAnnotationNames entries and a single ClassId for
 * REPEATABLE_ANNOTATION, and checks a q_2 by passing its k method a callback that flags when b
 * reports the ClassId from z_2.a.a().
 */
package app.annotations

import java.util.LinkedHashSet

import kotlin.reflect.jvm.internal.impl.descriptors.a1_2
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.z_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.q_2

import name.ClassId

object RepeatableAnnotationChecker{
    /**
     * mapTo a LinkedHashSet keeps the listed order and collapses any duplicate ClassIds.
     */
    val repeatableAnnotationClassIds: Set<ClassId> = listOf(
        JvmAnnotationNames.a,
        JvmAnnotationNames.k,
        JvmAnnotationNames.l,
        JvmAnnotationNames.d,
        JvmAnnotationNames.f,
        JvmAnnotationNames.i
    ).mapTo(LinkedHashSet(), ClassId::topLevel)
    val repeatableClassId: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

    fun hasRepeatableAnnotation(klass: q_2):Boolean{
       var found = false
       klass.k(object : q_2.c{

           override fun a() {}

           override fun b(classId: ClassId, source: a1_2): q_2.a_2? {
               if(classId == z_2.a.a()){

                   found = true
               }
               return null
           }

       },null)
        // found is read after k returns, so only b calls made during k count; b returns null for
        // every ClassId.
        return found
    }
}
