/*
 * View contract for the agreement screen, with one call that takes agreement text as HTML.
 */
package activation.agreement.ui;

import app.mvp.core.MvpView;

public interface AgreementView extends MvpView
{
	void showAgreementText( String tariff);
}
