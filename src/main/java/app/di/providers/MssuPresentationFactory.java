/*
 * Assembles an MssuViewModel from eight dependencies: four use cases (start, plus next, additional
 * and previous screen moves), an ActivityAnalyticsTracker and three screen mappers. get() asks
 * every provider for a value, then checks the values one by one in constructor order and throws a
 * NullPointerException naming the first null. Only when all eight are present does it build a new
 * view model. The fields are fixed at construction and read only inside get(), so each call yields
 * a separate view model over whatever instances the providers hand back.
 */
package app.di.providers;

import dagger.internal.Preconditions;
import app.teldelor.usecase.MoveToAdditionalScreenUseCase;
import app.teldelor.usecase.MoveToNextScreenUseCase;
import app.teldelor.usecase.MoveToPreviousScreenUseCase;
import app.teldelor.usecase.MssuUseCase;
import app.teldelor.ActivityAnalyticsTracker;
import app.teldelor.MssuViewModel;
import mssu.mapper.ScreenButtonMapper;
import mssu.mapper.ScreenFlagMapper;
import mssu.mapper.ScreenStateMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuPresentationFactory implements Factory<MssuViewModel> {
    /**
     * Supplies the MssuUseCase passed as the view model's first argument.
     */
    public final Provider<MssuUseCase> startAuthenticationProcess;
    public final Provider<MoveToNextScreenUseCase> moveToNextScreen;
    public final Provider<MoveToAdditionalScreenUseCase> moveToAdditionalScreen;
    public final Provider<MoveToPreviousScreenUseCase> moveToPreviousScreen;
    /**
     * Supplies the ActivityAnalyticsTracker given as the fifth argument.
     */
    public final Provider<ActivityAnalyticsTracker> mssuAnalyticsHelper;
    /**
     * This provider and the next two supply the ScreenStateMapper, ScreenButtonMapper and
     * ScreenFlagMapper that fill the last three constructor slots, in that order.
     */
    public final Provider<ScreenStateMapper> domainMssuScreenDataMapper;
    public final Provider<ScreenButtonMapper> screenDataToMssuSubmitLabelMapper;
    public final Provider<ScreenFlagMapper> screenDataToToolbarBackButtonMapper;
    /**
     * Only stores the providers; none is called until get(), so creating the factory creates no
     * use case or mapper.
     */
    public MssuPresentationFactory(Provider<MssuUseCase> startAuthenticationProcess,
                                   Provider<MoveToNextScreenUseCase> moveToNextScreen,
                                   Provider<MoveToAdditionalScreenUseCase> moveToAdditionalScreen,
                                   Provider<MoveToPreviousScreenUseCase> moveToPreviousScreen,
                                   Provider<ActivityAnalyticsTracker> mssuAnalyticsHelper,
                                   Provider<ScreenStateMapper> domainMssuScreenDataMapper,
                                   Provider<ScreenButtonMapper> screenDataToMssuSubmitLabelMapper,
                                   Provider<ScreenFlagMapper> screenDataToToolbarBackButtonMapper) {
        this.startAuthenticationProcess = startAuthenticationProcess;
        this.moveToNextScreen = moveToNextScreen;
        this.moveToAdditionalScreen = moveToAdditionalScreen;
        this.moveToPreviousScreen = moveToPreviousScreen;
        this.mssuAnalyticsHelper = mssuAnalyticsHelper;
        this.domainMssuScreenDataMapper = domainMssuScreenDataMapper;
        this.screenDataToMssuSubmitLabelMapper = screenDataToMssuSubmitLabelMapper;
        this.screenDataToToolbarBackButtonMapper = screenDataToToolbarBackButtonMapper;
    }

    @Override
    public MssuViewModel get() {
        // All eight providers are called before any check, so each one runs on every get() even
        // when an earlier one returned null.
        final MssuUseCase startAuthenticationProcess = this.startAuthenticationProcess.get();
        final MoveToNextScreenUseCase moveToNextScreed = moveToNextScreen.get();
        final MoveToAdditionalScreenUseCase moveToAdditionalScreen = this.moveToAdditionalScreen.get();
        final MoveToPreviousScreenUseCase moveToPreviousScreen  = this.moveToPreviousScreen.get();
        final ActivityAnalyticsTracker mssuAnalyticsHelper = this.mssuAnalyticsHelper.get();
        final ScreenStateMapper domainMssuScreenDataMapper = this.domainMssuScreenDataMapper.get();
        final ScreenButtonMapper screenDataToMssuSubmitLabelMapper = this.screenDataToMssuSubmitLabelMapper.get();
        final ScreenFlagMapper screenDataToToolbarBackButtonMapper = this.screenDataToToolbarBackButtonMapper.get();
        
        // Checks follow constructor order: with null next-screen and previous-screen use cases,
        // for example, only "moveToNextScreen" is reported. Each throw ends its branch, so
        // construction is never reached with a null.
        if (startAuthenticationProcess == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"startAuthenticationProcess");
            throw null;
        } else if (moveToNextScreed == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"moveToNextScreen");
            throw null;
        } else if (moveToAdditionalScreen == null){
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"moveToAdditionalScreen");
            throw null;
        } else if (moveToPreviousScreen == null){
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"moveToPreviousScreen");
            throw null;
        } else if (mssuAnalyticsHelper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"mssuAnalyticsHelper");
            throw null;
        } else if (domainMssuScreenDataMapper == null) {
            // The reported name is the view model's parameter name, not this local's name; search
            // for that string when tracing this failure.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"domainMssuScreenDataToPresentationMssuScreenDataMapper");
            throw null;
        } else if (screenDataToMssuSubmitLabelMapper == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"screenDataToMssuSubmitLabelMapper");
            throw null;
        } else if (screenDataToToolbarBackButtonMapper == null) {
            // Likewise, the message here says "screenDataToMssuToolbarBackButtonEnabledMapper" for
            // the ScreenFlagMapper.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"screenDataToMssuToolbarBackButtonEnabledMapper");
            throw null;
        } else {
            // Argument order must match MssuViewModel's constructor, which is also the order of
            // the fields and null checks; keep all three in step when adding a dependency.
            final MssuViewModel viewModel = new MssuViewModel(startAuthenticationProcess,
                    moveToNextScreed,
                    moveToAdditionalScreen,
                    moveToPreviousScreen,
                    mssuAnalyticsHelper, domainMssuScreenDataMapper,
                    screenDataToMssuSubmitLabelMapper,
                    screenDataToToolbarBackButtonMapper);
            // Always passes, since new never yields null; it keeps the binding's non-null
            // contract.
            Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
            return viewModel;
        }
    }
}
