/*
 * Gives Moshi the error adapter for any parameterised ApiErrorRepresentation, with delegates for
 * the messages array and the first type argument; any other type gets null, so Moshi keeps
 * looking.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ApiErrorRepresentationJsonAdapterFactory : JsonAdapter.Factory {

  override fun create(
    type: Type,
    annotations: Set<Annotation>,
    moshi: Moshi
  ): ApiErrorRepresentationJsonAdapter<Any>? {
    if (type !is ParameterizedType || type.rawType != ApiErrorRepresentation::class.java) {
      return null
    }
    val messagesJsonAdapter = moshi.adapter<Array<ApiErrorMessage>>(
        Types.arrayOf(ApiErrorMessage::class.java)
    )
    // For ApiErrorRepresentation<Foo>, this resolves the adapter for Foo.
    val validationJsonAdapter = moshi.adapter<Any>(type.actualTypeArguments[0])
    return ApiErrorRepresentationJsonAdapter(messagesJsonAdapter, validationJsonAdapter)
  }
}
