/*
 * Defines the view contract for the compliance screen, through which the title, the HTML
 * description and the contract options are pushed into the fragment.
 */
package app.activation.compliance;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ComplianceView extends MvpView {

    void showTitle(@NonNull String data);

    void showOptions(@NonNull List<ActivationInfo.ContractItem> data);

    void showDescription(@NonNull String data);
}
