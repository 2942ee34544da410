// Stand-in for the IDE platform's marker of a bean attribute that an extension must set.
package com.intellij.openapi.extensions

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequiredElement
