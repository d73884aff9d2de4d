/*
 * Presenter for the liveness photo step that keeps the location service and the shared state
 * holder. Its static helpers turn a user's document entry into a typed Field and read a field's id
 * from its type.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.network.flow.fragment.aliveness;

import app.model.activation.request.ActivationUser;
import app.model.activation.local.LocalActivationServiceData;
import app.documents.Field;
import app.documents.FieldType;
import app.service.LocationService;
import activation.aliveness.ui.AlivenessView;

import ru.obmetra.idabonent.presentation.base.BasePresenter;

public class StepServiceAlivenessPhotoPresenter extends BasePresenter<AlivenessView> {

  public LocationService locationService;
  public LocalActivationServiceData stateHolder;

  public StepServiceAlivenessPhotoPresenter(LocationService locationService,
                                            LocalActivationServiceData stateHolder) {
    this.locationService = locationService;
    this.stateHolder = stateHolder;
  }

  // null, если тип поля не распознан
  public static Field createPhotoRequest(ActivationUser.DocumentEntry documentEntry) {
    Field field = null;
    String                       label  = documentEntry.label;
    // The entry's label decides the type; the value is copied only when FieldType recognises that
    // label.
    FieldType fieldType = FieldType.getType(label);
    if (fieldType != null) {
      field = new Field(fieldType);
      field.value = documentEntry.value;
    }
    return field;
  }

  public static Integer fieldId(Field field) {
    // A null field, as createPhotoRequest returns for an unknown label, throws
    // NullPointerException here.
    return field.type.getIdField();
  }
}
