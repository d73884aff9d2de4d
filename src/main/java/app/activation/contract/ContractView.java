/*
 * Defines the view contract for the contract step: either show the contract and bind the next
 * action, or proceed directly to the service options.
 */
package app.activation.contract;

import androidx.annotation.NonNull;

import java.util.List;

import app.model.ActivationInfo;
import app.mvp.core.MvpView;

public interface ContractView extends MvpView {

    void proceed(@NonNull List<ActivationInfo.ContractItem> data);

    void showContract(@NonNull String title, @NonNull String content);

    void bindNextAction(@NonNull List<ActivationInfo.ContractItem> data);
}
