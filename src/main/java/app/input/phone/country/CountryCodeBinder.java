/*
 * Gives the row layout for country codes, decides whether a row matches a search query, and fills
 * a row's text. matches and bind build the same label, which is the localized code string, the
 * numeric code and a trailing space, followed by the country name. A query can therefore hit the
 * code, the name, or the seam between them.
 */
package app.input.phone.country;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.model.CountryCode;
import app.ui.list.search.ItemBinder;

import ru.obmetra.idabonent.presentation.base.view.text.phone.ItemCountryCodeView;

import tele2.id.abonent.R;

public class CountryCodeBinder implements ItemBinder<CountryCode, ItemCountryCodeView> {

    /**
     * Only matches uses this context, while bind takes the context of the row view.
     */
    public Context context;

    public CountryCodeBinder(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_code_country_view;
    }

    @Override
    public boolean matches(CountryCode item, String query) {
        CountryCode countryCode = item;

        String phoneStr = String.format(Locale.getDefault(), "%s %d ", context.getString(R.string.code), countryCode.code);
        String countryName = countryCode.name;
        // The comparison ignores case, using the default locale. With code 44 and name "Norway",
        // the label ends in "44 norway", so the query "44 No" matches. An empty query matches
        // every row, and a null query throws.
        return (phoneStr + countryName).toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    @Override
    public void bind(ItemCountryCodeView view, CountryCode item, boolean isFirstItem) {
        ItemCountryCodeView codeView = view;
        CountryCode countryCode = item;

        TextView codeText = codeView.codeText;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        String phoneStr = String.format(Locale.getDefault(), "%s %d ", codeView.getContext().getString(R.string.code), countryCode.code);
        SpannableString countryInfo = new SpannableString(phoneStr);
        // Both spans cover only the code prefix, so the code part is black and bold and the
        // appended country name keeps the row's default style.
        countryInfo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countryInfo.setSpan(new StyleSpan(Typeface.BOLD), 0, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.append(countryInfo);
        String countryName = countryCode.name;
        spannableStr.append(countryName);
        codeText.setText(spannableStr);

        // The first row hides its divider and every other row shows it.
        codeView.divider.setVisibility(isFirstItem ? View.GONE : View.VISIBLE);
    }
}
