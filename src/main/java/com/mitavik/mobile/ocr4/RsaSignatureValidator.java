/*
 * Verifies SHA256withRSA signatures over UTF-8 strings against an RSA public key embedded as an
 * XML RSAKeyValue string. Each new instance builds its key through loadPublicKey: the XML is
 * parsed into a DOM, XPath reads the Base64 Modulus and Exponent elements, each is decoded into an
 * unsigned BigInteger, and the pair becomes an RSAPublicKeySpec for KeyFactory. IsValidSignature
 * then checks a Base64 signature with that key.
 */
package com.mitavik.mobile.ocr4;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RsaSignatureValidator {


	public static final String RsaXmlPublicKey = "<RSAKeyValue><Modulus>zEhxavJUWpzhdm88m2Te7nYUHDDifsszR+M58VkgdT0UyhnmhrPAXkf/MZp02NdBZerNHfsBzcCLTzcnk5A7yqQCtdHblM6NNvVzPd2VpSINWmX8JAAr+SB9Ti1wdZDmMTOT6W8IoWUJrPIR2tY32NBSOGDl1oVpH+JcSo1dG6/dXUYok4mKXMmA9bEGY9z0IXCzyQbSRAcpOV3PWmcr6WNKPcDWpNVmFUzBAyq338CFf49gLaxQT2vqDFznJp+6185J5S02L0Qm7FDMpCc5qfLsndiHiFwJWl3lm1Iv6hHopucMRxXA4zes3ZuSMsAQw7R+melr+6C5WMqiT/ktcw==</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

	/**
	 * Runs loadPublicKey on every construction; any exception it throws propagates out of the
	 * constructor, which is why the constructor declares them all.
	 */
	public PublicKey publicKey = loadPublicKey();

	public RsaSignatureValidator() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException,
			ParserConfigurationException, XPathExpressionException, SAXException {
	}

	public static PublicKey loadPublicKey() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException,
			ParserConfigurationException, XPathExpressionException, SAXException {

		PublicKey key = null;
		Document document = parseXMLString(RsaXmlPublicKey);

		XPath xpath = XPathFactory.newInstance().newXPath();

		BigInteger modulus = readKeyModulus(document, xpath);
		BigInteger exponent = readKeyExponent(document, xpath);

		// If either component came back null, no key is generated and null is returned.
		if (modulus != null && exponent != null) {
			RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			key = keyFactory.generatePublic(rsaPublicKeySpec);
		}
		return key;
	}

	public static Document parseXMLString(String rsaXmlPublicKey) throws IOException, ParserConfigurationException,
			SAXException {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

		// The XML text is encoded as UTF-8 bytes because DocumentBuilder.parse is given a byte
		// stream here.
		InputStream is = new ByteArrayInputStream(rsaXmlPublicKey.getBytes("UTF-8"));
		Document document = documentBuilder.parse(is);
		return document;
	}

	public static BigInteger readKeyExponent(Document document, XPath xpath) throws XPathExpressionException {
		XPathExpression readExponentExpr = xpath.compile("/RSAKeyValue/Exponent");

		String exponentString = readExponentExpr.evaluate(document);

		if (exponentString == null) {
			return null;
		} else {
			byte[] exponentBytes = Base64.decode(exponentString, Base64.DEFAULT);
			// Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading byte with
			// its high bit set still yields a positive number.
			return new BigInteger(1, exponentBytes);
		}
	}

	public static BigInteger readKeyModulus(Document document, XPath xpath) throws XPathExpressionException {
		XPathExpression readExponentExpr = xpath.compile("/RSAKeyValue/Modulus");

		String modulusString = readExponentExpr.evaluate(document);

		if (modulusString == null) {
			return null;
		} else {
			byte[] modulusBytes = Base64.decode(modulusString, Base64.DEFAULT);
			// Same decoding as the exponent: Base64 text to bytes to a positive BigInteger.
			return new BigInteger(1, modulusBytes);
		}
	}

	public boolean IsValidSignature(String dataForSign, String signatureString) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		// A new Signature object is created per call, so verifications share only the immutable
		// public key.
		Signature signatureEngine = Signature.getInstance("SHA256withRSA");
		signatureEngine.initVerify(publicKey);
		byte[] buf = dataForSign.getBytes("UTF-8");
		signatureEngine.update(buf);
		byte[] signature = Base64.decode(signatureString, Base64.DEFAULT);
		// Returns false when the signature does not match the UTF-8 bytes of dataForSign.
		return signatureEngine.verify(signature);
	}
}
