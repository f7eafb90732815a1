/*
 * Feeds ErrorStatusCodeMapperImpl an ApiErrorResult built from an HTTP status and a single API
 * error message, and checks which error singleton comes back. For 401 the numeric code is checked
 * first and then the message text. For 503 only the code decides. Other statuses map by status
 * alone, and some of them map to null.
 */
package app.network.mapper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.network.error.ConflictError;
import app.network.error.EmptyError;
import app.network.error.ForbiddenError;
import app.network.error.HttpErrorCode;
import app.network.error.NetworkUnavailableError;
import app.network.error.NotFoundError;
import app.network.error.ParseError;
import app.network.error.RateLimitError;
import app.network.error.ServerError;
import app.network.error2.ApiErrorResult;
import com.pelnono.network.apirepresentation.ApiErrorMessage;
import com.pelnono.network.apirepresentation.ApiErrorRepresentation;
import org.junit.Test;

/** The HTTP status and API error code of a failed Retrofit call, as the error types the stores get. */
public class ErrorStatusCodeMapperTest {

    /**
     * The status is converted through HttpErrorCode.fromStatusCode. The representation holds
     * exactly one message, and its second argument is null. The result is returned as Object so
     * the tests can compare it by identity.
     */
    private static Object map(int status, Integer code, String message) {
        return new ErrorStatusCodeMapperImpl().map(new ApiErrorResult<>(HttpErrorCode.Companion.fromStatusCode(status),
                new ApiErrorRepresentation<Object>(new ApiErrorMessage[]{new ApiErrorMessage(code, message)}, null)));
    }

    @Test
    public void unauthorizedAnswersByCodeThenByMessage() {
        // Code 4010 decides the result even though this message matches none of the text cases
        // below.
        assertSame(ServerError.INSTANCE, map(401, 4010, "Please update the app"));
        assertSame(NotFoundError.INSTANCE, map(401, null, "You have provided an invalid token."));
        assertSame(ForbiddenError.INSTANCE, map(401, null, "Your oauth signature is invalid."));
        // With no code and a message matching neither known text, a 401 falls through to
        // RateLimitError.
        assertSame(RateLimitError.INSTANCE, map(401, null, "Something else"));
    }

    @Test
    public void serviceUnavailableIsTheEmergencyModeOnlyWithItsCode() {
        assertSame(NetworkUnavailableError.INSTANCE, map(503, 5030, "Emergency mode"));
        // Without code 5030, a 503 gives ParseError whatever its message says.
        assertSame(ParseError.INSTANCE, map(503, null, "Maintenance"));
    }

    @Test
    public void otherStatusesMapByStatusAlone() {
        assertSame(ConflictError.INSTANCE, map(405, 1, "x"));
        assertSame(EmptyError.INSTANCE, map(500, 1, "x"));
        assertSame(EmptyError.INSTANCE, map(502, 1, "x"));
        // 404 and 400 produce null rather than an error object.
        assertNull(map(404, 1, "x"));
        assertNull(map(400, 1, "x"));
    }
}
