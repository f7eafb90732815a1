/*
 * Builds a new SearchSectionMapper on each get() from three mappers read from providers: a
 * SearchDisplayMapperImpl, a DestinationMapper and an OcularClickEventMapper. The
 * DestinationMapper input is the type produced by DestinationInformationApiMapperFactory.
 */
package app.di.factory;

import dagger.internal.Preconditions;
import app.network.mapper.DestinationMapper;
import app.network.mapper.OcularClickEventMapper;
import app.network.mapper.SearchDisplayMapperImpl;
import app.network.mapper.SearchSectionMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class SearchDisplayApiMapperFactory implements Factory<SearchSectionMapper> {
   /**
    * Provides the first constructor argument; the three fields follow the order of the
    * constructor's arguments.
    */
   public final Provider<SearchDisplayMapperImpl> searchDisplayMapperProvider;
   public final Provider<DestinationMapper> destinationMapperProvider;
   public final Provider<OcularClickEventMapper> clickEventMapperProvider;

   public SearchDisplayApiMapperFactory(Provider<SearchDisplayMapperImpl> searchDisplayMapperProvider, Provider<DestinationMapper> destinationMapperProvider, Provider<OcularClickEventMapper> clickEventMapperProvider) {
      this.searchDisplayMapperProvider = searchDisplayMapperProvider;
      this.destinationMapperProvider = destinationMapperProvider;
      this.clickEventMapperProvider = clickEventMapperProvider;
   }

   @Override
   public final SearchSectionMapper get() {
      SearchDisplayMapperImpl searchDisplayMapper = this.searchDisplayMapperProvider.get();
      DestinationMapper destinationMapper = this.destinationMapperProvider.get();
      // All three providers are called before any null check, so each is invoked once per get()
      // even when an earlier one returns null.
      OcularClickEventMapper clickEventMapper = this.clickEventMapperProvider.get();
      Intrinsics.checkNotNullParameter(searchDisplayMapper, "searchDisplayApiRepresentationMapper");
      Intrinsics.checkNotNullParameter(destinationMapper, "destinationApiRepresentationMapper");
      // Each check names the constructor parameter it guards, which points a failure at the
      // provider that returned null.
      Intrinsics.checkNotNullParameter(clickEventMapper, "ocularOnClickEventApiRepresentationMapper");
      SearchSectionMapper mapper = new SearchSectionMapper(searchDisplayMapper, destinationMapper, clickEventMapper);
      Preconditions.checkNotNull(mapper, "Cannot return null from a non-@Nullable @Provides method");
      return mapper;
   }
}
