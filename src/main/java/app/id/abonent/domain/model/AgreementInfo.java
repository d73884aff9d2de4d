package app.id.abonent.domain.model;

import java.io.Serializable;

/**
 * The user agreement of a service activation.
 */
public class AgreementInfo implements Serializable {

    public String text;
}
