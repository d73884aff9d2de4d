/*
 * Builds an address search field with a list of AutocompletePrediction suggestions, a divider and
 * an attribution view. Events from the inner CompoundInputView go to an AddressInputListener built
 * around this view. A click on a suggestion is forwarded as onPlaceSelected through the listener
 * holder. The divider observer is created during inflation but is registered with the adapter only
 * while the view is attached to a window.
 */
package ru.obmetra.idabonent.presentation.base.view.text.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.a.d_2;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import app.input.address.AddressListEmptyObserver;
import app.input.address.AddressInputListener;
import app.input.address.AddressListAdapter;

import ru.obmetra.idabonent.presentation.base.view.text.CompoundInputView;

import tele2.id.abonent.R;

public class CompoundFindAddressView extends ConstraintLayout {
    public CompoundInputView inputView;
    public AddressListAdapter adapter;
    public View poweredByView;

    public RecyclerView.AdapterDataObserver dividerObserver;

    public d_2<AddressListener> listener = (d_2<AddressListener>) d_2.b;

    public CompoundFindAddressView(Context context) {
        super(context);
    }

    public CompoundFindAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundFindAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        final View divider = findViewById(R.id.input_address_search_divider_view);
        final RecyclerView resultView = findViewById(R.id.input_address_result_list_view);
        poweredByView = findViewById(R.id.input_address_powered_by_google_view);

        resultView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow; these two
        // calls must stay paired.
        dividerObserver = new AddressListEmptyObserver(this, resultView, divider);
        adapter = new AddressListAdapter();
        // The lambda reads the listener field at click time, so calling setListener after
        // inflation still takes effect.
        adapter.listener = d_2.a((AddressListAdapter.OnAddressClickListener) prediction -> listener.a(l -> l.onPlaceSelected(prediction)));
        resultView.setAdapter(adapter);

        inputView = findViewById(R.id.input_address_search_view);
        // Sets the hint on the inner EditText, replacing any hint from that view's own layout.
        inputView.getInputView().setHint(R.string.address);
        inputView.setListener(new AddressInputListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Depends on onFinishInflate having created adapter and dividerObserver, so the view must
        // be inflated from XML before it is attached.
        adapter.registerAdapterDataObserver(dividerObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing the observer on detach keeps the adapter from holding it while the view is out
        // of the window.
        adapter.unregisterAdapterDataObserver(dividerObserver);
        super.onDetachedFromWindow();
    }

    public void setListener(AddressListener listener) {
        this.listener = d_2.a(listener);
    }

    public void setPlace(String place) {
        // Empties the suggestion list before writing the chosen place, whereas setContinuePlace
        // keeps the current results.
        adapter.clear();
        EditText inputView = this.inputView.getInputView();
        // setText notifies the inner view's CompoundInputWatcher just as typed text does.
        inputView.setText(place);
        // Moves the cursor after the last character, so further typing continues the text.
        inputView.setSelection(inputView.getText().length());
    }

    public void setContinuePlace(String place) {
        EditText inputView = this.inputView.getInputView();
        inputView.setText(place);
        inputView.setSelection(inputView.getText().length());
    }

    public String getValue() {
        // Returns the raw text, which is an empty string when nothing has been entered.
        return inputView.getInputView().getText().toString();
    }

    public interface AddressListener {
        void onQueryChanged(String query);

        void onPlaceSelected(AutocompletePrediction prediction);
    }
}
