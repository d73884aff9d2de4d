/*
 * Presenter for an AlivenessPhotoView that keeps the DataService and shared LocalActivationData
 * set in the constructor. Its two static helpers turn a recognized label/value entry into a typed
 * Field and read a Field's id from its type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.sim.flow.fragment.aliveness;

import app.model.activation.request.ActivationUser;
import app.activation.local.LocalActivationData;
import app.documents.Field;
import app.documents.FieldType;
import app.service.DataService;
import app.activation.aliveness.view.AlivenessPhotoView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepAlivenessPhotoPresenter extends BasePresenter<AlivenessPhotoView> {

    public DataService resources;

    public LocalActivationData router;

    /** Converts a recognized raw field into a document field, or null if its type is unknown. */
    public static Field toField(ActivationUser.DocumentEntry rawField) {
        FieldType type = FieldType.getType(rawField.label);
        // Labels that FieldType.getType does not recognize yield null, so callers must skip null
        // results.
        if (type != null) {
            Field field = new Field(type);
            field.value = rawField.value;
            return field;
        }
        return null;
    }

    /**
     * Throws NullPointerException if field or its type is null.
     */
    public static Integer getFieldId(Field field) {
        return field.type.getIdField();
    }

    public StepAlivenessPhotoPresenter(DataService resources, LocalActivationData localActivationData) {
        this.resources = resources;
        this.router = localActivationData;
    }
}
