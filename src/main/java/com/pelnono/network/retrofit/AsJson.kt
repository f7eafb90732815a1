package com.pelnono.network.retrofit

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

// Marks a parameter whose value is sent as a JSON-encoded string.
@Retention(value = AnnotationRetention.RUNTIME)
annotation class AsJson
