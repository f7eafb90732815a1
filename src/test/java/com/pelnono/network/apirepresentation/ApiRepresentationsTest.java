/*
 * Decodes JSON envelope literals with a Moshi instance that carries the app's error adapter
 * factory. Each adapter is requested through a parameterized type, so the generic data and
 * validation types are known at runtime. Each test decodes one literal and checks the getters it
 * maps to, or checks that decoding fails.
 */
package com.pelnono.network.apirepresentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.junit.Test;

/**
 * The envelopes of the Retrofit calls (§4.4): a success with its data and cursors, one without
 * data, and an error with its code and field validation.
 */
public class ApiRepresentationsTest {

    /**
     * Only the error adapter factory is added. Every other type uses whatever adapter Moshi finds
     * on its own.
     */
    final Moshi moshi = new Moshi.Builder().add(new ApiErrorRepresentationJsonAdapterFactory()).build();

    @Test
    public void successEnvelopeReadsDataAndCursors() throws Exception {
        // Generic types are erased at runtime, so Types.newParameterizedType supplies
        // DestinationApiRepresentation as the data type and Object as the second type argument.
        JsonAdapter<ApiSuccessRepresentation<DestinationApiRepresentation, Object>> adapter = moshi.adapter(
                Types.newParameterizedType(ApiSuccessRepresentation.class, DestinationApiRepresentation.class, Object.class));

        ApiSuccessRepresentation<DestinationApiRepresentation, Object> success = adapter.fromJson(
                "{\"data\":{\"hash\":\"h1\",\"destination_type\":\"thread\",\"destination_information\":{\"thread_id\":42,"
                        + "\"url\":\"https://www.deals.example/deals/42\"},\"pre_cached_urls\":[\"u\"]},"
                        + "\"messages\":[],\"cursors\":{\"next\":{\"after\":\"1600000000|42\"}}}");

        assertEquals("h1", success.getData().getHash());
        assertEquals("thread", success.getData().getDestinationType());
        // The numeric thread_id is read as a Long.
        assertEquals(Long.valueOf(42), success.getData().getDestinationInformation().getThreadId());
        // The JSON key "cursors" maps to getCursor. The "after" value stays one string, including
        // its "|".
        assertEquals("1600000000|42", success.getCursor().getNext().getAfter());
        // The literal has no key for additional data, so it reads as null.
        assertNull(success.getAdditionalData());
    }

    /**
     * A body without "data" fails with JsonDataException instead of yielding a null getData().
     */
    @Test(expected = JsonDataException.class)
    public void successEnvelopeWithoutDataFails() throws Exception {
        moshi.adapter(Types.newParameterizedType(ApiSuccessRepresentation.class, DestinationApiRepresentation.class, Object.class))
                .fromJson("{\"messages\":[]}");
    }

    @Test
    public void errorEnvelopeReadsCodeAndValidation() throws Exception {
        JsonAdapter<ApiErrorRepresentation<MssuValidationError>> adapter = moshi.adapter(
                Types.newParameterizedType(ApiErrorRepresentation.class, MssuValidationError.class));

        ApiErrorRepresentation<MssuValidationError> error = adapter.fromJson(
                "{\"messages\":[{\"code\":4010,\"message\":\"update\"}],\"validation\":{\"email\":{\"email\":\"taken\"}}}");

        // messages is decoded as an array, and its code as an Integer.
        assertEquals(Integer.valueOf(4010), error.getMessages()[0].getCode());
        // Under validation, the inner "email" key of the "email" object is what getMessage
        // returns. The missing "username" field stays null.
        assertEquals("taken", error.getValidation().getEmail().getMessage());
        assertNull(error.getValidation().getUsername());
    }
}
