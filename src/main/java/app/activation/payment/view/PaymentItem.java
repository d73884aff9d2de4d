/*
 * Adapts one loaded invoice to the ProductProvider interface. Phone, email, title and amount are
 * read straight from the invoice, the order id is the invoice id as text, and getItems wraps the
 * whole invoice as a single entry.
 */
package app.activation.payment.view;

import m.a.a.a.i0;
import m.a.a.a.o0;
import m.a.a.a.p1;

import app.model.base.InvoiceData;
import app.common.ProductProvider;

public class PaymentItem implements ProductProvider {
    public final InvoiceData document;

    public PaymentItem(PaymentFragment paymentFragment, InvoiceData scannedDocumentData) {
        document = scannedDocumentData;
    }

    @Override
    public String getPhone() {
        return document.phone;
    }

    @Override
    public i0[] getItems() {
        // A fresh one-element array is built on each call, and the amount goes through the same
        // conversion twice.
        return new i0[]{new i0(
                document.paymentTitle,
                o0.a(getAmount()).a,
                (double)1.0f,
                o0.a(getAmount()).a,
                p1.NONE
        )};
    }

    @Override
    public String getEmail() {
        return document.email;
    }

    @Override
    public String getOrderId() {
        return String.valueOf(document.invoiceId);
    }

    @Override
    public double getAmount() {
        return document.value;
    }

    @Override
    public String getTitle() {
        return document.paymentTitle;
    }
}
