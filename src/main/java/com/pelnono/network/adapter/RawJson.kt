package com.pelnono.network.adapter

import com.squareup.moshi.JsonQualifier

/**
 * Annotate a property to expose the parsed JSON as a String
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RawJson
