package app.api.core.model.data.entity.base;

/**
 * Base of the objects the API hands over and the app passes between screens in parcels.
 */
public abstract class ApiObject {
}
