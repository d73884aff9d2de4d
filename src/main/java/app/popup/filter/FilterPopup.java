/*
 * Drop-down popup with a search field above a country code list. The constructor inflates the
 * layout, connects the field to the list through FilterInputListener, and makes the popup
 * focusable so the field can take keyboard input. Its size is set on each showAsDropDown call from
 * the anchor.
 */
package app.popup.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.content.res.AppCompatResources;

import app.input.phone.country.CountryCodeAdapter;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

import tele2.id.abonent.R;

public class FilterPopup extends PopupWindow {

    public Context context;
    public CountryCodeAdapter adapter;

    public FilterPopup(Context context) {
        super(context);
        this.context = context;

        // The layout is inflated with a null parent, so the root's layout params are ignored, and
        // the window size comes only from showAsDropDown.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_base_filter_list_view, null);
        CompoundInputView inputView = (CompoundInputView) contentView.findViewById(R.id.base_search_view);
        inputView.setListener(new FilterInputListener(this));

        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.base_list_view);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter((adapter = new CountryCodeAdapter(context)));

        setFocusable(true);
        // The popup is given an explicit background drawable.
        setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_popup));
        setContentView(contentView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The width is copied from the anchor at show time, so the anchor must already be laid
        // out, or the width is zero; the height is always 600 pixels.
        setWidth(anchor.getWidth());
        setHeight(1200 / 2);

        // Calling the three-argument overload avoids re-entering this override, and zero offsets
        // place the popup just under the anchor's bottom-left corner.
        showAsDropDown(anchor, 0, 0);
    }
}
