/*
 * View contract for the contract step: show the contract, arm the next action, or route on at once
 * with the items.
 */
package app.activation.contract2;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ContractView extends MvpView {

    void showContract(String version, String text);

    void proceed(List<ActivationInfo.ContractItem> contractItems);

    void setNextAction(List<ActivationInfo.ContractItem> contractItems);
}
