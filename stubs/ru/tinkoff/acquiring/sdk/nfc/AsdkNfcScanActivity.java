// Stand-in for the Tinkoff acquiring SDK's NFC card scan screen ru.tinkoff.acquiring.sdk.nfc.AsdkNfcScanActivity.
// It must be a subclass of the project's app.nfc.NfcScanActivityBase, which casts itself to this class. Kept
// abstract: the payment form stand-in never opens a card scan.
package ru.tinkoff.acquiring.sdk.nfc;

public abstract class AsdkNfcScanActivity extends app.nfc.NfcScanActivityBase {
}
