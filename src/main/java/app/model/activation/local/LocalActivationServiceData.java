/*
 * Pairs an ActivationService with the scanned document data held by BaseLocalData.
 */
package app.model.activation.local;

import app.documents.ScannedDocumentData;
import app.model.activation.ActivationService;
import app.model.base.BaseLocalData;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class LocalActivationServiceData extends BaseLocalData {

    public ActivationService activationService;

    public LocalActivationServiceData(ActivationService activationService, ScannedDocumentData scannedDocumentData) {
        super(scannedDocumentData);
        this.activationService = activationService;
    }
}
