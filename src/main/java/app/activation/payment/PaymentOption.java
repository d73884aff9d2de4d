/*
 * Adapts one InvoiceData to ProductProvider. Phone, e-mail, title, amount and order id are read
 * from that object on every call, so later changes to it show through.
 */
package app.activation.payment;

import m.a.a.a.i0;
import m.a.a.a.o0;
import m.a.a.a.p1;

import app.common.ProductProvider;
import app.model.base.InvoiceData;

public class PaymentOption implements ProductProvider
{

	public final InvoiceData currency;

	@Override
	public String getPhone()
	{
		return currency.phone;
	}

	@Override
	public i0[] getItems()
	{
		// a single receipt line: title, price, quantity 1, total, no tax
		return new i0[]{new i0(currency.paymentTitle, o0.a(getAmount()).a, 1.0,
                o0.a(getAmount()).a, p1.NONE)};
	}

	@Override
	public String getEmail()
	{
		return currency.email;
	}

	@Override
	public String getOrderId()
	{
		// invoiceId is rendered as text, e.g. 1024 becomes "1024".
		return String.valueOf(currency.invoiceId);
	}

	@Override
	public double getAmount()
	{
		// value is widened to double, e.g. 350 gives 350.0; getItems reads this method twice.
		return (double) currency.value;
	}

	@Override
	public String getTitle()
	{
		return currency.paymentTitle;
	}

	public PaymentOption(final PaymentFragment paymentFragment, final InvoiceData currency)
	{
		this.currency = currency;
	}
}
