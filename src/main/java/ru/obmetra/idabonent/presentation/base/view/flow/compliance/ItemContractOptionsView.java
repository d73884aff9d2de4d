/*
 * Row view for one contract option: a checkbox and a text view, both bound from the inflated
 * layout, plus a static helper that copies a checked state into an ActivationInfo.ContractItem.
 * Tapping the row can flip the checkbox through toggleCheck.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.compliance;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ActivationInfo;

import tele2.id.abonent.R;

public class ItemContractOptionsView extends LinearLayout {

    //region: - ПАРАМЕТРЫ -
    public CheckBox checkBox;
    public TextView complianceView;
    //endregion

    //region: - КОНСТРУКТОРЫ -
    public ItemContractOptionsView(Context context) {
        super(context);
    }

    public ItemContractOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemContractOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ItemContractOptionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion

    //region: - ПУБЛИЧНЫЕ МЕТОДЫ -
    public static void applyChecked(final ActivationInfo.ContractItem contractItem, CompoundButton buttonView, boolean isChecked) {
        // Writes the new state straight into the model item; the parameters follow the
        // CompoundButton.OnCheckedChangeListener shape with the item added in front, and a null
        // item throws here.
        contractItem.checked = isChecked;
    }

    public void toggleCheck(View view) {
        // Inverts the current state, so unchecked becomes checked and back again; checkBox stays
        // null until onFinishInflate has run, so calling this earlier throws.
        checkBox.setChecked(!checkBox.isChecked());
    }
    //endregion

    //region: - ПЕРЕОПРЕДЕЛЕННЫЕ МЕТОДЫ -
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        checkBox = findViewById(R.id.item_contract_check_view);
        complianceView = findViewById(R.id.item_contract_compliance_view);
    }
    //endregion
}
