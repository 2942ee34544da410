// Stand-in for the IDE platform's @NonInjectable: marks a constructor that the service container does not use.
package com.intellij.serviceContainer

@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class NonInjectable
