/*
 * View contract for the compliance step: show a title, an HTML description and a list of contract
 * options.
 */
package app.activation.sim.compliance;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ComplianceContract extends MvpView {
    void showDescription(String str);

    void showOptions(List<ActivationInfo.ContractItem> list);

    void showTitle(String str);
}
