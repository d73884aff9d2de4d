/*
 * Company list row with a name text, a logo image and a divider, bound by id in onFinishInflate.
 * The fields stay null for instances that are created in code rather than inflated from XML.
 */
package ru.obmetra.idabonent.presentation.feature.activation.service.base.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tele2.id.abonent.R;

public class ItemCompanyServiceView extends ConstraintLayout {

    public TextView nameView;
    public ImageView logoView;
    public View dividerView;

    public ItemCompanyServiceView(Context context) {
        super(context);
    }

    public ItemCompanyServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemCompanyServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs after the XML children are added, the earliest point at which these ids can be found.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.nameView = findViewById(R.id.item_organization_name_view);
        this.logoView = findViewById(R.id.item_organization_image_view);
        this.dividerView = findViewById(R.id.item_organization_divider_view);
    }
}
