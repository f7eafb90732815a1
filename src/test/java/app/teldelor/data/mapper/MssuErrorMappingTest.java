/*
 * Checks the two-stage error mapping of the Mssu flow. DefaultElementTypeMapper first turns a
 * network ErrorType into a result, and AuthEventMapperImpl then turns that result into the
 * BaseScreen effect the screen shows. Singleton errors and effects are compared by identity with
 * assertSame, while SpecificError carries a validation result whose text must reach the effect
 * unchanged.
 */
package app.teldelor.data.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.auth.flow.mapping.AuthEventMapperImpl;
import app.auth.flow.model.BaseScreen;
import app.auth.flow.model.CancelEffect;
import app.auth.flow.model.ProceedEffect;
import app.auth.flow.model.RetryEffect;
import app.auth.flow.model.ShowErrorEffect;
import app.auth.flow.model.SignupCancelled;
import app.auth.flow.model.ValidationEffect;
import app.network.error.ErrorType;
import app.network.error.GoneError;
import app.network.error.NetworkUnavailableError;
import app.network.error.SpecificError;
import app.network.error.UnauthorizedError;
import app.network.error.ValidationError;
import app.user.model.MessageValidationError;
import app.user.model.SkippedValidation;
import app.user.model.ValidationResult;
import org.junit.Test;

/** The log-in/sign-up errors as the flow maps them: network error, then the screen's effect. */
public class MssuErrorMappingTest {

    /**
     * The unchecked cast widens ErrorType<? extends ValidationResult> to
     * ErrorType<ValidationResult> so that one helper accepts every error type. Generic erasure
     * means the cast performs no check at run time.
     */
    private static BaseScreen screenFor(ErrorType<? extends ValidationResult> error) {
        @SuppressWarnings("unchecked")
        ErrorType<ValidationResult> input = (ErrorType<ValidationResult>) error;
        return new AuthEventMapperImpl().map(new DefaultElementTypeMapper().map(input));
    }

    @Test
    public void eachNetworkErrorLeadsToItsEffect() {
        assertSame(ProceedEffect.INSTANCE, screenFor(NetworkUnavailableError.INSTANCE));
        assertSame(CancelEffect.INSTANCE, screenFor(UnauthorizedError.INSTANCE));
        assertSame(RetryEffect.INSTANCE, screenFor(GoneError.INSTANCE));
        // The network package's ValidationError singleton maps to SignupCancelled, not to a
        // ValidationEffect.
        assertSame(SignupCancelled.INSTANCE, screenFor(ValidationError.INSTANCE));
    }

    @Test
    public void serverValidationAndMessagesReachTheScreen() {
        // app.user.model.ValidationError is written fully qualified because the imported
        // ValidationError is the network one.
        BaseScreen validation = screenFor(new SpecificError<>(new app.user.model.ValidationError("email")));
        assertTrue(validation instanceof ValidationEffect);
        assertEquals("email", ((ValidationEffect) validation).getValidation());

        BaseScreen message = screenFor(new SpecificError<>(new MessageValidationError("Wrong password")));
        assertEquals("Wrong password", ((ShowErrorEffect) message).getMessage());
    }

    /**
     * A SkippedValidation carries no event, and the mapping is expected to throw
     * NullPointerException for it.
     */
    @Test(expected = NullPointerException.class)
    public void aResultWithoutAnEventFails() {
        screenFor(new SpecificError<>(new SkippedValidation()));
    }
}
