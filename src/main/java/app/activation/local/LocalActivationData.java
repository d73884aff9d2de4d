/*
 * Wraps activation parameters with scanned document data, which is handed to BaseLocalData, and
 * exposes the operator held inside the nested activation.
 */
package app.activation.local;

import app.model.ActivationInfo;
import app.model.activation.request.ActivationParams;
import app.documents.ScannedDocumentData;
import app.model.base.BaseLocalData;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class LocalActivationData extends BaseLocalData {

    public ActivationParams activation;

    public LocalActivationData(ActivationParams activation, ScannedDocumentData scannedDocumentData) {
        super(scannedDocumentData);
        this.activation = activation;
    }

    /**
     * Reads two levels deep, so a null activation at either level throws NullPointerException.
     */
    public ActivationInfo getService() {
        return activation.activation.operator;
    }
}
