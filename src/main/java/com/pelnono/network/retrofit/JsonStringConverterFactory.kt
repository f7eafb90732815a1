/*
 * Lets an @AsJson parameter be sent as text: Retrofit's request body converter for its type
 * encodes the value, and the body's bytes are then read back as UTF-8.
 */
package com.pelnono.network.retrofit

import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class JsonStringConverterFactory : Converter.Factory() {

	override fun stringConverter(
		type: Type,
		annotations: Array<out Annotation>,
		retrofit: Retrofit
	): Converter<*, String>? {

		// Only parameters annotated with @AsJson are converted through the request body converter.
		return if (annotations.any { it is AsJson }) {
			val delegate: Converter<Any, RequestBody> =
				retrofit.requestBodyConverter(type, annotations, emptyArray())
			DelegateToStringConverter(delegate)
		} else {
			null
		}
	}

	class DelegateToStringConverter<T>(val delegate: Converter<T, RequestBody>) :
		Converter<T, String> {
		override fun convert(value: T): String {
			val buffer = Buffer()
			// A null body writes nothing, so the result is an empty string.
			delegate.convert(value)?.writeTo(buffer)
			return buffer.readUtf8()
		}

	}
}
