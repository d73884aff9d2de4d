package app.model;

import java.io.Serializable;
import java.util.List;

import app.model.activation.request.ActivationUser;

/**
 * The operator part of an activation (ActivationService.operator, ActivationDetails.operator):
 * the texts, options and flags the steps of both flows show. Filled by Gson.
 */
public class ActivationInfo implements Serializable {

    public String title;
    public String description;
    public String content;
    public String version;
    public String text;
    public String name;
    public String logoUrl;
    public String errorMessage;
    public String error;
    public String agreementText;
    public String agreement;

    public List<ContractItem> options;
    public List<ContractItem> contractItems;
    public List<ContractItem> attachments;

    public ActivationUser user;

    public boolean regionRequired;
    public boolean signatureNeeded;
    public boolean progressVisible;
    public boolean sberLoginAvailable;
    public boolean signAvailable;

    /**
     * One contract option; checked is set in place by the options list and sent back with the
     * signature.
     */
    public static class ContractItem implements Serializable {
        public boolean checked;
        public String text;
    }
}
