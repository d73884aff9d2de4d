/*
 * Verifies SHA256withRSA signatures over UTF-8 text against an RSA public key embedded as XML. The
 * constructor builds the key once through loadPublicKey. That method parses the XML, reads Modulus
 * and Exponent with XPath, Base64-decodes each into an unsigned BigInteger and asks KeyFactory for
 * the public key. IsValidSignature then checks a Base64 signature against that stored key.
 */
package com.mitavik.mobile.rtr;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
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
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RsaSignatureValidator {

  /**
   * XML key form whose Modulus and Exponent elements hold Base64 text.
   */
  public static final String RsaXmlPublicKey = "<RSAKeyValue><Modulus>zEhxavJUWpzhdm88m2Te7nYUHDDifsszR+M58VkgdT0UyhnmhrPAXkf/MZp02NdBZerNHfsBzcCLTzcnk5A7yqQCtdHblM6NNvVzPd2VpSINWmX8JAAr+SB9Ti1wdZDmMTOT6W8IoWUJrPIR2tY32NBSOGDl1oVpH+JcSo1dG6/dXUYok4mKXMmA9bEGY9z0IXCzyQbSRAcpOV3PWmcr6WNKPcDWpNVmFUzBAyq338CFf49gLaxQT2vqDFznJp+6185J5S02L0Qm7FDMpCc5qfLsndiHiFwJWl3lm1Iv6hHopucMRxXA4zes3ZuSMsAQw7R+melr+6C5WMqiT/ktcw==</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";

  public PublicKey publicKey;

  public RsaSignatureValidator() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, ParserConfigurationException, XPathExpressionException, SAXException {
    this.publicKey = loadPublicKey();
  }

  /**
   * Returns null when either value is null; otherwise KeyFactory builds the key from the spec.
   */
  public static PublicKey loadPublicKey() throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, ParserConfigurationException, XPathExpressionException, SAXException {
    Document keyDoc = parseXMLString(RsaXmlPublicKey);
    XPathFactory xPathfactory = XPathFactory.newInstance();
    XPath xpath = xPathfactory.newXPath();
    BigInteger modulus = readKeyModulus(keyDoc, xpath);
    BigInteger exponent = readKeyExponent(keyDoc, xpath);

    PublicKey publicKey = null;

    if (modulus != null && exponent != null) {
      RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
      KeyFactory kf = KeyFactory.getInstance("RSA");
      publicKey = kf.generatePublic(spec);
    }
    return publicKey;
  }

  public static Document parseXMLString(String xmlString) throws IOException, ParserConfigurationException, SAXException {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // The string is parsed as UTF-8 bytes.
      return builder.parse(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));
  }

  public static BigInteger readKeyExponent(Document keyDoc, XPath xpath) throws XPathExpressionException {
    String exponentText = xpath.compile("/RSAKeyValue/Exponent").evaluate(keyDoc);
    BigInteger exponent = null;

    if (exponentText != null) {
      byte[] ebytes = Base64. decode(exponentText, Base64. DEFAULT);
      // Signum 1 reads the bytes as an unsigned big-endian number, so a high first bit does not
      // make the value negative.
      exponent = new BigInteger(1, ebytes);
    }

    return exponent;
  }

  public static BigInteger readKeyModulus(Document keyDoc, XPath xpath) throws XPathExpressionException {
    BigInteger modulus = null;
    String modulusText = xpath.compile("/RSAKeyValue/Modulus").evaluate(keyDoc);
    if (modulusText != null) {
      byte[] ebytes = Base64. decode(modulusText, Base64. DEFAULT);
      modulus = new BigInteger(1, ebytes);
    }
    return modulus;
  }

  public boolean IsValidSignature(String data, String signBase64) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {

      // The signer must have signed the same UTF-8 bytes of data. verify returns false on a
      // mismatch, and the signature is Base64-decoded first.
      Signature sh = Signature.getInstance("SHA256withRSA");
      sh.initVerify(publicKey);
      sh.update(data.getBytes("UTF-8"));
      return sh.verify(Base64.decode(signBase64, Base64. DEFAULT));
  }
}
