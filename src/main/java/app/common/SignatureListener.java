package app.common;

/**
 * Handed to the signature dialog's buttons so that its ok button can reach the signature screen
 * (DocumentSignatureActivity.SignatureCallback is the one implementation).
 */
public interface SignatureListener {
}
