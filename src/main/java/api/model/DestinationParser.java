/*
 * Turns one destination JSON object into storage entities collected in a shared Bundle2. The
 * object is read into a JSONObject tree, turned back into a string and decoded with Moshi into a
 * DestinationApiRepresentation. A DestinationMapper chain turns that representation, paired with
 * the sync timestamp, into a Destination. Five further mappers derive the destination row, its
 * step descriptors, exploration definition, top display and criteria from it, and each result is
 * appended to a store list that is created on first use. readDataObject counts the object and
 * delegates to parseDestination, while the item callbacks are left empty.
 */
package api.model;

import android.content.Context;
import android.util.JsonReader;

import app.lorlaza.data.Destination;
import app.data.entity.CriteriaEntity;
import app.data.entity.Destination2;
import app.data.entity.ExplorationDefinitionEntity;
import app.data.entity.ThreadDescriptor;
import app.data.entity.TopDisplayEntity;
import app.data.mapping.ExplorationToDataMapper;
import app.data.mapping.ExplorationToDataMapperImpl;
import app.data.mapping.ExplorationToDetailsMapper;
import app.data.mapping.ExplorationToDetailsMapperImpl;
import app.data.mapping.ExplorationToItemMapper;
import app.data.mapping.ExplorationToItemMapperImpl;
import app.data.mapping.ExplorationToStepsMapper;
import app.data.mapping.ExplorationToStepsMapperImpl;
import app.data.mapping.ExplorationToTopDisplayMapper;
import app.data.mapping.ExplorationToTopDisplayMapperImpl;
import app.init.ContextParser;
import app.network.mapper.CriteriaMapperImpl;
import app.network.mapper.DestinationInformationMapper;
import app.network.mapper.DestinationMapper;
import app.network.mapper.ExplorationDefinitionMapperImpl;
import app.network.mapper.TopDisplayMapperImpl;

import com.pelnono.network.apirepresentation.DestinationApiRepresentation;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DestinationParser extends ContextParser {

    /**
     * Nested mapper chain: the exploration definition mapper is built from a top-display mapper
     * and a criteria mapper, and is wrapped by the information mapper and then the destination
     * mapper.
     */
    public final DestinationMapper decoder;
    public final ExplorationToDetailsMapper detailMapper;
    public final ExplorationToStepsMapper itemMapper;
    public final ExplorationToDataMapper extraMapper;
    public final ExplorationToTopDisplayMapper stateMapper;
    public final ExplorationToItemMapper voteMapper;

    /**
     * Hash of the most recently parsed destination. It is null before the first parse and after a
     * parse that throws.
     */
    public String lastUrl;

    /**
     * Private; instances come from DestinationParserBuilder, which passes its target as the store.
     */
    private DestinationParser(Context context, Bundle2 syncStore) {
        super(context, syncStore);
        decoder = new DestinationMapper(new DestinationInformationMapper(new ExplorationDefinitionMapperImpl(new TopDisplayMapperImpl(), new CriteriaMapperImpl())));
        detailMapper = new ExplorationToDetailsMapperImpl ();
        itemMapper = new ExplorationToStepsMapperImpl ();
        extraMapper = new ExplorationToDataMapperImpl ();
        stateMapper = new ExplorationToTopDisplayMapperImpl ();
        voteMapper = new ExplorationToItemMapperImpl ();
    }

    /**
     * Returns the destination's hash (its key in the destinations table) and also keeps it in lastUrl. lastUrl is cleared first, so it
     * stays null if parsing throws.
     */
    public String parseDestination(JsonReader reader, long timestamp) throws IOException {

        // Stored on the instance so readDataObject, which has no timestamp parameter, can pass the
        // same value back in.
        syncTimestamp = timestamp;
        lastUrl = null;

        // The reader's current object is consumed in full here and then serialized again, so Moshi
        // decodes from a string rather than from the Android JsonReader.
        final JSONObject jsonObj = new JsonTreeParser().parseObject(reader);
        final String jsonStr = jsonObj.toString();
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<DestinationApiRepresentation> jsonAdapter = moshi.adapter(DestinationApiRepresentation.class);
        final DestinationApiRepresentation destinationRepresentation = jsonAdapter.fromJson(jsonStr);
        // The mapper takes the representation and the timestamp as a single Pair argument.
        final Destination destination = decoder.map(new kotlin.Pair<>(destinationRepresentation, syncTimestamp));

        final Destination2 destinationEntity = detailMapper.map(destination);
        final List<? extends ThreadDescriptor> steps = itemMapper.map(destination);
        final ExplorationDefinitionEntity extra = extraMapper.map(destination);
        final TopDisplayEntity state = stateMapper.map(destination);
        final CriteriaEntity vote = voteMapper.map(destination);

        // The destination row is appended unconditionally, while the optional entities below are
        // appended only when their mapper returned non-null.
        if (syncStore.destinations == null) {
            syncStore.destinations = new ArrayList<>();
        }
        syncStore.destinations.add(destinationEntity);

        if (extra != null) {
            if (syncStore.explorationDefinitions == null) {
                syncStore.explorationDefinitions = new ArrayList<>();
            }
            syncStore.explorationDefinitions.add(extra);
        }

        if (state != null) {
            if (syncStore.topDisplays == null) {
                syncStore.topDisplays = new ArrayList<>();
            }
            syncStore.topDisplays.add(state);
        }

        if (vote != null) {
            if (syncStore.criteria == null) {
                syncStore.criteria = new ArrayList<>();
            }
            syncStore.criteria.add(vote);
        }

        // A null or empty step list adds nothing, and the threadDescriptors list is created only
        // when at least one step exists.
        if (steps != null) {
            for (ThreadDescriptor step : steps) {
                if (syncStore.threadDescriptors == null) {
                    syncStore.threadDescriptors = new ArrayList<>();
                }
                syncStore.threadDescriptors.add(step);
            }
        }

        // The destination is stored under its hash, which the callers keep to find it again.
        final String url = destinationEntity.hash;
        lastUrl = url;


        return url;
    }

    @Override
    public void readItem(JsonReader reader, String key) {
        // not in use
    }

    @Override
    public void onItemStart() {
        // not in use
    }

    @Override
    public void onItemEnd() {
        // not in use
    }

    @Override
    public void readDataObject(JsonReader reader) {
        // Incremented before parsing, so an object whose parse throws is still counted.
        objectCount++;

        try {
            parseDestination(reader, syncTimestamp);
        } catch (IOException e) {
            // The checked IOException is converted by rethrow, because this override does not
            // declare IOException; throwing its result ends the branch for the compiler.
            throw rethrow(e);
        }
    }

    public static class DestinationParserBuilder {

        public final Context context;

        /**
         * Store handed to the parser's constructor; it should be set before build is called.
         */
        public Bundle2 target;

        public DestinationParserBuilder(Context context) {
            this.context = context;
        }

        public DestinationParser build() {
            return new DestinationParser(context, target);
        }
    }
}
